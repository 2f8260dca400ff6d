package unnamed;

public final class WorkerThread extends Thread {

	private GameCanvas canvas;

	private int mode;

	public static int MODE_UPDATE = 1;
	public static int MODE_PAINT = 2;
	public static int MODE_LOOP = 3;

	public WorkerThread(GameCanvas canvas, int mode) {
		this.canvas = canvas;
		this.mode = mode;
		start();
	}

	public final void run() {
		if(mode == MODE_UPDATE){
			canvas.updateGame();
			return;
		}
		if(mode == MODE_PAINT){
			canvas.paintGame();
			return;
		}

		if(mode == MODE_LOOP){
			GameCanvas _cc = canvas;
			// run until the game reaches its exit state
			while (_cc.state != 10) {
				Updater.update(_cc);
				GameCanvas.sleep(30L);
			}

		}

	}

}
