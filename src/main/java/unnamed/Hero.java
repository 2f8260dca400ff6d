/*
 * Player actor that walks left and right along a base line, jumps in two phases and shakes, all
 * paced by the inherited timer, which counts down each time the current sprite sequence's advance
 * returns true. handleInput starts walk sequences or steers during a jump, onEvent starts jumps
 * and shakes, and update steps whichever sequence is running, moves x, notifies the owner and sets
 * animState. Other actors read animState through getAnimState when Stage.probeActors asks them.
 * The owner is cast to Level throughout, so it must be a Level or a ClassCastException follows.
 */
package unnamed;

public final class Hero extends Actor
{
	public Hero(
		final Sprite[] sprites,
		final int layer,
		final int id,
		final Actor owner,
		final GameCanvas canvas )
	{
		super( sprites, layer, id );
		
		this.owner = owner;
		
		// Resting y is the screen height minus a twentieth of the frame height, e.g. height 320
		// and frameH 60 give 317.
		baseY = canvas.screenHeight - sprites[ 0 ].sheet.frameH / 20;
		
		sprites[ 0 ].y = baseY;
		sprites[ 0 ].defineSequence( new int[]{ 1 }, 30, false );
		sprites[ 0 ].defineSequence( new int[]{ 4 }, 30, false );
		sprites[ 0 ].defineSequence( new int[]{ 7 }, 30, false );
		sprites[ 0 ].defineSequence( new int[]{ 2,10 }, 30, false );
		sprites[ 0 ].defineSequence( new int[]{ 3,12 }, 30, false );
		// Each twenty-entry sequence holds one pose for ten entries and then another for ten.
		sprites[ 0 ].defineSequence( new int[] { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 }, 30, false );
		sprites[ 0 ].defineSequence( new int[] { 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 }, 30, false );
		sprites[ 0 ].defineSequence( new int[] { 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5 }, 30, false );
		sprites[ 0 ].defineSequence( new int[] { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6 }, 30, false );
		sprites[ 0 ].defineSequence( new int[] { 13, 13, 13, 13, 13, 13, 13, 13, 13, 13, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 }, 30, false );
		sprites[ 0 ].defineSequence( new int[] { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 }, 30, false );
		sprites[ 0 ].defineSequence( new int[] { 14, 14, 14, 14, 14, 14, 15, 15, 15, 15, 15, 16, 16, 16, 16, 16, 16, 16, 16, 15 }, 30, false );
		sprites[ 0 ].defineSequence( new int[] { 14, 14, 14, 14, 14, 14, 14 }, 30, true );
		
		// Sequences 1-3 are the idle poses
		// Animate to stand
		sprites[ 0 ].play( 1, 1 );
		// A zero timer sends the first update into the idle branch.
		this.timer = 0;
		
		// Jump strength depends on screen height and is later scaled by scroll speed in onEvent.
		this.jumpPower = MathUtil.computeJumpPower( canvas.screenHeight );
		
		// Pixels moved per walking frame: 4 at width 240 and up, 3 for 177 to 239, 2 for 128 to
		// 176; below 128 stepSize keeps its initial 0 and walking leaves x unchanged.
		if ( canvas.screenWidth >= 240 )
		{
			this.stepSize = 4;
		}
		else if ( canvas.screenWidth < 240 && canvas.screenWidth > 176 )
		{
			this.stepSize = 3;
		}
		else if ( canvas.screenWidth <= 176 && canvas.screenWidth >= 128 )
		{
			this.stepSize = 2;
		}
	}
	
	public final void handleInput(
		final Stage stage,
		final KeyState state )
	{
		// State 6, a finished level or the intro all block input.
		if ( stage.state == 6 || ( (Level) owner ).isFinished() || ( (Level) owner ).isIntro() )
		{
			return;
		}
		
		{ 	
			// A walk starts only outside the jump sequence 12 and only when the opposite key is
			// not also held, so left and right together start no walk.
			if ( state.right && sprites[ 0 ].anim != 12 && !state.left )
			{
				// Animate to right
				sprites[ 0 ].y = baseY;
				// The value play returns becomes the count that update decrements.
				timer = sprites[ 0 ].play( 4, 1 );
			}
			else if ( state.right && sprites[ 0 ].anim == 12 )
			{
				// Semi-steer while jumping
				sprites[ 0 ].x = Math.min( stage.screenWidth - sprites[ 0 ].sheet.frameW / 2, sprites[ 0 ].x + 1 );
				// x was just clamped so half the frame stays on screen; at the clamp limit no
				// jumpRight event is sent.
				if ( sprites[ 0 ].x < stage.screenWidth - sprites[ 0 ].sheet.frameW / 2 )
				{
					owner.onEvent( "jumpRight" );
				}
			}
			else if ( state.left && sprites[ 0 ].anim != 12 && !state.right )
			{
				// Animate to left
				sprites[ 0 ].y = baseY;
				timer = sprites[ 0 ].play( 5, 1 );
			}
			else if ( state.left && sprites[ 0 ].anim == 12 )
			{
				// Semi-steer while jumping
				sprites[ 0 ].x = Math.max( sprites[ 0 ].sheet.frameW / 2, sprites[ 0 ].x - 1 );
				// Mirror of the right steer: at the left clamp of half a frame width no jumpLeft
				// event is sent.
				if ( sprites[ 0 ].x > sprites[ 0 ].sheet.frameW / 2 )
				{
					owner.onEvent( "jumpLeft" );
				}
			}
			
			if ( state.down )
			{
				// Down reaches the owner whatever the direction keys did.
				owner.onEvent( "DOWN" );
			}
		}
	}
	
