package Com.Calvatec.NetAware;

public interface EventHandler
{
	public void A(int code, int param, Object data);
	public EventLoop B();
}
