/*
 * Starts the game, checks the menu music is playing, then presses fire and expects the main menu
 * page with its entries.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import org.junit.Test;

public class StartTest
{
	@Test
	public void fireOnTheLogoPageOpensTheMainMenuWithItsMusic()
	{
		start();
		assertEquals( "JetMenu", Updater.trackName );
		press( FIRE );
		onPage( 2 );
		assertArrayEquals( new String[]{ "START", "OPTIONS", "MORE GAMES", "EXIT" }, menu().menuItems[ 1 ] );
	}
}
