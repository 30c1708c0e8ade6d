/*
 * Records an event-handling window with a key, a request id and a creation time that touch
 * refreshes. dispatch and post forward to the window's own event loop with the window as the
 * target. markUnset sets key to the UNSET marker that isUnset checks.
 */
package Com.Calvatec.NetAware;

import java.awt.Window;

public class WindowHandle
{
    /**
     * key holds UNSET after markUnset, and isUnset tests for it.
     */
    public static int UNSET = -1001;

    public DateTime timestamp = new DateTime();
    public EventHandler window;
    
    public int key, requestId;
    

    public WindowHandle(EventHandler window, int key, int requestId) 
    {
	this.window = window;
	this.key = key;
	this.requestId = requestId;
    }
    
    
    public void markUnset() { this.key = UNSET; }

    /**
     * window must be a Window, or the cast throws ClassCastException.
     */
    public void showWindow() { ((Window) this.window).show(); }

    public void dispatch(int code, int param, Object data) 
    { this.window.getEventLoop().dispatch(this.window, code, param, data); }

    public void post(int code, int param, Object data) 
    { this.window.getEventLoop().post(this.window, code, param, data); }

    public boolean isUnset() 
    { 
	if (this.key != UNSET) return false; 
	else return true;
    }
    
    public void touch()
    {
	this.timestamp.setNow();
    }

}
