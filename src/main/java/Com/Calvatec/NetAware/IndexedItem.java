package Com.Calvatec.NetAware;

/**
 * Pairs a submenu with an item id; neither value is checked.
 */
public class IndexedItem {

    public int itemId;
    public MenuWindow submenu;

    public IndexedItem(int itemId, MenuWindow submenu)
    {
	this.itemId = itemId;
	this.submenu = submenu;
    }
}
