/*
 * Runs a phone game as a state machine on one canvas, with subclasses filling in the menu, the
 * loading screen and the stage through the abstract hooks. keyPressed only queues key codes, and
 * updateGame drains them at the start of each tick before doing the current state's work.
 * Updater.update follows each updateGame with paintGame, whose paint draws by the same state.
 * Every changeState frees the cached images, sounds and music.
 */
package unnamed;

import bbs.framework.starter.BBSStarter;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

// The states: 1 enter the menu, 2 the menu, 3 the next stage, 4 loading, 5 the race, 6 paused,
// 7 stage cleared, 8 game over, 9 all stages cleared, 10 exit
public abstract class GameCanvas extends Canvas
{
	/**
	 * modeView is made once and reused for every stage; font slots are filled on first use by
	 * drawText.
	 */
	public GameCanvas(
		final BBSStarter starter )
	{
		this.starter = starter;
		modeView = createModeView();
		fonts = new FontLoader[ getFontNames().length ];
	}
	
	// The font files, for fonts 1 and on
	public abstract String[] getFontNames();
	
	public abstract MoverBase createMenu();
	
	public abstract ScreenBase createModeView();
	
	public abstract void loadStage();
	
	public abstract void initHud();
	
	public abstract void updateActors(
		final int currentFrame );
	
	public abstract void onTick(
		final int currentFrame );
	
	public abstract void onKeyPressed(
		final KeyState keys,
		final int currentFrame );
	
	// 1 the left soft key, 2 the right one
	protected abstract void onSoftKey(
		final int key );
	
	// Draws the race and the screens that end it
	public abstract void paintStage(
		final Graphics g );
	
	/**
	 * State 1 makes the first tick build the menu; the screen size is read once here.
	 */
	public final void start()
	{
		screenWidth = getWidth();
		screenHeight = getHeight();
		state = 1;
		new WorkerThread( this, WorkerThread.MODE_LOOP );
	}
	
	/**
	 * Only a race can be paused and only a paused race resumed; in any other state both calls do
	 * nothing.
	 */
	public final void pause()
	{
		if ( state == 5 )
		{
			state = 6;
		}
	}
	
	public final void resume()
	{
		if ( state == 6 )
		{
			state = 5;
		}
	}
	
	public static void sleep(
		final long millis )
	{
		try
		{
			Thread.sleep( millis );
		}
		catch ( InterruptedException e )
		{
		}
	}
	
	/**
	 * Since dispose runs on every change, each state must load again the images and sounds it
	 * uses; the menu is built and entered before state becomes 2.
	 */
	public final void changeState(
		final int newState )
	{
		// Free what the stage before loaded
		dispose();
		if ( newState == 2 )
		{
			menu = createMenu();
			menu.onEnter( this );
		}
		state = newState;
	}
	
	public void dispose()
	{
		images.clear();
		Updater.stop();
	}
	
	// One tick: the keys pressed since the last tick, then the state's work
	public final void updateGame()
	{
		// Queued keys are handled in arrival order, before the state's work.
		while ( !pressedKeys.isEmpty() )
		{
			final int keyCode = ( (Integer)pressedKeys.elementAt( 0 ) ).intValue();
			pressedKeys.removeElementAt( 0 );
			handleKey( keyCode );
		}
		
		switch ( state )
		{
			case 1:
				changeState( 2 );
				break;
				
			case 2:
				menu.tickMove( this );
				break;
				
			case 3:
				changeState( 4 );
				break;
				
			case 4:
				// A total of 0 means no stage is loaded; onLeave sets it back to 0 when leaving
				// for the race, so the next stage loads on the next visit to state 4.
				if ( modeView.total == 0 )
				{
					modeView.reset();
					loadStage();
					initHud();
				}
				modeView.setSeed( clock );
				break;
				
			// The paused state 6 still reaches both hooks.
			case 5:
			case 6:
			case 7:
			case 8:
				updateActors( clock );
				onTick( clock );
				break;
		}
		
		// The clock counts the milliseconds of the loop's ticks
		clock += 30;
	}
	
	/**
	 * serviceRepaints waits until paint has run, so ScreenBase.advance shows each loading step at
	 * once.
	 */
	public final void paintGame()
	{
		repaint();
		serviceRepaints();
	}
	
	protected final void paint(
		final Graphics g )
	{
		// States 1 and 10 fall here and get a black screen.
		if ( state == 2 )
		{
			menu.paintMenu( this, g );
		}
		else if ( state == 3 || state == 4 )
		{
			modeView.drawLoading( this, g, stageNumber );
		}
		else if ( state >= 5 && state <= 9 )
		{
			paintStage( g );
		}
		else
		{
			g.setColor( 0x000000 );
			g.fillRect( 0, 0, getWidth(), getHeight() );
		}
	}
	
	protected final void keyPressed(
		final int keyCode )
	{
		pressedKeys.addElement( new Integer( keyCode ) );
	}
	
	protected final void keyRepeated(
		final int keyCode )
	{
		keyPressed( keyCode );
	}
	
	private void handleKey(
		final int keyCode )
	{
		// Soft keys skip the game-action mapping and reach onSoftKey in every state.
		if ( keyCode == -6 || keyCode == -7 )
		{
			onSoftKey( keyCode == -6 ? 1 : 2 );
			return;
		}
		
		final KeyState keys = new KeyState();
		final int action = getGameAction( keyCode );
		keys.up = action == UP;
		keys.down = action == DOWN;
		keys.left = action == LEFT;
		keys.right = action == RIGHT;
		keys.fire = action == FIRE;
		// confirm depends on key 5 alone, so it may be set beside the flag of whatever action the
		// device maps to that key.
		keys.confirm = keyCode == KEY_NUM5;
		
		// Keys in states 1, 3 and 10, and in state 4 before a stage is loaded, are dropped.
		if ( state == 2 )
		{
			menu.updateInput( this, keys, clock );
		}
		else if ( state == 4 && modeView.total > 0 )
		{
			// the stage is loaded: loading runs within one tick
			modeView.onInput( this, keys );
		}
		else if ( state >= 5 && state <= 9 )
		{
			onKeyPressed( keys, clock );
		}
	}
	
