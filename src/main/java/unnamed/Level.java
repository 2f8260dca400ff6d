/*
 * Runs a scrolling race stage: update steps a row counter through a tile grid taken from
 * GameScreen, getAnimState tests the current row's tiles and bonus flags against an actor's
 * sprite, and draw renders the background, animated wave terrain, side figures and up to four rows
 * of tiles. scrollDelay is the shared speed value: update counts frames up to it before stepping
 * one row and lowers it over time, while crashes and braking raise it and nitro lowers its floor.
 * A timer, a lap count and end counters set world.state once the laps are done or time runs out.
 * The static wave table filled by create is read by draw and getWaveHeight.
 */
package unnamed;

import game.GameScreen;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Level extends Actor{
		private int jumpRightCount = 0;
		private int jumpLeftCount = 0;
		private Sprite[] objects;
		private Image background;
		private int backgroundY;
		private int baseMinDelay = 15;
		private int minDelay = baseMinDelay;
		private int maxDelay = 40;
		/**
		 * Frames per row step, so a smaller value is faster; it falls toward minDelay during play
		 * and is pushed back toward maxDelay by braking and crashes.
		 */
		private int scrollDelay = this.maxDelay;
		private int frameCounter = 0;
		private boolean intro = true;
		private int playerVariant;

		/**
		 * Tile codes per row for three columns; a code v is drawn and tested with objects[v-1],
		 * and tileFlags holds bonus codes on the same grid. currentRow starts at the last row and
		 * counts down.
		 */
		private byte[][] tileMap;
		private byte[][] tileFlags;
		private int currentRow;

		private int firstRow;
		private int drawRow;
		private int drawCol;

		//vertical position (percent of screen height) of each visible row
		private int[] rowYPercent;
		private int[] bonusRowYPercent;
		//horizontal position (percent of screen width) of each column per visible row
		private int[][] columnXPercent;
		private boolean finished = false;
		private int tileValue;

		private int tileX;
		private int drawTile;
		private int drawBonus;
		private int bonusValue;
		private int spriteIndex;
		private int lapCount = 0;
		private int lapsTotal = 2;
		private int timeLeft;
		private int lapTime = 25;
		private int endCounter = 0;
		private int endDelay = 20;
		private boolean initialized = false;

	private static int waveColumns = 7;
	private static int waveRows;
	private static int waveLength = 180;
	/**
	 * Indexed by (waveOffset + row) % waveLength, so decrementing waveOffset scrolls the pattern
	 * toward the viewer.
	 */
	private static int waveHeights[][] = new int[180][Level.waveColumns];
	private static int horizonY;
	private static int x1;
	private static int y1;
	private static int x2;
	private static int y2;
	private static int x3;
	private static int y3;
	private static int x4;
	private static int y4;
	private static int shade;

	private static int waveOffset = 0;
	private boolean timeUp = false;

		private int nitroDelay = 10;
		private int nitroCounter = 0;
		private int nitroDuration = 10;
		private boolean nitroActive = false;
		/**
		 * Steering shift, added to every object's x and subtracted from the background's x.
		 */
		private int scrollX = 0;
		/**
		 * Set on each row step and cleared by a hit or pickup, so later calls in the same row skip
		 * the tests.
		 */
		private boolean collisionArmed = false;
		private int waveCounter = 0;
		private int waveDelay = scrollDelay - 8;
		private boolean braking = false;

		public static int score = 0;
		private int turnCounter = 0;
		private int animFrame = 0;

		private Random random=new Random();
		private int randomValue;
	private int flyerDirection = 0;
	private int flyerCounter;
	private int flyerStep = 10;
	private boolean flyerSpawn = false;
	private boolean flyerActive = false;

	private int column=0;
	private Sprite wakeSprite;
	private int wakeState;
	private int jumpSensitivity;

		private Level(Sprite[] actorSprites, int layer, int id, GameCanvas canvas) {
			super(actorSprites, layer, id);
			// Nine entries over frames 0 to 2, each held for three steps; 1000 * 3 / 5 gives 600.
			sprites[0].defineSequence(
					new int[]{0, 0, 0, 1, 1, 1, 2, 2, 2},
					1000 * 3 / 5, true);
			sprites[0].play(1,1);

			columnXPercent = new int[][]{{40, 50, 60}, {35, 50, 65}, {28, 50, 72}, {21, 50, 79}};
			rowYPercent = new int[]{75, 80, 85, 90};
			bonusRowYPercent = new int[]{45, 47, 49, 50};

			//number of jump events needed to shift the view, by screen width
			if(canvas.screenWidth>=240){
				jumpSensitivity=8;
			}else if(canvas.screenWidth<240 && canvas.screenWidth>176){
				jumpSensitivity=6;
			}else if(canvas.screenWidth<=176 && canvas.screenWidth>=128){
				jumpSensitivity=4;
			}

			wakeSprite=((GameScreen)canvas).objectSprites[18];
			// stageNumber % 3 picks one of three backgrounds; stage 4 loads level1.png.
			background=canvas.loadImage("background/level"+canvas.stageNumber%3+".png");
		}

		public final static Level create(GameCanvas canvas, int layer, int id){
			//create wave array
			horizonY = canvas.screenHeight * 70 / 100 - canvas.screenWidth / 32;
			waveRows = MathUtil.sqrt(canvas.screenHeight * 30 / 100) + 4;
			// Refilled on every create because the table is static and shared by all instances.
			for (int row = 0; row < waveLength; ++row)
				for (int col = 0; col < waveColumns; ++col)
					waveHeights[row][col] = MathUtil.cosine(col * MathUtil.sine(row) / 4) / 10 + MathUtil.sine((col * 5 + row * 24)) / 6;
			return new Level(new Sprite[]{
				new Sprite(canvas, "sprites/object8.sif", 0, -95, 0, canvas.screenWidth / 2, canvas.screenHeight * 70 / 100, 0)}, layer, id, canvas);
		}

		public final void update(Stage world, int dt) {
			waveCounter++;
			waveDelay = scrollDelay - 8;

			frameCounter++;

			// Sprites and grids are fetched from the world once, on the first update, and kept.
			if (objects == null) {
				objects = ((GameScreen) world).objectSprites;
			}

			if (tileMap == null) {
				tileMap = ((GameScreen) world).tileMap;
				tileFlags = ((GameScreen) world).tileFlags;
				currentRow = tileMap.length - 1;
			}
			
			if (!initialized)
			{
				finished=false; intro = true; frameCounter=0; initialized = true; lapCount = 0; timeLeft = lapTime; 
			} //initialize on first update
			
			// During the intro the speed is held at maxDelay + 10 and only the animations advance;
			// the row counter does not move.
			if (intro) {
				scrollDelay = maxDelay + 10; advance();
			} else {
				// Each tick where isMultipleOf(dt, 2700) holds takes one unit off the timer, and
				// nitro ends after nitroDuration such ticks, which restores the base minDelay
				// floor.
				if (isMultipleOf(dt, 2700) && !timeUp && !finished) {
					timeLeft--;
					if (nitroActive) {
						nitroCounter++;
						if (nitroCounter == nitroDuration) {
							nitroCounter = 0;
							minDelay = baseMinDelay;
							nitroActive = false;
						}
					}
					if(timeLeft<=10){world.playSound("ticktock");}
				} else if (timeLeft == 0) {
					timeUp = true;
					if (++endCounter == (endDelay << 2)) {
						world.state = 8; 
						endCounter = 0;
					} 
				}

				// advance runs before frameCounter is reset below, so its >= tests see the same
				// step as this block.
				advance(); if (frameCounter >= scrollDelay) {
					//last row reached: start the next lap
					if (currentRow == 0 && !(lapsTotal == lapCount)) {
							currentRow = ((GameScreen) world).tileMap.length - 1;
						lapCount++;
						finished = false;
						if (!(lapsTotal == lapCount))
							timeLeft += lapTime;
					}
					if (lapCount == lapsTotal) {
						finished = true;
						// After the final lap endCounter counts row steps up to endDelay, then
						// picks state 7 below stage 10 and state 9 from stage 10 on.
						if (++endCounter == endDelay) {
							if (world.stageNumber < 10) {
									world.state = 7;
								endCounter = 0;
							} else {
									world.state = 9;
								endCounter = 0;
							}
						}
					} else if (!timeUp)
					{
						// Each row step re-arms the collision tests for the new current row.
						currentRow--; collisionArmed = true;
					}
				}
			}
		

			if (frameCounter >= scrollDelay) frameCounter = 0;
			if (waveCounter >= waveDelay) waveCounter = 0;
			// Speed rises one step on each 120 tick unless braking; from 40 it takes 25 ticks to
			// reach the base floor of 15, or 30 ticks to reach nitro's floor of 10.
			if (isMultipleOf(dt, 120) && !braking) scrollDelay = Math.max(minDelay, scrollDelay - 1);

			// animFrame cycles through 0 to 3 for the animated pickups.
			if(isMultipleOf(dt, 120)){
				animFrame++;
				if(animFrame==4){
					animFrame=0;
				}
			}
			
			//random flyer crossing the screen
			randomValue = random.nextInt();
			// nextInt() % 300 lies in -299 to 299, so only a remainder of exactly 10 starts a
			// flyer.
			randomValue %= 300;
			
			
			if (randomValue == 10 && !flyerActive) {
				flyerSpawn = true;
				flyerActive = true;
			}
			
			if (flyerSpawn)
			{
	
				// The flyer rides 1.5 frame heights below the top.
				objects[23].y = objects[23].sheet.frameH + objects[23].sheet.frameH/2;
	
				randomValue = random.nextInt();
				// The remainder here is -1, 0 or 1, so only 0 enters from the left and the other
				// two enter from the right.
				randomValue %= 2;
				if (randomValue == 0) {
					objects[23].x = -objects[23].sheet.frameW;
					objects[23].setFrame(1);
					flyerDirection=1;
				}else{
					objects[23].x = world.screenWidth+objects[23].sheet.frameW;
					objects[23].setFrame(0);
					flyerDirection=-1;
				}
				flyerSpawn=false;
			}
			else if (flyerActive)
			{
				flyerCounter++;
				// The flyer moves one pixel every flyerStep updates.
				if(flyerCounter==flyerStep){
					objects[23].x+=flyerDirection;
					flyerCounter=0;
				}
				
				if (objects[23].x > world.screenWidth+objects[23].sheet.frameW || objects[23].x < -objects[23].sheet.frameW)
				{
					flyerSpawn=true;
					flyerDirection=0;
					flyerActive = false;
				}
			}

      // The result is kept for advance and draw, which act only on values 0 to 4.
      wakeState=world.probeActors(this, dt);
		}

    	/**
    	 * Steps waveOffset and the wake animation when waveCounter reaches waveDelay, and steps
    	 * the side figure's animation on a row step.
    	 */
    	private void advance() {
			if (waveCounter >= waveDelay)
			{
				// Wraps 0 around to 179.
				if (--waveOffset < 0) waveOffset += waveLength;
				if (wakeState<=4)
					 {
						 wakeSprite.advance(wakeState+1, 0, 0, true);
					 }

			}
			if (frameCounter >= scrollDelay) objects[15+playerVariant].advance(1, 0, 0, true);
    	}

		public final void onEvent(String event){
			// Braking adds 5 frames per step, capped at maxDelay, only on frames where
			// frameCounter is a multiple of 5; any other event, or DOWN on other frames, clears
			// braking so that the speed-up in update resumes.
			if (event.equals("DOWN") && frameCounter % 5 == 0) {
				scrollDelay = Math.min(maxDelay, scrollDelay + 5);
				braking = true;
			} else {
				braking = false;
			}

			if (event.equals("Right")) {
				// Every second Left or Right event shifts scrollX by one, with Right lowering it.
				turnCounter++;
				if(turnCounter==2){
					scrollX--;
					turnCounter = 0;
				}
			}
			if (event.equals("Left")) {
				turnCounter++;
				if(turnCounter==2){
					scrollX++;
					turnCounter = 0;
					}
			}

		 	// Jump events shift the view by one only after jumpSensitivity of them.
		 	if (event.equals("jumpRight")) {
				jumpRightCount++;
				if(jumpRightCount==jumpSensitivity){
					scrollX--;
					jumpRightCount=0;
				}
			}
			if (event.equals("jumpLeft")) {
				jumpLeftCount++;
				if(jumpLeftCount==jumpSensitivity){
					scrollX++;
					jumpLeftCount=0;
				}
			}
		}      

		/**
		 * Moves the wake sprite to the actor and then, while armed and time remains, tests each of
		 * the current row's three columns at the nearest-row spread columnXPercent[3]; it returns
		 * scrollDelay as changed by any hit.
		 */
		public final int getAnimState(Stage world, Actor actor) {

			wakeSprite.x = actor.sprites[0].x; wakeSprite.y = actor.sprites[0].y;

			if (!timeUp && collisionArmed)
			{
				for (column = 0; column < 3; column++)
				{
					tileValue = tileMap[currentRow][column];
					// For example width 240 in column 0 gives 240 * 21 / 100 = 50, plus scrollX.
					tileX = world.screenWidth*columnXPercent[3][column] / 100 + scrollX;
					bonusValue = tileFlags[currentRow][column];
					
					//bonus items are collected in the air
					if (bonusValue != 0 && actor.sprites[0].anim == 12
							&& tileX >= actor.sprites[0].x-actor.sprites[0].sheet.frameW/2
							&& tileX <= actor.sprites[0].x+actor.sprites[0].sheet.frameW/2
							&& world.screenHeight*bonusRowYPercent[3]/100 + objects[bonusValue-1].sheet.frameH/2 > actor.sprites[0].y-actor.sprites[0].sheet.frameH)
					{
						switch (bonusValue) {
						case (8):
							world.playSound("_gold");
							score+=10;
							collisionArmed=false;
								tileFlags[currentRow][column] = 0; break;
						case (9):
							world.playSound("sec5");
							timeLeft+=5;
							collisionArmed=false;
								tileFlags[currentRow][column] = 0; break;
						case (10):
							world.playSound("nitro");
							minDelay = nitroDelay;
							nitroActive = true;
							collisionArmed=false;
								tileFlags[currentRow][column] = 0; break;
						default:
							break;
						}
					}
					
				if (tileValue != 0) {
					// Codes 6 and 7 are tested by their shared sprite's current x; all other codes
					// use tileX and need the tile sprite to be above the actor (a smaller y).
					if (tileValue != 6 && tileValue != 7) {
						if (tileX >= actor.sprites[0].x-actor.sprites[0].sheet.frameW/2 && tileX <= actor.sprites[0].x+actor.sprites[0].sheet.frameW/2
								&& objects[tileValue-1].y<actor.sprites[0].y)
						{
							switch (tileValue) {
									case (1):
									case (2):
										// Codes 1 and 2 make the actor jump.
										actor.onEvent("Jump");
										collisionArmed=false;
										break;
									case (3):
									case (4):
										world.playSound("crash");
										world.shake(300);
										actor.onEvent("Shake");
										// With the defaults 15 and 40 this gives 27.
										scrollDelay = (minDelay+maxDelay) / 2;
										collisionArmed=false;
										break;
									case (5):
										world.playSound("crash");
										world.shake(300);
										actor.onEvent("Shake");
										// Code 5 drops the speed to the slowest value.
										scrollDelay = maxDelay;
										collisionArmed=false;
										break;
									case (8):
										world.playSound("_gold");
										score+=10;
										collisionArmed=false;
										// Pickups are removed from the grid so they are neither
										// drawn nor hit again.
										tileMap[currentRow][column] = 0;
										break;
									case (9):
										world.playSound("sec5");
										timeLeft+=5;
										collisionArmed=false;
										tileMap[currentRow][column] = 0;
										break;
									case (10):
										world.playSound("nitro");
										minDelay = nitroDelay;
										nitroActive = true;
										collisionArmed=false;
										tileMap[currentRow][column] = 0;
										break;
									default:
										break;
							}
						}
					} else if (objects[tileValue-1].x >= actor.sprites[0].x-actor.sprites[0].sheet.frameW/2
							&& objects[tileValue-1].x <= actor.sprites[0].x+actor.sprites[0].sheet.frameW/2
							&& objects[tileValue-1].y<actor.sprites[0].y) {
						//moving obstacles
						world.playSound("crash");
						world.shake(300);
						world.shake(300);
						actor.onEvent("Shake");
						scrollDelay = (minDelay+maxDelay) / 2;
						collisionArmed=false;
					}
				}
				}
			}
						
			return scrollDelay;
		}
	

	public final boolean draw(Stage world, Graphics g, int frame) {
		// Background
		backgroundY = world.screenHeight * 70 / 100 - background.getHeight() / 2;
		g.drawImage(background, world.screenWidth / 2 - scrollX, backgroundY, Graphics.HCENTER | Graphics.VCENTER);

			// wave terrain drawn as two shaded triangles per cell
			{
			int top = horizonY;
			int offset = waveOffset;
			// Row r lies r*r pixels below horizonY and widens as r grows, which gives perspective,
			// and row/8 columns are dropped from each side. Each cell is a quad split into two
			// triangles.
			for (int row = 0; row < waveRows; ++row)
				for (int col = row / 8; col < waveColumns - 1 - row / 8; ++col) {
					// A column edge sits at the screen centre plus (col - 3) times (screenHeight +
					// 2*row) percent of a sixth of the width.
					x1 = world.screenWidth / 2 + (col - waveColumns / 2)*(world.screenHeight + (row << 1)) * world.screenWidth / (waveColumns - 1) / 100;
					// Wave heights lift the points, scaled by (row+1)/waveRows so that nearer rows
					// swell more.
					y1 = top + row*row - waveHeights[(offset + row)%waveLength][col] * (row + 1) / waveRows;
					x2 = world.screenWidth / 2 + (col + 1 - waveColumns / 2)*(world.screenHeight + (row << 1)) * world.screenWidth / (waveColumns - 1) / 100;
					y2 = top + row*row - waveHeights[(offset + row)%waveLength][col + 1] * (row + 1) / waveRows;
					x3 = world.screenWidth / 2 + (col + 1 - waveColumns / 2)*(world.screenHeight + (row << 1) + 2) * world.screenWidth / (waveColumns - 1) / 100;
					y3 = top + (row + 1)*(row + 1) - waveHeights[(offset + row + 1)%waveLength][col + 1] * (row + 2) / waveRows;
					x4 = world.screenWidth / 2 + (col - waveColumns / 2)*(world.screenHeight + (row << 1) + 2) * world.screenWidth / (waveColumns - 1) / 100;
					y4 = top + (row + 1)*(row + 1) - waveHeights[(offset + row + 1)%waveLength][col] * (row + 2) / waveRows;

					// Half the sum of three heights plus 240, scaled by 50 + 6*row percent and
					// clamped to 0..255; heights summing to 0 at row 0 give 120, which is colour
					// (24, 72, 120).
					shade = MathUtil.clamp(
							((waveHeights[(offset + row)%waveLength][col] + waveHeights[(offset + row)%waveLength][col+1] + waveHeights[(offset + row + 1)%waveLength][col+1]) / 2
							+ 240) * (50 + row*6) / 100, 0, 255);
					g.setColor((shade<<1) / 10, shade*6/10, shade);
					g.fillTriangle(x1, y1, x2, y2, x3, y3);

					shade = MathUtil.clamp(
							((waveHeights[(offset + row)%waveLength][col] + waveHeights[(offset + row)%waveLength][col+1]) / 2
							+ 240) * (50 + row*6) / 100, 0, 255);
					g.setColor((shade<<1) / 10, shade*6/10, shade);
					g.fillTriangle(x1, y1, x3, y3, x4, y4);
				}
			}

		// two side figures
		playerVariant = ((GameScreen) world).stageNumber%2;
		// One sprite is drawn twice, at the left edge facing 1 and at the right edge facing -1,
		// both shifted by scrollX.
		objects[15+playerVariant].x = 0;
		objects[15+playerVariant].x += scrollX;
		objects[15+playerVariant].y = world.screenHeight*3/4;
		objects[15+playerVariant].setFacing(1);
		objects[15+playerVariant].draw(world, g);
		objects[15+playerVariant].x = world.screenWidth - objects[15+playerVariant].sheet.frameW*3/4;
		objects[15+playerVariant].x += scrollX;
		objects[15+playerVariant].y = world.screenHeight*3/4;
		objects[15+playerVariant].setFacing(-1);
		objects[15+playerVariant].draw(world, g);

		if (!finished) {
			//draw the current row and up to three rows ahead
			firstRow = currentRow - 3;
			if (firstRow < 0) firstRow = 0;
			
			for (drawRow = firstRow; drawRow <= currentRow; drawRow++) {
				for (drawCol = 0; drawCol < 3; drawCol++) {
					drawTile = tileMap[drawRow][drawCol];
					drawBonus = tileFlags[drawRow][drawCol];
					if (drawBonus != 0) {
						drawBonus--;
						// Bonus index 7 (code 8) uses a separate sprite per depth (7, 12, 13 or
						// 14) animated by animFrame; other bonuses use one sprite with the depth
						// as its frame.
						if (drawBonus == 7) {
							if (drawRow - firstRow == 0) spriteIndex = drawBonus;
							else if (drawRow - firstRow == 1) spriteIndex = 12;
							else if (drawRow - firstRow == 2) spriteIndex = 13;
							else if (drawRow - firstRow == 3) spriteIndex = 14;
							objects[spriteIndex].x = world.screenWidth*columnXPercent[drawRow - firstRow][drawCol]/100;
							objects[spriteIndex].x += scrollX;
							objects[spriteIndex].y = world.screenHeight*bonusRowYPercent[drawRow - firstRow]/100;
							objects[spriteIndex].setFrame(animFrame);
							objects[spriteIndex].draw(world, g);
						} else {
							// On the last lap bonus index 10 is drawn with sprite 11.
							if (lapCount == lapsTotal - 1 && drawBonus == 10) drawBonus = 11;
							objects[drawBonus].x = world.screenWidth*columnXPercent[drawRow - firstRow][drawCol]/100;
							objects[drawBonus].x += scrollX;
							objects[drawBonus].y = world.screenHeight*bonusRowYPercent[drawRow - firstRow]/100;
							objects[drawBonus].setFrame(drawRow - firstRow);
							objects[drawBonus].draw(world, g);
						}
					}

					if (drawTile != 0) {
						drawTile--;
						// Indices 5 and 6 are the moving obstacles.
						if (drawTile != 5 && drawTile != 6) {
							if (drawTile == 7) {
								if (drawRow - firstRow == 0) spriteIndex = drawTile;
								else if (drawRow - firstRow == 1) spriteIndex = 12;
								else if (drawRow - firstRow == 2) spriteIndex = 13;
								else if (drawRow - firstRow == 3) spriteIndex = 14;
								objects[spriteIndex].x = world.screenWidth*columnXPercent[drawRow - firstRow][drawCol]/100;
								objects[spriteIndex].x += scrollX;
								objects[spriteIndex].y = world.screenHeight*rowYPercent[drawRow - firstRow]/100;
								objects[spriteIndex].setFrame(animFrame);
								objects[spriteIndex].draw(world, g);
							} else {
								objects[drawTile].x = world.screenWidth*columnXPercent[drawRow - firstRow][drawCol]/100;
								objects[drawTile].x += scrollX;
								objects[drawTile].y = world.screenHeight*rowYPercent[drawRow - firstRow]/100;
								objects[drawTile].setFrame(drawRow - firstRow);
								// Index 8 keeps its facing, and other tiles in the side columns
								// face inward.
								if (drawTile != 8) {
									if (drawCol == 0) objects[drawTile].setFacing(1);
									else if (drawCol == 2) objects[drawTile].setFacing(-1);
								}
								objects[drawTile].draw(world, g);
							}
						} else {
							//moving obstacles keep their x once past the nearest row
							if (drawRow == firstRow) {
								objects[drawTile].x = world.screenWidth*columnXPercent[drawRow - firstRow][drawCol]/100;
								objects[drawTile].x += scrollX;
							}
							objects[drawTile].y = world.screenHeight*rowYPercent[drawRow - firstRow]/100;
							if (world.state != 6) {
								if (drawCol == 0) {
									objects[drawTile].x += 3;
									objects[drawTile].setFacing(1);
								} else if (drawCol == 2) {
									objects[drawTile].x -= 3;
									objects[drawTile].setFacing(-1);
								}
							}
							objects[drawTile].setFrame(drawRow - firstRow);
							objects[drawTile].draw(world, g);
						}
					}
				}
			}
		}

			// The flyer sprite is drawn every frame, active or not.
			objects[23].draw(world, g);

			// States 0 to 4 play animation wakeState + 1; any other value draws no wake.
			switch(wakeState){
				case 0:
					wakeSprite.play(wakeState + 1, 1);
					wakeSprite.draw(world, g);
					break;
				case 1:
					wakeSprite.play(wakeState + 1, 1);
					wakeSprite.draw(world, g);
					break;
				case 2:
					wakeSprite.play(wakeState + 1, 1);
					wakeSprite.draw(world, g);
					break;
				case 3:
					wakeSprite.play(wakeState + 1, 1);
					wakeSprite.draw(world, g);
					break;
			  case 4:
					wakeSprite.play(wakeState + 1, 1);
					wakeSprite.draw(world, g);
					break;
			  default:
					break;
					}

		return true;
	}

	/**
	 * The column is x*7/width, so x 120 of 240 gives 3, and x must lie in 0..width-1; row offset +
	 * waveRows is the edge just past the last drawn terrain row.
	 */
	public static int getWaveHeight(int x, int width) {
		int col = x * waveColumns / width;
		int row = (waveOffset + waveRows) % waveLength;
		return waveHeights[row][col];
	}

	public final boolean isIntro() {
		return intro;
	}

	/**
	 * Ends the intro and resets the speed to maxDelay.
	 */
	public final void start(boolean ready) {intro = false; scrollDelay = maxDelay;}

	public static int getScore() {return score;}

	public final int getTimeLeft() {return timeLeft;}

	public final int getCurrentRow() {return currentRow;}

	public final int getLapsTotal() {return lapsTotal;}

	public final int getLapCount() {return lapCount;}

	/**
	 * Returns scrollDelay, while getCurrentSpeed returns the floor minDelay.
	 */
	public final int getScrollLimit() {return scrollDelay;}

	public final int getCurrentSpeed() {return minDelay;}

	public final int getMaxSpeed() {return maxDelay;}

	public final boolean isFinished() {return finished;}

	/**
	 * Drops only the sprite array and background; the grids stay referenced.
	 */
	public final void release() {
		objects = null;
		background = null;
}
}
