package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase
{
	public ScreenBase( GameCanvas instance, int style )
	{
		this.style = style;
	}
	
	public abstract void setSeed( int seed );
	
	public abstract void reset();
	
	public abstract void drawLoading( GameCanvas canvas, Graphics g, int stage );
	
	public abstract void onInput( GameCanvas canvas, KeyState state );
	
	// One step of loading progress, shown at once
	public final void advance( GameCanvas canvas )
	{
		loaded++;
		canvas.paintGame();
	}
	
	// Leave the loaded stage's screen for the race, ready to load the next one
	protected void onLeave( GameCanvas canvas )
	{
		loaded = 0;
		total = 0;
		canvas.state = 5;
	}
	
	public int style;
	
	// Loading progress: steps done and steps in all, none before a stage is loaded
	public int loaded;
	public int total;
}
