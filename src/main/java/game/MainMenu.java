/*
 * Menu mover for the game. getMenuItems reads the saved stage, score and jet skin from the
 * "Jetski" record store and builds the menu lists, which paintMenu indexes by menuState-1.
 * handleSelect moves between menu states through startMove, toggles sound, music and vibration,
 * and sets the stage number, score and jetSkin for a new or resumed game. State 5 is a jet picker
 * that paintMenu draws and updateInput drives with left and right.
 */
package game;

import javax.microedition.lcdui.Graphics;

import unnamed.GameCanvas;
import unnamed.KeyState;
import unnamed.Level;
import unnamed.MathUtil;
import unnamed.Mover;
import unnamed.RecordStorage;
import unnamed.Sprite;
import unnamed.Updater;

public final class MainMenu extends Mover {
	/**
	 * Ranges 1..5 under updateInput, is drawn as frame jetSkin-1, and picks the jet sprite file in
	 * CommandHandler.
	 */
	public static int jetSkin = 1;
	private Sprite characterSprite;
	private Sprite okSprite;
	private Sprite namesSprite;
	/**
	 * 0 or 1, set by getMenuItems; it selects which option list state 4's item numbers refer to.
	 */
	private int continueMode;
	/**
	 * Raw stored strings read by getMenuItems and parsed only on RESUME, so getMenuItems must run
	 * first.
	 */
	private String stageText;
	private String scoreText;
	private String jetskiText;

	public MainMenu(GameCanvas gamecanvas) {
		super(gamecanvas);
		characterSprite = new Sprite(gamecanvas, "menu/karakter.sif", 0, -83, 0, gamecanvas.screenWidth / 2, gamecanvas.screenHeight / 2, 0);
		characterSprite.defineSequence(new int[] { 0, 1, 2, 3, 4 }, 30, true);
		characterSprite.play(1, 1);
		okSprite = new Sprite(gamecanvas, "menu/ok.sif", -50, 0, 0, gamecanvas.screenWidth / 2, gamecanvas.screenHeight / 2, 0);
		okSprite.defineSequence(new int[] { 0, 1 }, 30, true);
		okSprite.play(1, 1);
		namesSprite = new Sprite(gamecanvas, "menu/names.sif", 0, -83, 0, gamecanvas.screenWidth / 2, gamecanvas.screenHeight, 0);
		namesSprite.defineSequence(new int[] { 0, 1, 2, 3, 4 }, 30, true);
		namesSprite.play(1, 1);
	}

	public final String[][] getMenuItems() {
		RecordStorage records = new RecordStorage("Jetski");
		stageText = records.load("Stage");
		scoreText = records.load("Score");
		jetskiText = records.load("Jetski");
		// An empty stage string means no save exists; stage 1 is treated the same.
		if (stageText.equals("") || stageText.equals("1")) {
			continueMode = 0;
			// Slots 0 and 4 are empty because the logo and picker states draw no text items.
			return (new String[][] { new String[0], { "START", "OPTIONS", "MORE GAMES", "EXIT" },
					{ "SOUND OFF", "MUSIC OFF", "VIBRATION OFF", "BACK" }, { "NEW GAME", "BACK" }, new String[0] });
		}
		// a saved game beyond the first stage offers RESUME
		continueMode = 1;
		return (new String[][] { new String[0], { "START", "OPTIONS", "MORE GAMES", "EXIT" },
				{ "SOUND OFF", "MUSIC OFF", "VIBRATION OFF", "BACK" }, { "RESUME", "NEW GAME", "BACK" }, new String[0] });
	}

	/**
	 * i is the 1-based position of the chosen item in the current state's list.
	 */
	public final void handleSelect(GameCanvas gamecanvas, int i) {
		switch (menuState) {
		case 1:
			startMove(2, 1);
			break;

		case 2:
			switch (i) {
			case 1:
				startMove(4, 2);
				break;

			case 2:
				startMove(3, 1);
				break;

			case 3:
				MathUtil.openUrl(gamecanvas.starter, "http://moregames.example/?partner=R17");
				break;

			case 4:
				startMove(-1, 1);
				break;
			}
			break;

		case 3:
			switch (i) {
			case 1:
				gamecanvas.soundOn = !gamecanvas.soundOn;
				break;

			case 2:
				gamecanvas.musicOn = !gamecanvas.musicOn;
				if (gamecanvas.musicOn) {
					// Turning music on starts and prepares the menu track; turning it off stops
					// the track.
					gamecanvas.startTrack("JetMenu");
					gamecanvas.prepareTrack("JetMenu");
				} else {
					Updater.stopTrack("JetMenu");
					System.gc();
				}
				break;

			case 3:
				gamecanvas.vibrationOn = !gamecanvas.vibrationOn;
				break;

			case 4:
				startMove(2, 2);
				break;
			}
			break;

		// A new game goes through the picker (state 5), while RESUME skips it and keeps the saved
		// skin.
		case 4:
			if (continueMode == 0)
				switch (i) {
				case 1:
					((GameScreen) gamecanvas).stageNumber = 1;
					Level.score = 0;
					jetSkin = 1;
					startMove(5, 1);
					break;

				case 2:
					startMove(2, 2);
					break;
				}
			else if (continueMode == 1)
				switch (i) {
				case 1:
					((GameScreen) gamecanvas).stageNumber = Integer.parseInt(stageText);
					Level.score = Integer.parseInt(scoreText);
					jetSkin = Integer.parseInt(jetskiText);
					startMove(0, 1);
					break;

				case 2:
					((GameScreen) gamecanvas).stageNumber = 1;
					Level.score = 0;
					jetSkin = 1;
					startMove(5, 2);
					break;

				case 3:
					startMove(2, 2);
					break;
				}
			break;
		}
		// Runs after every selection so a toggled option shows its new label at once.
		updateOptionLabels(gamecanvas);
	}

