package Com.Calvatec.NetAware;

/**
 * Pairs an item with an int index; neither value is checked.
 */
public class zb {

    public int ___59;
    public j ___60;

    public zb(int ___59, j ___60)
    {
	this.___59 = ___59;
	this.___60 = ___60;
    }
}
