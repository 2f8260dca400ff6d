/*
 * Checks MathUtil's helpers against small worked values.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest
{
	@Test
	public void splitsAtAnyDelimiterLeavingOutEmptyTokens()
	{
		assertArrayEquals( new String[]{ "jetski", "0", "200", "1" }, MathUtil.split( "jetski,0,200,1", "," ) );
		// Both \r and \n are delimiters, so the blank line and the trailing break give no empty
		// tokens.
		assertArrayEquals( new String[]{ "wave,0,0", "jetski" }, MathUtil.split( "wave,0,0\r\n\r\njetski\r\n", "\r\n" ) );
		assertEquals( 0, MathUtil.split( "", "," ).length );
	}
	
	@Test
	public void clampKeepsAValueInItsRange()
	{
		assertEquals( 0, MathUtil.clamp( -1, 0, 5 ) );
		assertEquals( 3, MathUtil.clamp( 3, 0, 5 ) );
		assertEquals( 5, MathUtil.clamp( 9, 0, 5 ) );
	}
	
	@Test
	public void sineAndCosineTakeDegreesAndGiveHundredths()
	{
		assertEquals( 100, MathUtil.sine( 90 ) );
		assertEquals( -100, MathUtil.sine( 270 ) );
		assertEquals( -100, MathUtil.cosine( 180 ) );
		// Truncating can lose a hundredth here, hence the delta of 1.
		assertEquals( 50, MathUtil.cosine( 60 ), 1 );
		assertEquals( 8, MathUtil.sqrt( 66 ) );
	}
	
	@Test
	public void aFullSpeedJumpRisesAboutAThirdOfTheScreen()
	{
		final int power = MathUtil.computeJumpPower( 220 );
		// 220 gives sqrt( 146 ) = 12, and 12 * 13 / 2 = 78, within 12 of 220 / 3 = 73.
		assertEquals( 220 / 3, power * ( power + 1 ) / 2, power );
	}
}
