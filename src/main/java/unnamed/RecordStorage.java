/*
 * Stores string values by key in a MIDP RecordStore, each record being the key's bytes followed by
 * the value's bytes; every storage error is caught and ignored.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordStorage
{
	public RecordStorage(
		final String storeName )
	{
		try
		{
			store = RecordStore.openRecordStore( storeName, true );
		}
		catch ( Exception e )
		{
		}
	}
	
	public final void close()
	{
		try
		{
			store.closeRecordStore();
		}
		catch ( Exception e )
		{
		}
	}
	
	public final void save(
		final String key,
		final String value )
	{
		try
		{
			final int index = findRecord( key );
			// Lookup matches by prefix, so the first record whose text starts with key is taken;
			// key "a" also matches a record saved under "ab".
			final byte[] rec = ( key + value ).getBytes();
			
			if ( index == -1 )
			{
				store.addRecord( rec, 0, rec.length );
			}
			else
			{
				store.setRecord( index, rec, 0, rec.length );
			}
		}
		catch ( Exception e )
		{
		}
	}
	
	public final String load(
		final String key )
	{
		// Empty string when the key is not found or reading fails.
		String result = "";
		
		try
		{
			int index;
			if ( ( index = findRecord( key ) ) >= 0 )
			{
				final byte[] rec = store.getRecord( index );
				// Drops the key prefix to leave the stored value.
				result = new String( rec, 0, rec.length ).substring( key.length() );
			}
		}
		catch ( Exception e )
		{
		}
		
		return result;
	}
	
	private int findRecord(
		final String key )
	{
		int index = -1;
		
		try
		{
			// With no filter or comparator, records come in no defined order.
			final RecordEnumeration re = store.enumerateRecords( null, null, true );
			while ( re.hasNextElement() )
			{
				final int next = re.nextRecordId();
				final byte[] rec = store.getRecord( next );
				final String value = new String( rec, 0, rec.length );
				
				if ( value.startsWith( key ) )
				{
					index = next;
					break;
				}
			}
			re.destroy();
		}
		catch ( Exception e )
		{
		}
		
		return index;
	}
	
	private RecordStore store;
}
