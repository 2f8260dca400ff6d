/*
 * Race screen for one stage. loadStage reads the stage's tile file into two byte grids, builds 24
 * shared object sprites, and runs each level command through CommandHandler to create the player
 * and the level, then loads sounds while stepping the loading view. initHud needs that data first,
 * because it reads the grid height, the level and sprites 18 and 20. paintStage draws the actors
 * and HUD. onTick feeds the intro blink counter, which paintStage uses to start the level. The key
 * handlers move between states and save progress when a stage is passed.
 */
package game;

import bbs.framework.starter.BBSStarter;

import javax.microedition.lcdui.Graphics;

import unnamed.Actor;
import unnamed.EventHandler;
import unnamed.KeyState;
import unnamed.Level;
import unnamed.MathUtil;
import unnamed.MoverBase;
import unnamed.RecordStorage;
import unnamed.ScreenBase;
import unnamed.Sprite;
import unnamed.Stage;

public final class GameScreen extends Stage {

	/**
	 * Rows in the whole race, which is tile rows times laps; this is the denominator of the
	 * progress gauge.
	 */
	private int maxProgress;
	private int gaugeTop;
	private int gaugeHeight;
	/**
	 * One sixth of the gap between max and current speed when the HUD is set up; it maps the
	 * scroll limit onto the speed sprite's six frames.
	 */
	private int speedStep;
	public Actor player;
	public Level level;
	/**
	 * Indexed [row][column]; its length is the number of rows per lap.
	 */
	public byte tileMap[][];
	public byte tileFlags[][];
	/**
	 * Slot idx-1 holds the sprite loaded from "object"+idx, so slot 19 is object20.
	 */
	public Sprite objectSprites[];
	/**
	 * Shared buffer that formatDigits overwrites on every call.
	 */
	private char scoreDigits[]=new char[6];
	/**
	 * Counts intro blink steps from onTick; paintStage resets it to 0 when it reaches 8.
	 */
	private int blinkCount=0;

	private int dotSize;

	public GameScreen(BBSStarter bbsstarter) {
		super(bbsstarter);
	}

	protected final EventHandler createEventHandler() {
		return new CommandHandler();
	}

	public final String[] getFontNames() {
		return new String[] { "creditvalley17red", "creditvalley19yellow", "heavyheap15black", "babyblocks10red", "microsofthimalayabsred" };
	}

	public final MoverBase createMenu() {
		return new MainMenu(this);
	}

	public final ScreenBase createModeView() {
		return new ModeView(this, 4);
	}

	// Leading positions below the number's magnitude are left as '\0'
	private char[] formatDigits(int n) {
        // Example: n=4207 gives {'\0','\0','4','2','0','7'}; 48 is the code of '0', so 48+digit is
        // that digit's character.
        int hundredThousands = n / 100000;
        int tenThousands = ((n) / 10000) % 10;
        int thousands = ((n) / 1000) % 10;
        int hundreds = ((n) / 100) % 10;
        int tens = ((n) / 10) % 10;
        int ones = n % 10;
        scoreDigits[5] = (char)(48 + ones);
        if(n >= 10) scoreDigits[4] = (char)(48 + tens); else scoreDigits[4] = '\0';
        if(n >= 100) scoreDigits[3] = (char)(48 + hundreds); else scoreDigits[3] = '\0';
        if(n >= 1000) scoreDigits[2] = (char)(48 + thousands); else scoreDigits[2] = '\0';
        if(n >= 10000) scoreDigits[1] = (char)(48 + tenThousands); else scoreDigits[1] = '\0';
        if(n >= 100000) scoreDigits[0] = (char)(48 + hundredThousands); else scoreDigits[0] = '\0';

        return scoreDigits;
    }

