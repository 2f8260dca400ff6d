/*
 * Turns level command rows into actors on the stage, which must be a GameScreen because of the
 * casts. A "jetski" row builds the player Hero from one jet sprite picked by MainMenu.jetSkin,
 * centred horizontally at the row's y. A "wave" row creates the Level. Each actor is stored on the
 * screen and added to the stage; the row index i is passed to both.
 */
package game;

import unnamed.EventHandler;
import unnamed.Hero;
import unnamed.Level;
import unnamed.Sprite;
import unnamed.Stage;

public final class CommandHandler extends EventHandler {

	private int layer;
	private int waveLayer;

	public CommandHandler() {
		layer = 1;
		waveLayer = 2;
	}

	public final void handle(Stage stage, String args[], int i) {
		String s;
		s = args[0];
		if (s.equals("jetski")) {
			Integer.parseInt(args[1]);
			((GameScreen)stage).player = new Hero(new Sprite[] { new Sprite(stage, "sprites/jet" + MainMenu.jetSkin + ".sif", 0, 100, 0, stage.screenWidth / 2, Integer.parseInt(args[2]), 0) }, layer, i, stage.getActor(Integer.parseInt(args[3])), stage);
			stage.addActor(((GameScreen)stage).player);
			return;
		}
		if (s.equals("wave")) {
			Integer.parseInt(args[1]);
			Integer.parseInt(args[2]);
			((GameScreen)stage).level = Level.create(stage, waveLayer, i);
			stage.addActor(((GameScreen)stage).level);
		}
	}

}
