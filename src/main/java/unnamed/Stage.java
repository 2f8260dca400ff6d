/*
 * Canvas that owns the level's actors. addActor queues actors in a vector, commitActors moves them
 * into the array that updateActors steps each frame and probeActors queries, and getActor reads
 * the queue, so it works only before a commit. loadLevel turns a comma-separated level file into
 * rows of strings.
 */
package unnamed;

import bbs.framework.starter.BBSStarter;

import java.util.Vector;

public abstract class Stage extends GameCanvas
{
	public Stage(
		final BBSStarter starter )
	{
		super( starter );
		eventHandler = createEventHandler();
	}
	
	protected abstract EventHandler createEventHandler();
	
	public final void updateActors(
		final int currentFrame )
	{
		// Nothing updates in state 6 or before actors are committed.
		if ( state == 6 || actors == null )
		{
			return;
		}
		
		for ( int i = 0; i < actors.length; i++ )
		{
			actors[ i ].update( this, currentFrame );
		}
	}
	
	public final int probeActors(
		final Actor from,
		final int event )
	{
		int result = 0;
		
		if ( actors != null )
		{
			for ( int i = 0; i < actors.length; i++ )
			{
				// Skip actors with the same id; stop at the first positive answer
				if ( actors[ i ].id != from.id )
				{
					// Returns the first positive answer from an actor with a different id,
					// otherwise the last answer checked, or 0 with no other actors.
					if ( ( result = actors[ i ].getAnimState( this, from ) ) > 0 )
					{
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	protected final String[][] loadLevel(
		final int stage )
	{
		final byte[] levelData = MathUtil.readAsset( this, ( "objects/stage" + stage + ".lev" ) );
		
		// Bytes are decoded with the platform default charset.
		final String[] lines = MathUtil.split( new String( levelData ), new String( new char[]{ '\r','\n'} ) );
		final String[][] levelList = new String[ lines.length ][];
		for ( int i = 0; i < lines.length; i++ )
		{
			final String[] tokens = MathUtil.split( lines[ i ], "," );
			levelList[ i ] = new String[ tokens.length ];
			System.arraycopy(tokens, 0, levelList[ i ], 0, tokens.length );
		}
		return levelList;
	}
	
	public final void addActor(
		final Actor actor )
	{
		pendingActors.addElement( actor );
	}
	
	public final Actor getActor(
		final int actorID )
	{
		// IDs are 1-based into the queue, which commitActors empties, so calls after a commit
		// throw.
		return (Actor)pendingActors.elementAt( actorID - 1 );
	}
	
	protected final void commitActors()
	{
		// Copy contents of actor vector to array and then remove all contents
		actors = new Actor[ pendingActors.size() ];
		// The array keeps the order in which actors were added.
		pendingActors.copyInto( actors );
		pendingActors.removeAllElements();
	}
	
	public final void dispose()
	{
		// A null array makes updateActors and probeActors do nothing.
		actors = null;
		super.dispose();
	}
	
	private Vector pendingActors = new Vector();
	public EventHandler eventHandler;
	
	public Actor[] actors;
}
