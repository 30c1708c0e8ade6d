package Com.Calvatec.NetAware;

import java.awt.Graphics;

/**
 * Base for entries that draw themselves and can be streamed.
 */
public abstract class BaseEntry extends db{

    /**
     * tag, height and text are neither streamed by ƣ nor copied by the copy constructor.
     */
    public int rowId, typeId, tag, height;
    public String text;
    

    public BaseEntry() { }

    

    /**
     * Copies the row and type ids of another entry.
     */
    public BaseEntry(BaseEntry entry) 
    {
	this.rowId = entry.rowId;
	this.typeId = entry.typeId;
    }
    

    /**
     * Sets the row and type ids.
     */
    public BaseEntry(int rowId, int typeId) 
    {
	this.rowId = rowId;
	this.typeId = typeId;
    }
    

    /**
     * Writes the ids when operation is 1, otherwise reads them back;
     * a type id of 0 is written as 2.
     */
    public void ƣ(ab bus, int operation) 
    {
	super.ƣ(bus, operation);
	
	if (operation == 1) {
	    
	    bus.Ə(this.rowId);
	    int realTag = (this.typeId == 0) ? 2 : this.typeId;
	    bus.Ə(realTag);
	}
	else {

	    this.rowId = bus.ƒ();
	    this.typeId = bus.ƒ();
	}
    }
    

    /**
     * Subclasses must paint their own data.
     */
    public abstract int ƅ (Graphics g, int y, int depth, boolean isDown);
    
    /**
     * The stored height of this item.
     */
    public int Ƈ() { return this.height; }
    
    /**
     * Returns the stored height; subclasses may draw here.
     */
    public int   Ɔ(Graphics g, int y, int depth, boolean isDown, boolean isHot, boolean isFirst) 
    { return this.height; }

}
