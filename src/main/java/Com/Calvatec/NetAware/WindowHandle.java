package Com.Calvatec.NetAware;

import java.awt.Window;

public class WindowHandle
{
    /**
     * status holds UNSET after reset, and isUnset tests for it.
     */
    public static int UNSET = -1001;

    public DateTime н = new DateTime();
    public EventHandler о;
    
    public int п, р;
    

    public WindowHandle(EventHandler о, int п, int р) 
    {
	this.о = о;
	this.п = п;
	this.р = р;
    }
    
    
    public void ſ() { this.п = UNSET; }

    /**
     * owner must be a Window, or the cast throws ClassCastException.
     */
    public void Ƅ() { ((Window) this.о).show(); }

    public void Ɓ(int id, int index, Object obj) 
    { this.о.B().Ƥ(this.о, id, index, obj); }

    public void ƃ(int id, int index, Object obj) 
    { this.о.B().ƥ(this.о, id, index, obj); }

    public boolean isUnset() 
    { 
	if (this.п != UNSET) return false; 
	else return true;
    }
    
    public void ƀ()
    {
	this.н.ő();
    }

}
