package unnamed;

import javax.microedition.lcdui.Image;

public final class FontLoader
{
	/**
	 * File layout: a two-byte big-endian length N, then N bit-inverted bytes of tab-separated
	 * glyph lines, then the image bytes. Any failure is swallowed and can leave image, glyphs or
	 * chars partly set.
	 */
	public FontLoader(
		final GameCanvas canvas,
		final String fileName )
	{
		try
		{
			// Read font file
			final byte[] fontData = MathUtil.readAsset( canvas, "fonts/" + fileName + ".sff" );
			
			// Get the size of the glyph table
			final int size = ( ( ( fontData[ 0 ] & 0xFF ) << 8 ) + ( fontData[ 1 ] & 0xFF ) );
			
			// Decode the glyph table by inverting each byte
			for ( int i = 2; i < size + 2; i++)
			{
				// XOR with all ones flips every bit, so applying it twice gives back the stored
				// byte.
				fontData[ i ] ^= 0xFFFFFFFF;
			}
			
			// Separate image and data from each other and initialize components
			image = Image.createImage( fontData, 2 + size, fontData.length - size - 2 );
			
			// Convert bytes to string
			String contents = "";
			try
			{
				contents = new String( fontData, 2, size, "UTF-8" );
			}
			catch ( Exception e )
			{
			}
			
			// Parse tab delimited file
			final String[] lines = MathUtil.split( contents, new String( new char[]{ '\r','\n'} ) );
			// There is one slot per line. Lines without five fields keep a null slot, and chars
			// grows only for five-field lines.
			glyphs = new int[ lines.length ][];
			for ( int i = 0; i < lines.length; i++ )
			{
				final String[] tokens = MathUtil.split( lines[ i ], new String( new char[]{ '\t' } ) );
				if ( tokens.length == 5 )
				{
					final int[] glyph = new int[ 4 ];
					glyph[ 0 ] = Integer.parseInt( tokens[ 1 ] );
					glyph[ 1 ] = Integer.parseInt( tokens[ 2 ] );
					glyph[ 2 ] = Integer.parseInt( tokens[ 3 ] );
					glyph[ 3 ] = Integer.parseInt( tokens[ 4 ] );
					chars += tokens[ 0 ];
					glyphs[ i ] = glyph;
				}
			}
		}
		catch ( Exception e )
		{
		}
		
		// Request garbage collection
		System.gc();
	}
	
	public int[][] glyphs;
	public Image image;
	public String chars = "";
}
