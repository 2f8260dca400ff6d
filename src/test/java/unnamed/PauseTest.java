/*
 * The left soft key must freeze and restart the race, the phone's pause and start calls must do
 * the same, and the right soft key leaves for page 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest
{
	@Test
	public void theSoftKeysAndThePhonePauseResumeAndLeaveTheRace() throws Exception
	{
		start();
		startRace( 1, 0 );
		pastIntro();
		
		press( LEFT_SOFT );
		waitFor( "paused", () -> game.state == 6, 2 );
		final int time = level().getTimeLeft();
		final int row = level().getCurrentRow();
		// Three seconds paused must leave the time and the row unchanged.
		GameCanvas.sleep( 3000 );
		assertEquals( time, level().getTimeLeft() );
		assertEquals( row, level().getCurrentRow() );
		press( LEFT_SOFT );
		waitFor( "the clock running again", () -> game.state == 5 && level().getTimeLeft() < time, 4 );
		
		MIDletBridge.getMIDletAccess( midlet ).pauseApp();
		assertEquals( 6, game.state );
		MIDletBridge.getMIDletAccess( midlet ).startApp();
		assertEquals( 5, game.state );
		
		press( RIGHT_SOFT );
		onPage( 1 );
	}
}
