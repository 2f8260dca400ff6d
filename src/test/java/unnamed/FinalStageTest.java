/*
 * A save at stage 10, resumed and cleared, must reach state 9, and FIRE there returns to page 1.
 */
package unnamed;

import static unnamed.Phone.*;

import org.junit.Test;

public class FinalStageTest
{
	@Test
	public void clearingStageTenShowsTheFinalScreenAndFireReturnsToTheMenu()
	{
		start();
		saveGame( 10, 500, 1 );
		startRace( 1, 0 );
		waitFor( "the final screen", () -> game.state == 9, 300 );
		press( FIRE );
		onPage( 1 );
	}
}
