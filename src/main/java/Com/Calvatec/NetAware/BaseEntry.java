package Com.Calvatec.NetAware;

import java.awt.Graphics;

/**
 * Base for entries that draw themselves and can be streamed.
 */
public abstract class BaseEntry extends VersionedMessage{

    /**
     * tag, height and text are neither streamed by ƣ nor copied by the copy constructor.
     */
    public int с, т, у, ф;
    public String х;
    

    public BaseEntry() { }

    

    /**
     * Copies the row and type ids of another entry.
     */
    public BaseEntry(BaseEntry entry) 
    {
	this.с = entry.с;
	this.т = entry.т;
    }
    

    /**
     * Sets the row and type ids.
     */
    public BaseEntry(int с, int т) 
    {
	this.с = с;
	this.т = т;
    }
    

    /**
     * Writes the ids when operation is 1, otherwise reads them back;
     * a type id of 0 is written as 2.
     */
    public void ƣ(PacketStream bus, int operation) 
    {
	super.ƣ(bus, operation);
	
	if (operation == 1) {
	    
	    bus.writeInt(this.с);
	    int realTag = (this.т == 0) ? 2 : this.т;
	    bus.writeInt(realTag);
	}
	else {

	    this.с = bus.readInt();
	    this.т = bus.readInt();
	}
    }
    

    /**
     * Subclasses must paint their own data.
     */
    public abstract int ƅ (Graphics g, int y, int depth, boolean isDown);
    
    /**
     * The stored height of this item.
     */
    public int Ƈ() { return this.ф; }
    
    /**
     * Returns the stored height; subclasses may draw here.
     */
    public int   Ɔ(Graphics g, int y, int depth, boolean isDown, boolean isHot, boolean isFirst) 
    { return this.ф; }

}