	public final void loadStage() {
		objectSprites = new Sprite[24];
		String commands[][];
		byte data[] = MathUtil.readAsset(this, "tiles/stage" + stageNumber + ".til");
		// Byte 0 is the column count and byte 1 the row count; masking with 0xff reads them as
		// 0..255 instead of negative bytes.
		int i = data[0] & 0xff;
		int y = data[1] & 0xff;
		tileMap = new byte[y][i];
		tileFlags = new byte[y][i];
		// tile map and flag map follow a 5-byte header
		for (int di = 5; di < i * y + 5; di++) {
			// Example with 10 columns: di=27 is cell 22, so row 2 and column 2. Its flag byte sits
			// one whole grid (columns*rows bytes) later.
			tileMap[(di - 5) / i][(di - 5) % i] = data[di];
			tileFlags[(di - 5) / i][(di - 5) % i] = data[di + i * y];
		}

		commands = loadLevel(stageNumber);
		// Matches the advance calls exactly: 1 here, 24 for the sprites, one per command, and 6
		// after the commands, which gives 31+commands = 7+commands+24.
		modeView.total = 7 + commands.length + objectSprites.length;
		modeView.advance(this);
		// Starts at 1 so idx equals the file number; each sprite is stored at idx-1.
		for (int idx = 1; idx <= objectSprites.length; idx++) {
			if (idx > 0 && idx <= 15) {
				objectSprites[idx - 1] = new Sprite(this,
					"sprites/object" + idx + ".sif",
					0, 100, 0, 0, 0, 0);
				if(idx == 8 && idx == 11 && idx == 12 && idx == 13){
					objectSprites[idx - 1].defineSequence(new int[] { 0, 1, 2, 3 }, 900, true);
				} else {
					objectSprites[idx - 1].defineSequence(new int[] { 0, 1, 2, 3 }, 30, true);
				}
				objectSprites[idx - 1].play(1, 1);
			} else if (idx == 16) {
				objectSprites[idx - 1] = new Sprite(this,
					"sprites/object" + idx + ".sif",
					-70, 50, 0, 0, 0, 0);
				objectSprites[idx - 1].defineSequence(new int[] { 0, 1 }, 30, true);
				objectSprites[idx - 1].advance(1, 0, 0, true);
			} else if (idx == 17) {
				objectSprites[idx - 1] = new Sprite(this,
					"sprites/object" + idx + ".sif",
					-70, 0, 0, 0, 0, 0);
				objectSprites[idx - 1].defineSequence(new int[] { 0, 1 }, 30, true);
				objectSprites[idx - 1].advance(1, 0, 0, true);
			} else if (idx == 18) {
				objectSprites[idx - 1] = new Sprite(this,
					"sprites/object" + idx + ".sif",
					-77, 100, 0, 0, 0, 0);
				objectSprites[idx - 1].defineSequence(new int[] { 0, 1, 2, 3, 4, 5 }, 30, true);
				objectSprites[idx - 1].play(1, 1);
			} else if (idx == 19) {
				objectSprites[idx - 1] = new Sprite(this,
					"sprites/object" + idx + ".sif",
					0, 0, 0, 0, 0, 0);
				// Object19 gets five three-frame sequences, and only the last one loops.
				objectSprites[idx - 1].defineSequence(new int[] { 0, 1, 2 }, 30, false);
				objectSprites[idx - 1].defineSequence(new int[] { 3, 4, 5 }, 30, false);
				objectSprites[idx - 1].defineSequence(new int[] { 6, 7, 8 }, 30, false);
				objectSprites[idx - 1].defineSequence(new int[] { 9, 10, 11 }, 30, false);
				objectSprites[idx - 1].defineSequence(new int[] { 12, 13, 14 }, 30, true);
				objectSprites[idx - 1].play(1, 1);
			} else if (idx == 20) {
				objectSprites[idx - 1] = new Sprite(this,
					"sprites/object" + idx + ".sif",
					0, 100, 0, 0, 0, 0);
				objectSprites[idx - 1].defineSequence(new int[] { 0 }, 30, true);
				objectSprites[idx - 1].play(1, 1);
			} else if (idx >= 21 && idx <= 22) {
				objectSprites[idx - 1] = new Sprite(this,
					"sprites/object" + idx + ".sif",
					0, 0, 0, 0, 0, 0);
				objectSprites[idx - 1].defineSequence(new int[] { 0 }, 30, true);
				objectSprites[idx - 1].play(1, 1);
			} else if (idx == 23) {
				objectSprites[idx - 1] = new Sprite(this,
					"sprites/object" + idx + ".sif",
					0, 0, 0, 0, 0, 0);
				objectSprites[idx - 1].defineSequence(new int[] { 0, 1, 2, 3, 4 }, 30, true);
				objectSprites[idx - 1].play(1, 1);
			} else if (idx == 24) {
				objectSprites[idx - 1] = new Sprite(this,
					"sprites/object" + idx + ".sif",
					-50, 100, 0, 0, 0, 0);
				objectSprites[idx - 1].defineSequence(new int[] { 0, 1}, 30, true);
				objectSprites[idx - 1].advance(1, 0, 0, true);
			}
			modeView.advance(this);
		}

		for (int t = 0; t < commands.length; t++) {
			// The row index t is passed to the handler, which hands it on to the Hero or Level it
			// builds.
			eventHandler.handle(this, commands[t], t);
			modeView.advance(this);
		}

		// Runs only after every command has added its actor.
		commitActors();
		modeView.advance(this);
		loadSound("_gold");
		modeView.advance(this);
		loadSound("crash");
		modeView.advance(this);
		loadSound("nitro");
		modeView.advance(this);
		loadSound("sec5");
		modeView.advance(this);
		loadSound("ticktock");
		modeView.advance(this);
		System.gc();
	}

