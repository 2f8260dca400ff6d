package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * One frame of a SpriteSheet drawn around x, y, with frame sequences stepped by wall-clock
 * milliseconds.
 */
public final class Sprite
{
	public Sprite(
		final GameCanvas canvas,
		final String fileName,
		final int pivotX,
		final int pivotY,
		final int frame,
		final int x,
		final int y,
		final int transform )
	{
		this.sheet = new SpriteSheet( canvas, fileName );
		
		// The pivot is where x and y lie in the frame, from -100 (left, top) to 100 (right, bottom)
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.frame = frame;
		this.x = x;
		this.y = y;
		this.transform = transform;
	}
	
	// Sequences are numbered from 1 in the order they are defined
	public final void defineSequence(
		final int[] frames,
		final int delay,
		final boolean loop )
	{
		sequences.addElement( frames );
		// delays runs alongside sequences: each entry is the delay and 1 for a looping sequence, 0
		// otherwise.
		delays.addElement( new int[]{ delay, loop ? 1 : 0 } );
	}
	
	// Switches to a sequence from its start'th frame; returns the frames it shows from there
	public final int play(
		final int sequence,
		final int start )
	{
		// Both the sequence and start count from 1.
		final int[] frames = (int[])sequences.elementAt( sequence - 1 );
		// Asking again for the sequence already playing leaves it where it is.
		if ( anim != sequence )
		{
			anim = sequence;
			position = start - 1;
			frame = frames[ position ];
			lastStep = System.currentTimeMillis();
		}
		
		// The count holds even when nothing changed: 5 frames from start 2 give 4.
		return frames.length - ( start - 1 );
	}
	
	// Steps the sequence once its frame time (wait, or else the sequence's delay) is over;
	// a looping sequence goes on from loopFrom, counted from 0. Returns whether a frame time was over.
	public final boolean advance(
		final int sequence,
		final int loopFrom,
		final int wait,
		final boolean loop )
	{
		if ( anim != sequence )
		{
			// A switch resets the frame time, so the first call after it usually does not step.
			play( sequence, 1 );
		}
		
		final int[] frames = (int[])sequences.elementAt( sequence - 1 );
		final int[] timing = (int[])delays.elementAt( sequence - 1 );
		final long now = System.currentTimeMillis();
		// A positive wait overrides the sequence's own delay.
		if ( now - lastStep < ( wait > 0 ? wait : timing[ 0 ] ) )
		{
			return false;
		}
		
		lastStep = now;
		// A sequence that may not loop stays on its last frame, though true is still returned.
		if ( position < frames.length - 1 )
		{
			position++;
		}
		else if ( loop && timing[ 1 ] == 1 )
		{
			// Looping needs both the caller to ask and the sequence to be defined as looping.
			position = loopFrom;
		}
		frame = frames[ position ];
		return true;
	}
	
	public final void setFrame(
		final int frame )
	{
		this.frame = frame;
	}
	
	// 1 draws the frame as it is, -1 mirrored
	public final void setFacing(
		final int facing )
	{
		// Any negative facing mirrors; zero counts as unmirrored.
		transform = facing < 0 ? javax.microedition.lcdui.game.Sprite.TRANS_MIRROR : javax.microedition.lcdui.game.Sprite.TRANS_NONE;
	}
	
	// Draws the current frame; returns whether any of it is on the screen
	public final boolean draw(
		final Stage world,
		final Graphics g )
	{
		// A region holds the source x and y, the size, and the region's offset within the full
		// frame. A mirrored frame takes its offset from the right.
		final int[] region = sheet.frames[ frame ];
		final int offsetX = transform == javax.microedition.lcdui.game.Sprite.TRANS_MIRROR ? sheet.frameW - region[ 4 ] - region[ 2 ] : region[ 4 ];
		// With frameW 40: pivot 0 gives left = x - 20, -100 gives x, and 100 gives x - 40.
		final int left = x - sheet.frameW / 2 - pivotX * sheet.frameW / 200 + offsetX;
		final int top = y - sheet.frameH / 2 - pivotY * sheet.frameH / 200 + region[ 5 ];
		
		// Compares against the world's screen size, not the Graphics clip.
		if ( left >= world.screenWidth || top >= world.screenHeight || left + region[ 2 ] <= 0 || top + region[ 3 ] <= 0 )
		{
			return false;
		}
		
		g.drawRegion( sheet.image, region[ 0 ], region[ 1 ], region[ 2 ], region[ 3 ], transform, left, top, Graphics.TOP | Graphics.LEFT );
		return true;
	}
	
	public int x;
	public int y;
	public SpriteSheet sheet;
	
	// The sequence playing, from 1; 0 before any
	public int anim;
	
	/**
	 * An index into sheet.frames, from 0.
	 */
	private int frame;
	/**
	 * The place in the current sequence, from 0.
	 */
	private int position;
	/**
	 * When the sequence last switched or stepped.
	 */
	private long lastStep;
	private int pivotX;
	private int pivotY;
	private int transform;
	private Vector sequences = new Vector();
	private Vector delays = new Vector();
}