	public final Image loadImage(
		final String fileName )
	{
		// A failed load returns null and is not cached, so the next call tries again.
		Image image = (Image)images.get( fileName );
		if ( image == null )
		{
			try
			{
				image = Image.createImage( "/" + fileName );
				images.put( fileName, image );
			}
			catch ( Exception e )
			{
			}
		}
		return image;
	}
	
	// Draws a line of text, or of the characters in chars (those the font lacks, such as '\0', are left out),
	// in one of the fonts that getFontNames names, placed by the Graphics anchor
	public final void drawText(
		final Graphics g,
		int x,
		int y,
		final String text,
		final char[] chars,
		final int font,
		final int anchor )
	{
		// Font numbers start at 1: font 1 is getFontNames()[0].
		if ( fonts[ font - 1 ] == null )
		{
			fonts[ font - 1 ] = new FontLoader( this, getFontNames()[ font - 1 ] );
		}
		final FontLoader loader = fonts[ font - 1 ];
		final char[] line = text != null ? text.toCharArray() : chars;
		
		// Width sums the glyph widths (column 2) and height is the tallest glyph (column 3);
		// glyphs 5 and 7 wide, anchored HCENTER at x 100, start drawing at 94.
		int width = 0;
		int height = 0;
		for ( int i = 0; i < line.length; i++ )
		{
			final int glyph = loader.chars.indexOf( line[ i ] );
			if ( glyph >= 0 )
			{
				width += loader.glyphs[ glyph ][ 2 ];
				height = Math.max( height, loader.glyphs[ glyph ][ 3 ] );
			}
		}
		
		// HCENTER wins over RIGHT, and BASELINE counts as BOTTOM.
		if ( ( anchor & Graphics.HCENTER ) != 0 )
		{
			x -= width / 2;
		}
		else if ( ( anchor & Graphics.RIGHT ) != 0 )
		{
			x -= width;
		}
		if ( ( anchor & Graphics.VCENTER ) != 0 )
		{
			y -= height / 2;
		}
		else if ( ( anchor & ( Graphics.BOTTOM | Graphics.BASELINE ) ) != 0 )
		{
			y -= height;
		}
		
		for ( int i = 0; i < line.length; i++ )
		{
			final int glyph = loader.chars.indexOf( line[ i ] );
			if ( glyph >= 0 )
			{
				final int[] region = loader.glyphs[ glyph ];
				g.drawRegion( loader.image, region[ 0 ], region[ 1 ], region[ 2 ], region[ 3 ], 0, x, y, Graphics.TOP | Graphics.LEFT );
				x += region[ 2 ];
			}
		}
	}
	
	// Loads a sound for playSound
	public final void loadSound(
		final String name )
	{
		final Player player = createPlayer( name );
		if ( player != null )
		{
			Updater.sounds.put( name, player );
		}
	}
	
	public final void playSound(
		final String name )
	{
		final Player player = (Player)Updater.sounds.get( name );
		if ( soundOn && player != null )
		{
			try
			{
				// Stopping and rewinding first makes a repeated sound restart from its beginning.
				player.stop();
				player.setMediaTime( 0 );
				player.start();
			}
			catch ( Exception e )
			{
			}
		}
	}
	
	// Chooses the music track, stopping another one
	public final void startTrack(
		final String name )
	{
		// Only records the choice; prepareTrack starts it, and choosing the same name again keeps
		// the current player.
		if ( !name.equals( Updater.trackName ) )
		{
			Updater.stopTrack( Updater.trackName );
			Updater.trackName = name;
		}
	}
	
	// Loads the chosen track and plays it in a loop while music is on
	public final void prepareTrack(
		final String name )
	{
		// The player is made only while none exists, so repeated calls start it once; a loop count
		// of -1 repeats it without end.
		if ( musicOn && Updater.track == null && name.equals( Updater.trackName ) )
		{
			Updater.track = createPlayer( name );
			try
			{
				Updater.track.setLoopCount( -1 );
				Updater.track.start();
			}
			catch ( Exception e )
			{
			}
		}
	}
	
	private Player createPlayer(
		final String name )
	{
		try
		{
			// Realizing and prefetching here moves the loading out of the first start; any failure
			// gives null.
			final Player player = Manager.createPlayer( getClass().getResourceAsStream( "/sounds/" + name + ".wav" ), "audio/x-wav" );
			player.realize();
			player.prefetch();
			return player;
		}
		catch ( Exception e )
		{
			return null;
		}
	}
	
	public final void shake(
		final int millis )
	{
		if ( vibrationOn )
		{
			Display.getDisplay( starter ).vibrate( millis );
		}
	}
	
	public BBSStarter starter;
	public int state;
	public int screenWidth;
	public int screenHeight;
	
	// The stage being played, from 1
	public int stageNumber = 1;
	
	public boolean soundOn = true;
	public boolean musicOn = true;
	public boolean vibrationOn = true;
	
	public ScreenBase modeView;
	MoverBase menu;
	
	/**
	 * Advanced by 30 each tick and passed to the hooks.
	 */
	private int clock;
	private FontLoader[] fonts;
	private Hashtable images = new Hashtable();
	private Vector pressedKeys = new Vector();
}
