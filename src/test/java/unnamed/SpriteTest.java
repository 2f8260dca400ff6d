/*
 * Checks Sprite's sequence numbering, frame timing, looping and off-screen test by drawing into a
 * 4 x 4 image and reading the frame back from the colour of its top-left pixel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.GameScreen;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteTest
{
	private static GameScreen game;
	
	@BeforeClass
	public static void startPhone()
	{
		game = Phone.start();
	}
	
	// sprites/frames.sif: 6 frames of 4 x 4, frame k in red 10 * ( k + 1 )
	private static Sprite sprite()
	{
		// Pivot 0 puts the frame centre at x and y, so at 2, 2 a 4 x 4 frame covers the whole
		// image.
		final Sprite sprite = new Sprite( game, "sprites/frames.sif", 0, 0, 0, 2, 2, 0 );
		sprite.defineSequence( new int[]{ 1, 2, 3 }, 30, true );
		sprite.defineSequence( new int[]{ 4, 5 }, 30, false );
		return sprite;
	}
	
	private static int shown( final Sprite sprite )
	{
		final Image image = Image.createImage( 4, 4 );
		assertTrue( sprite.draw( game, image.getGraphics() ) );
		final int[] pixel = new int[ 1 ];
		image.getRGB( pixel, 0, 1, 0, 0, 1, 1 );
		// Red 10 * ( k + 1 ) turns back into frame k: red 30 gives 2.
		return ( ( pixel[ 0 ] >> 16 ) & 0xFF ) / 10 - 1;
	}
	
	@Test
	public void sequencesAreNumberedFromOneAndPlayFromTheirStart()
	{
		final Sprite sprite = sprite();
		assertEquals( 0, shown( sprite ) );
		assertEquals( 2, sprite.play( 2, 1 ) );
		assertEquals( 2, sprite.anim );
		assertEquals( 4, shown( sprite ) );
		// Starting at the second element shows frame 2 and leaves 3 - 1 = 2 frames.
		assertEquals( 2, sprite.play( 1, 2 ) );
		assertEquals( 2, shown( sprite ) );
		sprite.setFrame( 5 );
		assertEquals( 5, shown( sprite ) );
	}
	
	@Test
	public void advanceStepsOnceAFrameTimeIsOverAndPlayDoesNotRestartIt()
	{
		final Sprite sprite = sprite();
		sprite.play( 1, 1 );
		// A wait of 1000 ms is not over yet, so the frame stays at 1.
		assertFalse( sprite.advance( 1, 0, 1000, true ) );
		assertEquals( 1, shown( sprite ) );
		GameCanvas.sleep( 40 );
		assertTrue( sprite.advance( 1, 0, 0, true ) );
		assertEquals( 2, shown( sprite ) );
		// The sequence already playing is not restarted.
		sprite.play( 1, 1 );
		assertEquals( 2, shown( sprite ) );
	}
	
	@Test
	public void aSequenceLoopsOnlyWhenDefinedAndAskedToLoop()
	{
		// sequence, loop, the frame shown after three frame times
		final int[][] runs = { { 1, 1, 2 }, { 1, 0, 3 }, { 2, 1, 5 } };
		// Sequence 1 looping steps 1, 2, 3 and back to position 1, frame 2; unlooped it stays at
		// 3; sequence 2 is defined without looping, so it stops at 5.
		for ( final int[] run : runs )
		{
			// advance switches to its sequence, then steps three frame times, looping from position 1
			final Sprite sprite = sprite();
			sprite.advance( run[ 0 ], 1, 0, run[ 1 ] == 1 );
			for ( int i = 0; i < 3; i++ )
			{
				GameCanvas.sleep( 40 );
				sprite.advance( run[ 0 ], 1, 0, run[ 1 ] == 1 );
			}
			assertEquals( run[ 2 ], shown( sprite ) );
		}
	}
	
	@Test
	public void aSpriteOffTheScreenIsNotDrawn()
	{
		final Sprite sprite = sprite();
		// At x -2 the frame spans -4 to 0, ending at the left edge.
		sprite.x = -2;
		assertFalse( sprite.draw( game, Image.createImage( 4, 4 ).getGraphics() ) );
	}
}
