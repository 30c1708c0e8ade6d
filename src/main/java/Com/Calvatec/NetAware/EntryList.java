package Com.Calvatec.NetAware;

/**
 * Each lookup scans in order and returns the first match, or null when none matches.
 */
public class EntryList extends ObjectList
{
	public Entry Ü(int id)
	{
		for (int index = 0; index < count(); index++)
			if (((Entry)getAt(index)).C == id)
				return (Entry)getAt(index);
		return null;
	}

	public Entry findByName(String name, int type)
	{
		for (int index = 0; index < count(); index++)
			if (((Entry)getAt(index)).C(name, type))
				return (Entry)getAt(index);
		return null;
	}

	public Entry findMatching(Entry entry)
	{
		for (int index = 0; index < count(); index++)
			if (((Entry)getAt(index)).E(entry))
				return (Entry)getAt(index);
		return null;
	}
}
