package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.Test;

public class RaceTest
{
	@Test
	public void theCourseRunsAfterTheCountdownAndTheJetSteersCrashesJumpsAndScores()
	{
		start();
		startRace( 1, 0 );
		assertTrue( level().isIntro() );
		final int time = level().getTimeLeft();
		GameCanvas.sleep( 3000 );
		assertEquals( time, level().getTimeLeft() );
		pastIntro();
		
		// the course's first gold lies in the jet's lane, then an obstacle, then a ramp
		waitFor( "the gold", () -> Level.getScore() == 10, 20 );
		final int[] limit = new int[ 1 ];
		waitFor( "a crash", () -> {
			if ( jet().anim == 13 )
			{
				return true;
			}
			limit[ 0 ] = level().getScrollLimit();
			return false;
		}, 20 );
		assertTrue( "slowed down", level().getScrollLimit() > limit[ 0 ] );
		
		final int x = jet().x;
		press( RIGHT, RIGHT );
		waitFor( "steered right", () -> jet().x > x, 2 );
		waitFor( "a jump", () -> jet().anim == 12, 20 );
		
		// down brakes
		final int braked = level().getScrollLimit();
		for ( int i = 0; i < 15 && level().getScrollLimit() <= braked; i++ )
		{
			press( DOWN );
		}
		assertTrue( "braked", level().getScrollLimit() > braked );
	}
}