	public final void onEnter(GameCanvas gamecanvas) {
		updateOptionLabels(gamecanvas);
		if (gamecanvas.musicOn) {
			gamecanvas.startTrack("JetMenu");
			gamecanvas.prepareTrack("JetMenu");
		}
	}

	public final void startRace(GameCanvas gamecanvas) {
		gamecanvas.state = 4;
	}

	public final void paintMenu(GameCanvas gamecanvas, Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, gamecanvas.screenWidth, gamecanvas.screenHeight);
		if (menuState == 1) {
			g.drawImage(gamecanvas.loadImage("menu/logo.png"), gamecanvas.screenWidth / 2 + offsetX, gamecanvas.screenHeight / 2 - offsetY, 3);
			return;
		}
		if (menuState > 1 && menuState < 5) {
			g.drawImage(gamecanvas.loadImage("menu/Anamenu.png"), gamecanvas.screenWidth / 2 + offsetX, gamecanvas.screenHeight / 2 - offsetY, 3);
			// Row height is 30 on screens 240 or wider and 15 otherwise. The list ends 5 px above
			// the bottom edge: height 320 with 4 items at 30 starts at 320-120-5=195.
			int i = gamecanvas.screenWidth >= 240 ? 30 : 15;
			drawMenuItems(gamecanvas, g, 5 - offsetX, (gamecanvas.screenHeight - menuItems[menuState - 1].length * i - 5) + offsetY, 4, i, 1, 2,
					0);
			return;
		}
		if (menuState == 5) {
			g.drawImage(gamecanvas.loadImage("menu/bg.png"), gamecanvas.screenWidth / 2, gamecanvas.screenHeight / 2, 3);
			// Skins 1..5 map to frames 0..4 of the five-frame sequences.
			characterSprite.setFrame(jetSkin - 1);
			characterSprite.draw((GameScreen) gamecanvas, g);
			namesSprite.setFrame(jetSkin - 1);
			namesSprite.y = namesSprite.sheet.frameH + namesSprite.sheet.frameH / 2;
			namesSprite.draw((GameScreen) gamecanvas, g);
			// The single ok sprite is drawn twice per paint, with frame 0 at the left and frame 1
			// at the right, by moving it between draws.
			okSprite.x = okSprite.sheet.frameW;
			okSprite.y = gamecanvas.screenHeight / 2;
			okSprite.setFrame(0);
			okSprite.draw((GameScreen) gamecanvas, g);
			okSprite.x = gamecanvas.screenWidth - okSprite.sheet.frameW;
			okSprite.y = gamecanvas.screenHeight / 2;
			okSprite.setFrame(1);
			okSprite.draw((GameScreen) gamecanvas, g);
		}
	}

	/**
	 * menuItems[2] is the options list; its first three labels are rewritten from the canvas
	 * flags.
	 */
	private void updateOptionLabels(GameCanvas gamecanvas) {
		if (gamecanvas.soundOn) {
			menuItems[2][0] = "SOUND ON";
		} else {
			menuItems[2][0] = "SOUND OFF";
		}
		if (gamecanvas.musicOn) {
			menuItems[2][1] = "MUSIC ON";
		} else {
			menuItems[2][1] = "MUSIC OFF";
		}
		if (gamecanvas.vibrationOn) {
			menuItems[2][2] = "VIBRATION ON";
		} else {
			menuItems[2][2] = "VIBRATION OFF";
		}
	}

	public final void updateInput(GameCanvas gamecanvas, KeyState keys, int i) {
		if (menuState == 5) {
			// Left and right step jetSkin within 1..5, and fire leaves the picker with
			// startMove(0, 1).
			if (keys.right && jetSkin < 5) {
				jetSkin++;
			}
			if (keys.left && jetSkin > 1) {
				jetSkin--;
			}
			if (keys.fire) {
				startMove(0, 1);
			}
		}
		super.updateInput(gamecanvas, keys, i);
	}
}
