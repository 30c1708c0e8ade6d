package Com.Calvatec.NetAware;

/**
 * Each lookup scans in order and returns the first match, or null when none matches.
 */
public class k extends i
{
	public b Ü(int id)
	{
		for (int index = 0; index < z(); index++)
			if (((b)Ä(index)).C == id)
				return (b)Ä(index);
		return null;
	}

	public b findByName(String name, int type)
	{
		for (int index = 0; index < z(); index++)
			if (((b)Ä(index)).C(name, type))
				return (b)Ä(index);
		return null;
	}

	public b findMatching(b entry)
	{
		for (int index = 0; index < z(); index++)
			if (((b)Ä(index)).E(entry))
				return (b)Ä(index);
		return null;
	}
}
