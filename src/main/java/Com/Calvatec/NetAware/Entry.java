package Com.Calvatec.NetAware;

public class Entry 
{
	public String	name;
	public int		C;
	public int		slot;

	public Entry()
	{
		this.name = null;
		this.slot = -1;
	}

	public Entry(String name, int C, int slot)
	{
		this.name = name;
		this.C = C;
		this.slot = slot;
	}

	public boolean C(String name, int C)
	{
		if(!equalStrings(this.name, name) || (this.C != C))return false;
		return true;
	}

	public boolean E(Entry e)
	{
		return C(e.name, e.C);
	}

	private boolean equalStrings(String a, String b)
	{
		if(a != null)return a.equals(b);
		if(b != null)return false;
		return true;
	}

}