	public final void update(
		final Stage stage,
		final int currentFrame )
	{
		// Defaults to 5 each frame; only branches that set it override this.
		animState = 5;
		if ( timer > 0 )
		{
			switch( sprites[ 0 ].anim )
			{
				// Animate player to the right
				case 4:
					// Notify the owner while not at the right edge
					if ( sprites[ 0 ].x < stage.screenWidth - sprites[ 0 ].sheet.frameW / 2 )
					{
						owner.onEvent( "Right" );
						// Set only while short of the right edge, so at the edge animState stays
						// 5.
						animState = 4;
					}
					
					// Move player's X
					sprites[ 0 ].x = Math.min( stage.screenWidth - sprites[ 0 ].sheet.frameW / 2, sprites[ 0 ].x + stepSize );
					if ( sprites[ 0 ].advance( 4, 0, 0, false ) )
					{
						timer--;
					}
					// When the walk count runs out, a stop sequence is chosen by which third of
					// the screen x is in, e.g. width 240 puts thirds at 80 and 160, so x 170 plays
					// 11.
					if ( timer == 0 )
					{
						// Continue animating to stand
						if ( sprites[ 0 ].x < stage.screenWidth / 3 )
						{
							// Idle Left
							timer = sprites[ 0 ].play( 9, 1 );
						}
						else if ( sprites[ 0 ].x >= stage.screenWidth / 3 && sprites[ 0 ].x <= (stage.screenWidth << 1) / 3 )
						{
							// Idle Front
							timer = sprites[ 0 ].play( 6, 1 );
						}
						else
						{
							// Idle Right
							timer = sprites[ 0 ].play( 11, 1 );
						}
					}
					break;
					
				// Animate to the left
				case 5:
					// Notify the owner while not at the left edge
					if ( sprites[ 0 ].x > sprites[ 0 ].sheet.frameW / 2 )
					{
						owner.onEvent( "Left" );
						animState = 3;
					}
					
					// Move X
					sprites[ 0 ].x = Math.max( sprites[ 0 ].sheet.frameW / 2, sprites[ 0 ].x - stepSize );
					if ( sprites[ 0 ].advance( 5, 0, 0, false ) )
					{
						timer--;
					}
					if ( timer == 0 )
					{
						// Continue animating to stand
						if ( sprites[ 0 ].x < stage.screenWidth / 3 )
						{
							// Idle Left
							timer = sprites[ 0 ].play( 8, 1 );
						}
						else if ( sprites[ 0 ].x >= stage.screenWidth / 3 && sprites[ 0 ].x <= (stage.screenWidth << 1) / 3 )
						{
							// Idle Front
							timer = sprites[ 0 ].play( 7, 1 );
						}
						else
						{
							// Idle Right
							timer = sprites[ 0 ].play( 10, 1 );
						}
					}
					break;
					
				case 6:
					// Stop sequences 6 to 11 report the walking value (4 or 3) while timer is at
					// least 10, then the idle value (0 centre, 1 left, 2 right) for the pose they
					// settle into.
					if ( timer >= 10 )
					{
						animState = 4;
					}
					else
					{
						animState = 0;
					}
					if ( sprites[ 0 ].advance( 6, 0, 120, false ) )
					{
						timer--;
					}
					break;
					
				case 7:
					if ( timer >= 10 )
					{
						animState = 3;
					}
					else
					{
						animState = 0;
					}
					if ( sprites[ 0 ].advance( 7, 0, 120, false ) )
					{
						timer--;
					}
					break;
					
				case 8:
					if ( timer >= 10 )
					{
						animState = 3;
					}
					else
					{
						animState = 1;
					}
					if ( sprites[ 0 ].advance( 8, 0, 120, false ) )
					{
						timer--;
					}
					break;
					
				case 9:
					if ( timer >= 10 )
					{
						animState = 4;
					}
					else
					{
						animState = 1;
					}
					if ( sprites[ 0 ].advance( 9, 0, 120, false ) )
					{
						timer--;
					}
					break;
					
				case 10:
					if ( timer >= 10 )
					{
						animState = 3;
					}
					else
					{
						animState = 2;
					}
					if ( sprites[ 0 ].advance( 10, 0, 120, false ) )
					{
						timer--;
					}
					break;
					
				case 11:
					if ( timer >= 10 )
					{
						animState = 4;
					}
					else
					{
						animState = 2;
					}
					if ( sprites[ 0 ].advance( 11, 0, 120, false ) )
					{
						timer--;
					}
					break;
				
				// Jump animation
				case 12:
					// Only step the jump on every 90th frame
					if ( isMultipleOf( currentFrame, 90 ) )
					{
						// First phase moves y by timer minus jumpLength; timer starts at twice
						// jumpLength, so with jumpLength 3 the steps are -3,-2,-1,0,+1,+2, a net
						// rise of 3 that the correction below removes.
						if ( !swinging )
						{
							sprites[ 0 ].y -= timer - jumpLength;
						}
						else
						{
							// Second phase at timers 12-8 and 6-2 lifts y by 2 and otherwise drops
							// it by 8 on screens at least 320 high, half these amounts on smaller
							// ones.
							if ( stage.screenHeight >= 320 )
							{
								if ( ( timer <= 12 && timer >= 8 ) || ( timer <= 6 && timer >= 2 ) )
								{
									sprites[ 0 ].y -= 2;
								}
								else
								{
									sprites[ 0 ].y += 8;
								}
							}
							else
							{
								if ( ( timer <= 12 && timer >= 8 ) || ( timer <= 6 && timer >= 2 ) )
								{
									sprites[ 0 ].y -= 1;
								}
								else
								{
									sprites[ 0 ].y += 4;
								}
							}
						}
						if ( sprites[ 0 ].advance( 12, 0, 0, false ) )
						{
							timer--;
							
							if ( timer == 0 )
							{
								if ( !swinging )
								{
									// Start the second phase of the jump
									sprites[ 0 ].y -= timer - jumpLength;
									timer = 12;
									swinging = true;
								}
								else
								{
									// Timer stays 0, so the next update goes to the idle branch,
									// which resets y from baseY.
									swinging = false;
								}
							}
						}
					}
					break;
					
				// Shake animation
				case 13:
					// Shake counts down like the walks but passes true as advance's last argument.
					if ( sprites[ 0 ].advance( 13, 0, 0, true ) )
					{
						timer--;
					}
					break;
			}
		}
		else
		{
			// Idle animation
			if ( sprites[ 0 ].x < stage.screenWidth / 3 )
			{
				// Idle pose and animState follow the screen third: left plays 2 with 1, centre 1
				// with 0, right 3 with 2.
				sprites[ 0 ].advance( 2, 0, 0, true );
				animState = 1;
			}
			else if ( sprites[ 0 ].x >= stage.screenWidth / 3 && sprites[ 0 ].x <= (stage.screenWidth << 1) / 3 )
			{
				sprites[ 0 ].advance( 1, 0, 0, true );
				animState = 0;
			}
			else
			{
				sprites[ 0 ].advance( 3, 0, 0, true );
				animState = 2;
			}
			
			// Idle y rides the level's wave at this x, scaled down by 8, e.g. a wave height of 16
			// lifts the hero 2 pixels above baseY.
			sprites[ 0 ].y = baseY - Level.getWaveHeight( sprites[ 0 ].x, stage.screenWidth ) / 8;
		}
		
		// Other actors are probed with event 1 every frame; the result is not used here.
		stage.probeActors( this, 1 );
	}
	
	public final void onEvent(
		final String event )
	{
		if ( event.equals( "Jump" ) )
		{
			// Jump character based on side-scroll velocity
			jumpLength = jumpPower * ( (Level) owner ).getCurrentSpeed() / ( (Level) owner ).getScrollLimit();
			timer = jumpLength << 1;
			sprites[ 0 ].play( 12, 1 );
			swinging = false;
			// The jump starts from the flat base line rather than the wave height.
			sprites[ 0 ].y = baseY;
		}
		
		if ( event.equals( "Shake" ) )
		{
			timer = sprites[ 0 ].play( 13, 1 );
		}
	}
	
	public final int getAnimState(
		final Stage stage,
		final Actor from )
	{
		// Value from the latest update, whoever asks.
		return animState;
	}
	
	private int baseY;
	private int jumpLength;
	private int jumpPower;
	/**
	 * False during the first phase of a jump, true during the second.
	 */
	private boolean swinging = false;
	
	private Actor owner;
	private int stepSize = 0;
	private int animState = 0;
}
