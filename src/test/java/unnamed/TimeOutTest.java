/*
 * Runs a race to a score of 10, forces the clock to its last second, then checks game over and
 * that fire leads back through the menus.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class TimeOutTest
{
	@Test
	public void timeOutEndsInGameOverAndFireReturnsToTheMenu() throws Exception
	{
		start();
		startRace( 1, 0 );
		pastIntro();
		waitFor( "the gold", () -> Level.getScore() == 10, 20 );
		
		// the last second of the clock
		final Field timeLeft = Level.class.getDeclaredField( "timeLeft" );
		// The field is private, so reflection must switch access on before writing it.
		timeLeft.setAccessible( true );
		timeLeft.setInt( level(), 1 );
		waitFor( "GAME OVER", () -> game.state == 8, 10 );
		
		press( FIRE );
		onPage( 1 );
		assertEquals( 0, Level.getScore() );
		press( FIRE );
		onPage( 2 );
	}
}
