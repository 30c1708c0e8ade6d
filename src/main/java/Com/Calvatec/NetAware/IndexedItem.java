package Com.Calvatec.NetAware;

/**
 * Pairs an item with an int index; neither value is checked.
 */
public class IndexedItem {

    public int ___59;
    public MenuWindow ___60;

    public IndexedItem(int ___59, MenuWindow ___60)
    {
	this.___59 = ___59;
	this.___60 = ___60;
    }
}
