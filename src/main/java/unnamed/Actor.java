/*
 * Base for game objects that each hold a sprite array, a numeric id and a countdown timer;
 * subclasses supply per-frame update, string events and a queryable state, and draw hands one
 * chosen sprite to its own draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Actor
{
	public Actor(
		final Sprite[] sprites,
		final int layer,
		final int id )
	{
		this.id = id;
		this.sprites = sprites;
	}
	
	public abstract void update(
		final Stage stage,
		final int currentFrame );
	
	public abstract void onEvent(
		final String event );
	
	public abstract int getAnimState(
		final Stage stage,
		final Actor from );
	
	/**
	 * True when frame divides evenly, e.g. frame 180 with multiple 90; a multiple of zero throws
	 * ArithmeticException.
	 */
	protected static boolean isMultipleOf(
		final int frame,
		final int multiple )
	{
		if ( frame % multiple == 0 )
		{
			return true;
		}
		
		return false;
	}
	
	public void handleInput(
		final Stage stage,
		KeyState keyState )
	{
	}
	
	public boolean draw(
		final Stage stage,
		final Graphics g,
		final int spriteIndex )
	{
		return sprites[ spriteIndex ].draw( stage, g );
	}
	
	public Sprite[] sprites;
	protected int timer;
	public int id;
}