	public final void initHud() {
		// Example: 200 rows and 3 laps give 600.
		maxProgress = tileMap.length * level.getLapsTotal();
		// Object20, the progress gauge, is placed one frame width and height in from the top-left
		// corner.
		objectSprites[19].x = objectSprites[19].sheet.frameW;
		objectSprites[19].y = objectSprites[19].sheet.frameH;
		// With frame height 80 (y is also 80), top is 80-10=70 and height is 80-20=60, so the
		// dot's track is the frame minus an eighth at each end.
		gaugeTop = objectSprites[19].y - (objectSprites[19].sheet.frameH / 8);
		gaugeHeight = objectSprites[19].sheet.frameH - 2 * objectSprites[19].sheet.frameH / 8;
        // Object18, the speed gauge, goes in the bottom-right corner.
        objectSprites[17].x = screenWidth - objectSprites[17].sheet.frameW;
        objectSprites[17].y = screenHeight - objectSprites[17].sheet.frameH;
        // Example: max 30 and current 6 give a step of 4.
        speedStep = (level.getMaxSpeed() - level.getCurrentSpeed()) / 6;
	}

	public final void paintStage(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // State 9 replaces the race with the completion screen.
        if (state != 9) {
        	Actor actorList[] = actors;
            if(actorList != null)
            {
                for(int i = 0; i < actorList.length; i++)
                    if(actorList[i].sprites != null)
                    {
                        for(int j = 0; j < actorList[i].sprites.length; j++)
                            actorList[i].draw(this, g, j);

                    }
            }
        	if(state == 7){
        		drawText(g, screenWidth/2, screenHeight/3, "NEXT LEVEL", null, 1, 1);
        	} else if(state == 8){
        		drawText(g, screenWidth/2, screenHeight/3, "GAME OVER", null, 1, 1);
        	}
        	// During the intro, object23 shows while blinkCount is 6 or less and object21 shows
        	// after that. At 8 the level starts, the count resets and object23 replays.
        	if(level.isIntro()){
        		objectSprites[22].x = screenWidth/2;
        		objectSprites[22].y = screenHeight/4;
        		if(blinkCount<=6){
        			objectSprites[22].draw(this, g);
        		} else {
        			objectSprites[20].x = screenWidth/2;
        			objectSprites[20].y = screenHeight/4;
            		objectSprites[20].draw(this, g);
        		}
        		if(blinkCount == 8){
        			level.start(false);
        			blinkCount = 0;
        			objectSprites[22].play(1, 1);
        		}
        	}
        	drawText(g, screenWidth, 0, null, formatDigits(Level.getScore()), 3, 8);
        	drawText(g, screenWidth/2, 0, null, formatDigits(level.getTimeLeft()), 3, 1);
        	objectSprites[19].draw(this, g);
        	g.setColor(0, 0, 0); // gosterge
        	if(screenWidth<=220){
        		dotSize = 5;
        	} else {
        		dotSize = 10;
        	}
        	// The dot rises from gaugeTop in proportion to progress. Example: 200 rows, 3 laps,
        	// lap 0, row 150: 600-(2*200+150)=50, and with height 60 the dot sits 60*50/600=5 px
        	// above gaugeTop. Multiplying before dividing keeps integer precision.
        	g.fillArc((objectSprites[19].x-dotSize/2), gaugeTop - (gaugeHeight*(maxProgress - ((level.getLapsTotal()-(level.getLapCount()+1))*tileMap.length + level.getCurrentRow()))/maxProgress), dotSize, dotSize, 0, 360);
        	if(!level.isIntro()){
        		// Example: max 30, limit 18, step 4 gives 12/4-1=2, so frame 2. The clamp keeps
        		// the frame within 0..5, and the frame is left unchanged during the intro.
        		objectSprites[17].setFrame(MathUtil.clamp((level.getMaxSpeed()-level.getScrollLimit())/speedStep-1, 0, 5));
        	}
        	objectSprites[17].draw(this, g);
        	if(state != 6){
        		// Soft-key labels sit two object8 frame heights above the bottom edge; state 6
        		// shows PAUSED in their place.
        		drawText(g, 0, screenHeight-(objectSprites[7].sheet.frameH<<1), "Pause", null, 5, 20);
            	drawText(g, screenWidth, screenHeight-(objectSprites[7].sheet.frameH<<1), "Exit", null, 5, 8);
        	} else {
        		drawText(g, screenWidth/2, screenHeight/2, "PAUSED", null, 1, 1);
        	}
        } else {
        	g.drawImage(loadImage("menu/Anamenu.png"), screenWidth / 2, screenHeight/2, 3);
        	drawText(g, screenWidth / 2, screenHeight/4, "CONGRATULATIONS", null, 2, 1);
        	drawText(g, screenWidth / 2, screenHeight/3, "YOU COMPLETED", null, 2, 1);
        	drawText(g, screenWidth / 2, screenHeight/2, "THE ALL STAGES", null, 2, 1);
        	drawText(g, screenWidth / 2, screenHeight*2/3, "THANK YOU", null, 2, 1);
        	drawText(g, screenWidth / 2, screenHeight*3/4, "FOR PLAYING", null, 2, 1);
        }
	}

