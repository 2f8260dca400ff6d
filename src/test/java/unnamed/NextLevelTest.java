/*
 * Clearing stage 1 with the jet three steps right must carry the score into stage 2 and save stage
 * 2, that score and jet 4 to the record store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import org.junit.Test;

public class NextLevelTest
{
	@Test
	public void clearingAStageSavesItAndLoadsTheNext()
	{
		start();
		startRace( 1, 3 );
		waitFor( "NEXT LEVEL", () -> game.state == 7, 150 );
		final int score = Level.getScore();
		
		press( FIRE );
		waitForLoadedStage();
		assertEquals( 2, game.stageNumber );
		assertEquals( score, Level.getScore() );
		final RecordStorage records = new RecordStorage( "Jetski" );
		assertEquals( "2", records.load( "Stage" ) );
		assertEquals( String.valueOf( score ), records.load( "Score" ) );
		assertEquals( "4", records.load( "Jetski" ) );
	}
}
