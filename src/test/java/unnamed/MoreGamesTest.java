/*
 * The third item on page 2 must hand the partner address to the phone and leave the menu on page
 * 2.
 */
package unnamed;

import static unnamed.Phone.*;

import org.junit.Test;

public class MoreGamesTest
{
	@Test
	public void moreGamesHandsThePartnerAddressToThePhone()
	{
		start();
		press( FIRE );
		onPage( 2 );
		press( DOWN, DOWN, FIRE );
		waitFor( "the address handed on", () -> messages.contains( "MIDlet requests that the device handle the following URL: "
			+ "http://moregames.example/?partner=R17" ), 5 );
		onPage( 2 );
	}
}
