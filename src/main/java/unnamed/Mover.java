package unnamed;

/**
 * Menu pages that slide out (phase 1 horizontal, 2 vertical) and back in (3, 4). Phase 0 means
 * idle.
 */
public abstract class Mover extends MoverBase
{
	public Mover( GameCanvas instance )
	{
		super( instance );
		
		this.phase = 0;
		this.moving = true;
		this.offsetX = 0;
		this.offsetY = 0;
	}
	
	public final void startMove(
		final int page,
		final int phase )
	{
		// Requests are ignored while a slide runs.
		if ( this.phase == 0 )
		{
			this.startIndex = 1;
			this.nextPage = page;
			this.phase = phase;
		}
	}
	
	public void updateInput( final GameCanvas canvas, KeyState state, int offset )
	{
		// Move down unless at the last entry
		if ( state.down && index < menuItems[ menuState - 1 ].length )
		{
			index++;
		}
		
		// Move up unless at the first entry
		if ( state.up && index > 1 )
		{
			index--;
		}
		
		// Select the current entry
		if ( state.fire || state.confirm )
		{
			handleSelect( canvas, index );
		}
	}
	
	public final void tickMove( final GameCanvas instance )
	{
		if ( moving || phase != 0 )
		{		
			// Animate sliding in and out
			switch ( this.phase )
			{
				case 1:
					// Slide across the displayable area
					this.offsetX = Math.max( -( instance.screenWidth << 1 ), offsetX + Math.min( -3, offsetX / 4 ) );
					
					// Once fully out, slide the next sequence back in
					if ( offsetX == -( instance.screenWidth << 1 ) )
					{
						if ( nextPage > 0 )
						{
							menuState = nextPage;
							phase = 3;
							index = startIndex;
							moving = true;
						}
						else
						{
							phase = 0;
							moving = false;
						}
					}
					break;
					
				case 2:
					this.offsetY = Math.max( -( instance.screenHeight << 1 ), offsetY + Math.min( -3, offsetY / 4 ) );
					if ( offsetY == -( instance.screenHeight << 1 ) )
					{
						if ( nextPage > 0 )
						{
							menuState = nextPage;
							phase = 4;
							index = startIndex;
							moving = true;
						}
						else
						{
							phase = 0;
							moving = false;
						}
					}
					break;
					
				case 3:
					// Example: -480 moves by 120 to -360. Clamping at 0 ends the slide exactly.
					this.offsetX = Math.min( 0, offsetX + Math.max( 3, -offsetX / 4 ) );
					if ( offsetX == 0 )
					{
						phase = 0;
						moving = true;
					}
					break;
					
				case 4:
					this.offsetY = Math.min( 0, offsetY + Math.max( 3, -offsetY / 4 ) );
					if ( offsetY == 0 )
					{
						phase = 0;
						moving = true;
					}
					break;
			}
						
			// moving is already false here, so the finish runs once. nextPage 0 starts the race
			// and a negative value quits.
			if ( phase == 0 && nextPage <= 0 )
			{
				onFinish( instance );
				if ( nextPage == 0 )
				{
					startRace( instance );
				}
				else
				{
					instance.starter.quitApp();
				}
			}
		}
	}
	
	private int phase;
	// The page to slide to: 0 starts the race, -1 quits
	private int nextPage = 1;
	private int startIndex = 1;
	private boolean moving;
	
	// Current objects slide position
	public int offsetX;
	public int offsetY;
}
