package unnamed;

public final class KeyState
{
	// Keys held down, filled by the canvas from the keys it gets
	public boolean up;
	public boolean down;
	public boolean left;
	public boolean right;
	public boolean fire;
	public boolean confirm;
}
