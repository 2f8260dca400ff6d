/*
 * Each of the first three items on page 3 must flip its flag and relabel itself, and the fourth
 * item returns to page 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static unnamed.Phone.*;

import org.junit.Test;

public class OptionsTest
{
	@Test
	public void eachOptionTogglesItsFlagAndLabelAndBackReturns()
	{
		start();
		press( FIRE );
		onPage( 2 );
		press( DOWN, FIRE );
		onPage( 3 );
		// The live label array of page 3, so the waits see the labels change in place.
		final String[] labels = menu().menuItems[ 2 ];
		assertEquals( "SOUND ON", labels[ 0 ] );
		
		press( FIRE );
		waitFor( "sound off", () -> !game.soundOn && labels[ 0 ].equals( "SOUND OFF" ), 2 );
		press( DOWN, FIRE );
		waitFor( "music off", () -> !game.musicOn && labels[ 1 ].equals( "MUSIC OFF" ), 2 );
		// Music off drops the track player; turning it back on chooses the menu track again.
		assertNull( Updater.track );
		press( FIRE );
		waitFor( "music on", () -> game.musicOn && labels[ 1 ].equals( "MUSIC ON" ), 2 );
		assertEquals( "JetMenu", Updater.trackName );
		press( DOWN, FIRE );
		waitFor( "vibration off", () -> !game.vibrationOn && labels[ 2 ].equals( "VIBRATION OFF" ), 2 );
		assertFalse( game.soundOn );
		
		press( DOWN, FIRE );
		onPage( 2 );
	}
}
