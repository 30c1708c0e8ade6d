/*
 * Callback target for EventLoop: it receives a code, an integer parameter and an optional data
 * object.
 */
package Com.Calvatec.NetAware;

public interface EventHandler
{
	public void onEvent(int code, int param, Object data);
	public EventLoop getEventLoop();
}
