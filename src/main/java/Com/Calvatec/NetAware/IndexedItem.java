package Com.Calvatec.NetAware;

/**
 * Pairs an item with an int index; neither value is checked.
 */
public class IndexedItem {

    public int index;
    public j item;

    public IndexedItem(int index, j item)
    {
	this.index = index;
	this.item = item;
    }
}
