/*
 * Runs one GameCanvas task on its own thread, which the constructor starts: either a single
 * update, a single paint, or a loop that calls Updater.update with a 30 pause until state 10.
 */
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
			// run until the game reaches its exit state
			while (canvas.state != 10) {
				Updater.update(canvas);
				GameCanvas.sleep(30L);
			}

		}

	}

}
