/*
 * A missing key loads as an empty string, a later save replaces an earlier one, and the values
 * outlast closing and reopening the store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordStorageTest
{
	/**
	 * Starts the emulated phone once for the record store.
	 */
	@BeforeClass
	public static void startPhone()
	{
		Phone.start();
	}
	
	@Test
	public void savesAndLoadsByKeyThroughTheRecordStore()
	{
		final RecordStorage records = new RecordStorage( "StorageTest" );
		assertEquals( "", records.load( "Stage" ) );
		records.save( "Stage", "3" );
		records.save( "Score", "120" );
		records.save( "Stage", "4" );
		records.close();
		
		final RecordStorage again = new RecordStorage( "StorageTest" );
		assertEquals( "4", again.load( "Stage" ) );
		assertEquals( "120", again.load( "Score" ) );
	}
}
