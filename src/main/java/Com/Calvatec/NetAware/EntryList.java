/*
 * Searches the list's elements front to back, casting each to Entry, and returns the first that
 * passes the test, or null if none does.
 */
package Com.Calvatec.NetAware;

public class EntryList extends ObjectList
{
	/**
	 * If ids repeat, only the earliest entry is found.
	 */
	public Entry findById(int id)
	{
		for (int index = 0; index < count(); index++)
			if (((Entry)getAt(index)).id == id)
				return (Entry)getAt(index);
		return null;
	}

	public Entry findByName(String name, int id)
	{
		for (int index = 0; index < count(); index++)
			if (((Entry)getAt(index)).matches(name, id))
				return (Entry)getAt(index);
		return null;
	}

	public Entry findMatching(Entry entry)
	{
		for (int index = 0; index < count(); index++)
			if (((Entry)getAt(index)).matchesEntry(entry))
				return (Entry)getAt(index);
		return null;
	}
}
