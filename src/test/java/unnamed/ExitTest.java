/*
 * The fourth item on page 2 must end the MIDlet in state 10 with starter cleared, and hand the
 * phone the same partner address as the third item.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static unnamed.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void exitSlidesTheMenuOutAndEndsTheMidlet()
	{
		start();
		press( FIRE );
		onPage( 2 );
		press( DOWN, DOWN, DOWN, FIRE );
		waitFor( "the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet, 10 );
		assertEquals( 10, game.state );
		assertNull( game.starter );
		waitFor( "the address handed on", () -> messages.contains( "MIDlet requests that the device handle the following URL: "
			+ "http://moregames.example/?partner=R17" ), 5 );
	}
}
