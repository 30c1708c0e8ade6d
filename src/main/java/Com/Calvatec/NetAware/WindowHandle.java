package Com.Calvatec.NetAware;

import java.awt.Window;

public class WindowHandle
{
    /**
     * status holds UNSET after reset, and isUnset tests for it.
     */
    public static int UNSET = -1001;

    public r worker = new r();
    public a owner;
    
    public int status, position;
    

    public WindowHandle(a owner, int status, int position) 
    {
	this.owner = owner;
	this.status = status;
	this.position = position;
    }
    
    
    public void reset() { this.status = UNSET; }

    /**
     * owner must be a Window, or the cast throws ClassCastException.
     */
    public void show() { ((Window) this.owner).show(); }

    public void send(int id, int index, Object obj) 
    { this.owner.B().Ƥ(this.owner, id, index, obj); }

    public void post(int id, int index, Object obj) 
    { this.owner.B().ƥ(this.owner, id, index, obj); }

    public boolean isUnset() 
    { 
	if (this.status != UNSET) return false; 
	else return true;
    }
    
    public void cleanup()
    {
	this.worker.ő();
    }

}
