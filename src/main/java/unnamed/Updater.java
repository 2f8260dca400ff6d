package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Player;

public final class Updater
{
	// One tick of the game loop
	public static void update(
		final GameCanvas canvas )
	{
		canvas.updateGame();
		canvas.paintGame();
	}
	
	// Stops the sounds and the music loop
	public static void stop()
	{
		stopTrack( trackName );
		for ( final Enumeration e = sounds.elements(); e.hasMoreElements(); )
		{
			close( (Player)e.nextElement() );
		}
		sounds.clear();
	}
	
	public static void stopTrack(
		final String name )
	{
		if ( track != null && trackName.equals( name ) )
		{
			close( track );
			track = null;
		}
	}
	
	private static void close(
		final Player player )
	{
		try
		{
			player.stop();
			player.close();
		}
		catch ( Exception e )
		{
		}
	}
	
	// The music track chosen, and its player once prepared
	static String trackName;
	static Player track;
	
	// Sound effects by name
	static Hashtable sounds = new Hashtable();
}
