/*
 * Callback taking the stage, an argument array and an index.
 */
package unnamed;

public abstract class EventHandler
{
	public abstract void handle(
		final Stage stage,
		final String[] args,
		final int index );
}
