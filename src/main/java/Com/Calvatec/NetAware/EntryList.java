package Com.Calvatec.NetAware;

/**
 * Each lookup scans in order and returns the first match, or null when none matches.
 */
public class EntryList extends ObjectList
{
	public Entry Ü(int id)
	{
		for (int index = 0; index < z(); index++)
			if (((Entry)Ä(index)).C == id)
				return (Entry)Ä(index);
		return null;
	}

	public Entry findByName(String name, int type)
	{
		for (int index = 0; index < z(); index++)
			if (((Entry)Ä(index)).C(name, type))
				return (Entry)Ä(index);
		return null;
	}

	public Entry findMatching(Entry entry)
	{
		for (int index = 0; index < z(); index++)
			if (((Entry)Ä(index)).E(entry))
				return (Entry)Ä(index);
		return null;
	}
}
