package unnamed;

import static org.junit.Assert.assertTrue;

import game.GameScreen;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

// Starts the real JetSki MIDlet in MicroEmulator's headless mode and plays it through its keys
public final class Phone
{
	/**
	 * Raw key codes handed straight to keyPressed. -6 and -7 are the soft keys handleKey tests
	 * for; the others go through getGameAction.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	
	public static MIDlet midlet;
	public static GameScreen game;
	
	// What the MIDlet asked the phone to show, such as the addresses it handed on
	public static final Vector<String> messages = new Vector<String>();
	
	public static GameScreen start()
	{
		// messages is never cleared, so it holds what every start has seen; tests only check that
		// an entry is there.
		Message.addListener( ( level, title, text, throwable ) -> messages.add( text ) );
		Headless.main( new String[]{ "--usesystemclassloader", "game.JetSki" } );
		waitFor( "the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof game.JetSki, 10 );
		midlet = MIDletBridge.getCurrentMIDlet();
		waitFor( "the game's canvas", () -> Display.getDisplay( midlet ).getCurrent() != null, 10 );
		game = (GameScreen)Display.getDisplay( midlet ).getCurrent();
		// start returns only once the logo page shows, done sliding.
		onPage( 1 );
		return game;
	}
	
	public static void press( final int... keys )
	{
		for ( final int key : keys )
		{
			// Called from the test thread, this only queues the key; the 100 ms pause lets the
			// loop take it before the next.
			game.keyPressed( key );
			GameCanvas.sleep( 100 );
		}
	}
	
	public static void waitFor( final String what, final BooleanSupplier condition, final int seconds )
	{
		// Polls every 20 ms, and checks once more after the deadline so a condition met at the
		// last moment still passes.
		final long end = System.currentTimeMillis() + seconds * 1000L;
		while ( !condition.getAsBoolean() && System.currentTimeMillis() < end )
		{
			GameCanvas.sleep( 20 );
		}
		assertTrue( "waited for " + what, condition.getAsBoolean() );
	}
	
	public static MoverBase menu()
	{
		return ( (GameCanvas)game ).menu;
	}
	
	// Whether the menu shows the page, done sliding
	public static boolean shows( final int page )
	{
		// Both offsets must be 0, so a page still sliding does not count.
		return game.state == 2 && menu().menuState == page && ( (Mover)menu() ).offsetX == 0 && ( (Mover)menu() ).offsetY == 0;
	}
	
	public static void onPage( final int page )
	{
		waitFor( "menu page " + page, () -> shows( page ), 10 );
	}
	
	public static Level level()
	{
		return game.level;
	}
	
	public static Sprite jet()
	{
		// The jet is the player's first sprite.
		return game.player.sprites[ 0 ];
	}
	
	// From the logo page: START, then NEW GAME or RESUME (the item given), the jet skis page when a new game,
	// the loading screen and fire once it shows "Ready"
	public static void startRace( final int item, final int jetSteps )
	{
		press( FIRE );
		onPage( 2 );
		press( FIRE );
		onPage( 4 );
		for ( int i = 1; i < item; i++ )
		{
			press( DOWN );
		}
		press( FIRE );
		// With a save, RESUME goes straight to loading; NEW GAME opens the jet skis page first.
		waitFor( "the jet skis page or the loading screen", () -> game.state == 4 || shows( 5 ), 10 );
		// State 2 here means the jet skis page came, not the loading screen.
		if ( game.state == 2 )
		{
			for ( int i = 0; i < jetSteps; i++ )
			{
				press( RIGHT );
			}
			press( FIRE );
		}
		waitForLoadedStage();
		press( FIRE );
		waitFor( "the race", () -> game.state == 5, 5 );
	}
	
	// The loading screen done, showing "Stage N" and "Ready"
	public static void waitForLoadedStage()
	{
		// Loading is done when loaded reaches a total above 0.
		waitFor( "the loaded stage", () -> game.state == 4 && game.modeView.total > 0 && game.modeView.loaded == game.modeView.total, 20 );
	}
	
	// Saves a game as a cleared stage does, then leaves a race of stage 1, so that the menu is shown anew
	public static void saveGame( final int stage, final int score, final int jet )
	{
		// The same store and keys the game saves a cleared stage under.
		final RecordStorage records = new RecordStorage( "Jetski" );
		records.save( "Stage", String.valueOf( stage ) );
		records.save( "Score", String.valueOf( score ) );
		records.save( "Jetski", String.valueOf( jet ) );
		records.close();
		startRace( 1, 0 );
		press( RIGHT_SOFT );
		onPage( 1 );
	}
	
	// The intro's countdown runs, then the course
	public static void pastIntro()
	{
		// The countdown may take up to 30 seconds.
		waitFor( "the end of the countdown", () -> !level().isIntro(), 30 );
	}
}
