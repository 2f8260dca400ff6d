package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class MoverBase
{
	/**
	 * Starts on page 1 with its first item selected. getMenuItems runs before the subclass's own
	 * fields are set.
	 */
	public MoverBase( GameCanvas instance )
	{
		menuItems = getMenuItems();
		menuState = 1;
		index = 1;
	}
	
	// The items of each page, page 1 first
	public abstract String[][] getMenuItems();
	
	public abstract void handleSelect( GameCanvas canvas, int index );
	
	public abstract void onEnter( GameCanvas canvas );
	
	// Called once the menu has slid out to the race
	public abstract void startRace( GameCanvas canvas );
	
	public abstract void paintMenu( GameCanvas canvas, Graphics g );
	
	public abstract void updateInput( GameCanvas canvas, KeyState state, int offset );
	
	public abstract void tickMove( GameCanvas canvas );
	
	// Draws the items of the page shown one under another, the selected one in its own font and shifted by selectedShift
	public final void drawMenuItems( GameCanvas canvas, Graphics g, int x, int y, int anchor, int spacing, int font, int selectedFont, int selectedShift )
	{
		// menuState and index count from 1. An index outside the page selects none of its items.
		final String[] items = menuItems[ menuState - 1 ];
		for ( int i = 0; i < items.length; i++ )
		{
			if ( i + 1 == index )
			{
				canvas.drawText( g, x + selectedShift, y + i * spacing, items[ i ], null, selectedFont, anchor );
			}
			else
			{
				canvas.drawText( g, x, y + i * spacing, items[ i ], null, font, anchor );
			}
		}
	}
	
	// The menu has slid out: its music stops
	public void onFinish( GameCanvas canvas )
	{
		Updater.stopTrack( Updater.trackName );
	}
	
	/**
	 * menuItems[page - 1] holds the labels of that page.
	 */
	public String[][] menuItems;
	
	// The page shown, from 1, and its selected item, from 1
	public int menuState;
	public int index;
}
