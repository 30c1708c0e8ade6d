/*
 * Holds a name, an id and a slot. Two entries match when their ids are equal and their names are
 * equal or both null, whatever their slots hold; the empty constructor starts with slot -1.
 */
package Com.Calvatec.NetAware;

public class Entry 
{
	public String	name;
	public int		id;
	public int		slot;

	public Entry()
	{
		this.name = null;
		this.slot = -1;
	}

	public Entry(String name, int id, int slot)
	{
		this.name = name;
		this.id = id;
		this.slot = slot;
	}

	public boolean matches(String name, int id)
	{
		if(!equalStrings(this.name, name) || (this.id != id))return false;
		return true;
	}

	public boolean matchesEntry(Entry other)
	{
		return matches(other.name, other.id);
	}

	private boolean equalStrings(String a, String b)
	{
		if(a != null)return a.equals(b);
		if(b != null)return false;
		return true;
	}

}
