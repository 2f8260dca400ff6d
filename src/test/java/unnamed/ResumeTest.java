/*
 * With a saved game, page 4 lists RESUME first and restores stage, score and jet; NEW GAME, its
 * second item, resets them to 1, 0 and 1.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import game.MainMenu;

import org.junit.Test;

public class ResumeTest
{
	@Test
	public void resumeContinuesWhereTheRecordStoreSaysAndNewGameStartsAgain()
	{
		start();
		saveGame( 3, 120, 4 );
		startRace( 1, 0 );
		assertArrayEquals( new String[]{ "RESUME", "NEW GAME", "BACK" }, menu().menuItems[ 3 ] );
		assertEquals( 3, game.stageNumber );
		assertEquals( 120, Level.getScore() );
		assertEquals( 4, MainMenu.jetSkin );
		
		press( RIGHT_SOFT );
		onPage( 1 );
		startRace( 2, 0 );
		assertEquals( 1, game.stageNumber );
		assertEquals( 0, Level.getScore() );
		assertEquals( 1, MainMenu.jetSkin );
	}
}
