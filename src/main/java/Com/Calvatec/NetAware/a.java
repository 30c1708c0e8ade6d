package Com.Calvatec.NetAware;

public interface a
{
	public void A(int code, int param, Object data);
	public eb B();
}
