package Com.Calvatec.NetAware;

import java.awt.Graphics;

/**
 * Base for entries that draw themselves and can be streamed.
 */
public abstract class BaseEntry extends VersionedMessage{

    /**
     * drawnY, height and label are neither streamed by transfer nor copied by the copy constructor.
     */
    public int rowKind, group, drawnY, height;
    public String label;
    

    public BaseEntry() { }

    

    /**
     * Copies the row kind and group of another entry.
     */
    public BaseEntry(BaseEntry entry) 
    {
	this.rowKind = entry.rowKind;
	this.group = entry.group;
    }
    

    /**
     * Sets the row kind and group.
     */
    public BaseEntry(int rowKind, int group) 
    {
	this.rowKind = rowKind;
	this.group = group;
    }
    

    /**
     * Writes the ids when mode is 1, otherwise reads them back;
     * a group of 0 is written as 2.
     */
    public void transfer(PacketStream stream, int mode) 
    {
	super.transfer(stream, mode);
	
	if (mode == 1) {
	    
	    stream.writeInt(this.rowKind);
	    stream.writeInt((this.group == 0) ? 2 : this.group);
	}
	else {

	    this.rowKind = stream.readInt();
	    this.group = stream.readInt();
	}
    }
    

    /**
     * Subclasses must paint their own data.
     */
    public abstract int drawRow (Graphics g, int y, int width, boolean selected);
    
    /**
     * The stored height of this item.
     */
    public int getHeight() { return this.height; }
    
    /**
     * Returns the stored height; subclasses may draw here.
     */
    public int   drawIcon(Graphics g, int y, int width, boolean selected, boolean blinkPass, boolean blinkOn) 
    { return this.height; }

}
