/*
 * Draws a loading screen for a numbered stage: a style-selected animated background whose pattern
 * depends on seed, a white-framed black panel, then either a progress bar from the loaded and
 * total counts or, once it reaches 100 percent, the stage title and "Ready". Texts are built once
 * and cached until onLeave clears them, so a different stage number shows only after leaving. Fire
 * or confirm while the canvas is in state 4 leaves the screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class LoadingScreen extends ScreenBase
{		
	public LoadingScreen( GameCanvas instance, int style )
	{
		super( instance, style );
	}
	
	public final void setSeed( int seed )
	{
		// Stored seed moves once per 20 input units, e.g. 59 gives 2.
		this.seed = ( seed ) / 20;
	}
	
	public final void reset()
	{
		this.elapsed = 0;
		// Green level of the progress bar's filled part.
		this.barColor = 200;
		this.flashTimer = 0;
	}
	
	public final void drawLoading( GameCanvas canvas, Graphics g, int stage )
	{
		// Total is clamped to 1 so an empty total cannot divide by zero; e.g. 3 of 8 gives 37,
		// which is also the bar width in pixels.
		final int loadPercent = 100 * loaded / Math.max( 1, total );
		
		int margin = 20;
		if ( loadPercent < 100 )
		{
			if ( loadingText == null )
			{
				// Built only while null, so later calls keep the first stage number until onLeave.
				loadingText = "Loading " + stage;
			}
		}
		else
		{
			if ( stageText == null )
			{
				stageText = "Stage " + stage;
			}
		}
		
		// Setup screen
		{
			// Clear the screen with a black background
			g.setColor( 0x000000 );
			g.fillRect( 0, 0, canvas.screenWidth, canvas.screenHeight );
			
			// Draw animated loading animation
			if ( style == 1 )
			{
				for ( int i = 6; i < 60; i++ )
				{
					int red = ( seed + ( i * 127 ) ) % 777;
					// Each component is reduced below 256, e.g. seed 0 and i 6 give 762 mod 777 =
					// 762, then 762 mod 256 = 250.
					red %= 0xFF + 1;
					int green = ( seed + ( i * 227 ) ) % 917;
					green %= 0xFF + 1;
					int blue = ( seed + ( i * 327 ) ) % 313;
					blue %= 0xFF + 1;
											
					g.setColor( red, green, blue );
					// Circles of diameter i sit at wrapped positions shifted by -i, so they can
					// hang off any edge.
					g.fillArc( ( ( ( seed + ( i * 127 ) ) % 1777 ) % ( canvas.screenWidth + ( i * 2 ) ) ) - i, ( ( ( seed + ( i * 327 ) ) % 1123 ) % ( canvas.screenHeight + ( i * 2 ) ) ) - i, i, i, 0, 360 );
				}
			}
			else if ( style == 2 )
			{
				// Nested triangles drawn from the largest down in 20-pixel bands alternate yellow
				// and black; the parity of seed/10 swaps the colours.
				for ( int i = ( 2 * Math.max( canvas.screenWidth, canvas.screenHeight ) ); i > 0; i -= 20 )
				{
					if ( ( ( i / 20 ) % 2 + ( ( seed / 10 ) % 2 ) ) % 2 == 0)
					{
						g.setColor( 255, 200, 0 );
					}
					else
					{
						g.setColor( 0x000000 );
					}
					g.fillTriangle( 0, 0, 0, i, i, 0 );
				}
			}
			else if ( style == 3 )
			{
				for ( int i = 0; i < 60; i++ )
				{
					posYFactor = ( seed + ( i * 12171 ) ) % 1777;
					posYFactor %= canvas.screenHeight;
					
					int red = ( seed + ( i * 127 ) ) % 777;
					red %= 0xFF + 1;
					int green = ( seed + ( i * 127 ) ) % 777;
					green %= 0xFF + 1;
					// All three components use the same formula, so every line is a shade of grey.
					int blue = ( seed + ( i * 127 ) ) % 777;
					blue %= 0xFF + 1;
											
					g.setColor( red, green, blue );
					g.drawLine( 0, posYFactor, canvas.screenWidth, posYFactor );
				}
			}
			else if ( style == 4 )
			{
				for ( int i = 0; i < 60; i++ )
				{
					posYFactor = ( seed + ( i * 23741 ) ) / 60;
					// Rounded squares of half-size 0 to 29 in shades of red.
					circleSize = ( seed + ( i ) ) % 30;
					g.setColor( ( ( seed + ( i * 77 ) ) % 777 ) % ( 0xFF + 1 ), 0, 0 );
					g.fillRoundRect( ( ( posYFactor + ( i * 177 ) ) % canvas.screenWidth ) - circleSize, ( ( posYFactor + ( i * 321 ) ) % canvas.screenHeight ) - circleSize, 2 * circleSize, 2 * circleSize, 10, 10 );
				}
			}
			else
			{
			}
			
			if ( canvas.screenWidth < 176 )
			{
				margin = 10;
			}
			
			// Draw the border
			g.setColor( 0xFFFFFF );
			// The black fill inset by one pixel leaves a one-pixel white frame.
			g.fillRect( margin, margin, canvas.screenWidth - ( margin << 1 ), canvas.screenHeight - ( margin << 1 ) );
			g.setColor( 0x000000 );
			g.fillRect( margin + 1, margin + 1, canvas.screenWidth - ( ( margin << 1 ) + 2 ), canvas.screenHeight - ( ( margin << 1 ) + 2 ) );
		}
		
		if ( loadPercent < 100 )
		{
			// Draw loading text
			canvas.drawText( g, canvas.screenWidth / 2, canvas.screenHeight / 2 - 20, loadingText, null, 4, 1 );
			
			// Draw box of loading progress
			g.setColor( 0x526152 );
			// A 100-pixel box centred horizontally, so the percent maps straight to the fill
			// width.
			g.fillRect( canvas.screenWidth / 2 - 50, canvas.screenHeight / 2, 100, 4 );
			
			// Draw the filled part of the progress bar
			g.setColor( 0, barColor, 0 );
			g.fillRect( canvas.screenWidth / 2 - 50, canvas.screenHeight / 2, loadPercent, 4 );
			
			g.setColor( 0x000000 );
			g.drawRect( canvas.screenWidth / 2 - 50, canvas.screenHeight / 2, 100, 4 );
		}
		else
		{
			// Draw stage text
			canvas.drawText( g, canvas.screenWidth / 2, canvas.screenHeight / 2 - 30, stageText, null, 4, 1 );
			// Draw ready text
			canvas.drawText( g, canvas.screenWidth / 2, canvas.screenHeight / 2 + 10, "Ready", null, 4, 1 );
		}
	}
	
	public final void onInput( GameCanvas canvas, KeyState state )
	{
		// Only canvas state 4 accepts the leave.
		if ( ( state.fire || state.confirm ) && canvas.state == 4 )
		{
			onLeave( canvas );
		}
	}
	
	protected final void onLeave( GameCanvas canvas )
	{
		super.onLeave( canvas );
		this.loadingText = null;
		this.stageText = null;
	}
	
	private String loadingText;
	private String stageText;
	
	private int seed;
	private int elapsed;
	
	private int barColor;
	private int flashTimer;
	
	private int posYFactor;
	private int circleSize;
}
