package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Same layout as the font file. A three-field header line sets the frame size, and each six-field
 * line is one frame.
 */
public final class SpriteSheet
{
	public SpriteSheet(
		final GameCanvas canvas,
		final String fileName )
	{
		// Read sheet file
		final byte[] sheetData = MathUtil.readAsset( canvas, fileName );
		
		// Get the size of the frame table
		final int size = ( ( ( sheetData[ 0 ] & 0xFF ) << 8 ) + ( sheetData[ 1 ] & 0xFF ) );
		
		// Decode the frame table by inverting each byte
		for ( int i = 2; i < size + 2; i++)
		{
			sheetData[ i ] ^= 0xFFFFFFFF;
		}
		
		// Separate image and data from each other and initialize components
		image = Image.createImage( sheetData, 2 + size, sheetData.length - size - 2 );
		
		// Convert bytes to string
		String contents = "";
		try
		{
			contents = new String( sheetData, 2, size, "UTF-8" );
		}
		catch ( Exception e )
		{
		}
		
		// Parse tab delimited file
		final String[] lines = MathUtil.split( contents, new String( new char[]{ '\r', '\n' } ) );
		// The header must be the first line, because frame lines are stored at i - 1.
		frames = new int[ lines.length - 1 ][];
		for ( int i = 0; i < lines.length; i++ )
		{
			final String[] tokens = MathUtil.split( lines[ i ], new String( new char[]{ '\t' } ) );
			if ( tokens.length == 3 )
			{
				// Header frame
				Integer.parseInt( tokens[ 0 ] );
				frameW = Integer.parseInt( tokens[ 1 ] );
				frameH = Integer.parseInt( tokens[ 2 ] );
			}
			else if ( tokens.length == 6 )
			{
				final int[] frame = new int[ 6 ];
				frame[ 0 ] = Integer.parseInt( tokens[ 0 ] );
				frame[ 1 ] = Integer.parseInt( tokens[ 1 ] );
				frame[ 2 ] = Integer.parseInt( tokens[ 2 ] );
				frame[ 3 ] = Integer.parseInt( tokens[ 3 ] );
				frame[ 4 ] = Integer.parseInt( tokens[ 4 ] );
				frame[ 5 ] = Integer.parseInt( tokens[ 5 ] );
				frames[ i - 1 ] = frame;
			}
		}
		
		// Request garbage collection
		System.gc();
	}
	
	public int[][] frames;
	public Image image;
	
	// Frame size from the header line
	public int frameW;
	public int frameH;
}
