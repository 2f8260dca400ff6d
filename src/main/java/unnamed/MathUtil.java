package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class MathUtil
{
	public static byte[] readAsset(
		final GameCanvas canvas,
		final String fileName )
	{
		try
		{
			// Read the whole resource from the MIDlet's jar
			final InputStream in = canvas.getClass().getResourceAsStream( "/" + fileName );
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[ 1024 ];
			int count;
			while ( ( count = in.read( buffer ) ) > 0 )
			{
				out.write( buffer, 0, count );
			}
			in.close();
			return out.toByteArray();
		}
		catch ( Exception e )
		{
			return null;
		}
	}
	
	// Splits at any of the delimiter characters, leaving out empty tokens
	public static String[] split(
		final String text,
		final String delimiters )
	{
		final Vector tokens = new Vector();
		int start = 0;
		for ( int i = 0; i <= text.length(); i++ )
		{
			if ( i == text.length() || delimiters.indexOf( text.charAt( i ) ) >= 0 )
			{
				if ( i > start )
				{
					tokens.addElement( text.substring( start, i ) );
				}
				start = i + 1;
			}
		}
		
		final String[] result = new String[ tokens.size() ];
		tokens.copyInto( result );
		return result;
	}
	
	public static int clamp(
		final int value,
		final int min,
		final int max )
	{
		return Math.max( min, Math.min( max, value ) );
	}
	
	// Sine and cosine of an angle in degrees, times 100
	public static int sine(
		final int degrees )
	{
		return (int)( Math.sin( Math.toRadians( degrees ) ) * 100 );
	}
	
	public static int cosine(
		final int degrees )
	{
		return (int)( Math.cos( Math.toRadians( degrees ) ) * 100 );
	}
	
	public static int sqrt(
		final int value )
	{
		return (int)Math.sqrt( value );
	}
	
	// A jump of power p rises p * ( p + 1 ) / 2 pixels: a third of the screen at full speed
	public static int computeJumpPower(
		final int screenHeight )
	{
		return sqrt( screenHeight * 2 / 3 );
	}
	
	public static void openUrl(
		final MIDlet midlet,
		final String url )
	{
		try
		{
			midlet.platformRequest( url );
		}
		catch ( Exception e )
		{
		}
	}
}
