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
		// During the countdown the time left stands still.
		assertTrue( level().isIntro() );
		final int time = level().getTimeLeft();
		GameCanvas.sleep( 3000 );
		assertEquals( time, level().getTimeLeft() );
		pastIntro();
		
		// the course's first gold lies in the jet's lane, then an obstacle, then a ramp
		waitFor( "the gold", () -> Level.getScore() == 10, 20 );
		// Holds the scroll limit last seen before anim 13, the crash, so the crash's slowdown can
		// be checked.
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
		// Two rights should move the jet right of where it was; anim 12 is then the jump.
		press( RIGHT, RIGHT );
		waitFor( "steered right", () -> jet().x > x, 2 );
		waitFor( "a jump", () -> jet().anim == 12, 20 );
		
		// down brakes on some ticks only, so it is held as on the phone: pressed again until the scroll limit rises
		// between two looks (by itself it only falls); a crash raises it too, so no rise counts while the jet crashes
		final int[] before = { level().getScrollLimit() };
		waitFor( "braked", () -> {
			final int now = level().getScrollLimit();
			final boolean crashed = jet().anim == 13;
			if ( !crashed && now > before[ 0 ] )
			{
				return true;
			}
			before[ 0 ] = now;
			if ( !crashed )
			{
				press( DOWN );
			}
			return false;
		}, 10 );
		
		// items are met where they are drawn: at the left edge the course is drawn shifted right with the jet,
		// so the left lane's next clock passes by beside the jet
		waitFor( "the left edge", () -> {
			// x equal to half the frame's width is the jet at the left edge.
			if ( jet().x == jet().sheet.frameW / 2 )
			{
				return true;
			}
			press( LEFT );
			return false;
		}, 10 );
		// Looks back from the row before the current one for the nearest row whose left lane holds
		// tile 9, the clock.
		int row = level().getCurrentRow() - 1;
		while ( game.tileMap[ row ][ 0 ] != 9 )
		{
			row--;
		}
		final int clock = row;
		waitFor( "the clock's row", () -> level().getCurrentRow() < clock, 30 );
		// The clock is still in the map after its row passed, so the jet went by without taking
		// it.
		assertEquals( 9, game.tileMap[ clock ][ 0 ] );
	}
}
