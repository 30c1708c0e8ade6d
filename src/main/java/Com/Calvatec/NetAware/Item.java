/*
 * Plain data record with public fields. The full constructor also copies value into initialValue,
 * so the starting value is kept even after value changes; the empty constructor leaves type at 4
 * and text null.
 */
package Com.Calvatec.NetAware;

public class Item implements m
{
	public int	id, group, status;
	public byte	type = 4;
	public int	value;
	public int	initialValue;
	public short	mode, level;
	public String	text;
	public int	count;

public Item() {}

public Item(int id, int group, int status, byte type, int value, short mode, short level)
{
		this.id = id;
		this.group = group;
		this.status = status;
		this.type = type;
		this.value = value;
		this.initialValue = value;
		this.mode = mode;
		this.level = level;

		text = null;
}

}
