/*
 * A new game, picked after a BACK from page 4, must race stage 1 with the jet chosen on page 5,
 * checked by comparing sprite sheet pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static unnamed.Phone.*;

import game.MainMenu;

import org.junit.Test;

public class NewGameTest
{
	/**
	 * The top-left pixel of frame 0, which tells the jet images apart.
	 */
	private static int firstPixel( final SpriteSheet sheet )
	{
		final int[] pixel = new int[ 1 ];
		sheet.image.getRGB( pixel, 0, 1, sheet.frames[ 0 ][ 0 ], sheet.frames[ 0 ][ 1 ], 1, 1 );
		return pixel[ 0 ];
	}
	
	@Test
	public void aNewGameRacesStageOneWithTheChosenJet()
	{
		start();
		press( FIRE );
		onPage( 2 );
		press( FIRE );
		onPage( 4 );
		// BACK returns to the main menu
		press( DOWN, FIRE );
		onPage( 2 );
		press( FIRE );
		onPage( 4 );
		press( FIRE );
		onPage( 5 );
		// Three steps right and one left leave the third jet chosen.
		press( RIGHT, RIGHT, RIGHT, LEFT, FIRE );
		waitForLoadedStage();
		press( FIRE );
		waitFor( "the race", () -> game.state == 5, 5 );
		
		assertEquals( 1, game.stageNumber );
		assertEquals( 3, MainMenu.jetSkin );
		assertEquals( firstPixel( new SpriteSheet( game, "sprites/jet3.sif" ) ), firstPixel( jet().sheet ) );
		assertNotEquals( firstPixel( new SpriteSheet( game, "sprites/jet1.sif" ) ), firstPixel( jet().sheet ) );
	}
}