	public final void onTick(int i) {
		// Blink steps are counted only during the intro and outside state 6, on ticks where i is a
		// multiple of 1500.
		if(level.isIntro() && state != 6){
			if(i%1500==0){
				objectSprites[22].advance(1, 0, 0, false);
				blinkCount += 1;
			}
		}
	}

	public final void onKeyPressed(KeyState keys, int i) {
		// Only fire changes state, but the player receives every key press below whatever the
		// state.
		if (keys.fire)
			if (state == 7) {
				state = 3;
				// The stage number stops at 10.
				if(stageNumber<10){
					stageNumber += 1;
				}
				RecordStorage records = new RecordStorage("Jetski");
				String s;
				int savedStage = 0;
				// An empty stored value means nothing is saved, so savedStage stays 0.
				if (!(s = records.load("Stage")).equals(""))
					savedStage = Integer.parseInt(s);
				// Saves only when the stored stage is not ahead of the new one, so an older save
				// never overwrites a further one.
				if (savedStage <= stageNumber) {
					records.save("Stage", String.valueOf(stageNumber));
					records.save("Score", String.valueOf(Level.score));
					records.save("Jetski", String.valueOf(MainMenu.jetSkin));
					records.close();
				}
				level.release();
			} else if (state == 8) {
				// After game over the score is reset before the level is released.
				changeState(2);
				Level.score = 0;
				level.release();
			} else if (state == 9) {
				state = 1;
			}
		player.handleInput(this, keys);
	}

	protected final void onSoftKey(int i) {
		// Soft key 1 pauses while in state 5 and otherwise resumes. Soft key 2 quits to state 2
		// only from state 5, releasing the level.
		switch (i) {
		case 1:
			if (state == 5)
				pause();
			else
				resume();
			break;

		case 2:
			if (state == 5) {
				changeState(2);
				level.release();
			}
			break;
		}
	}

}
