/*
 * Reusable record of one queued event. set refills all four fields so EventLoop can recycle
 * instances through the pool.
 */
package Com.Calvatec.NetAware;

public class PendingEvent
{
	public int code = 0;
	public int param = 0;
	public Object data = null;
	public EventHandler target = null;

public void set(EventHandler target, int code, int param, Object data)
{
	this.code = code;
	this.param = param;
	this.data = data;
	this.target = target;
}

}
