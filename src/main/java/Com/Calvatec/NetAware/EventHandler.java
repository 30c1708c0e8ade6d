package Com.Calvatec.NetAware;

public interface EventHandler
{
	public void handle(int code, int param, Object data);
	public EventLoop getEventLoop();
}
