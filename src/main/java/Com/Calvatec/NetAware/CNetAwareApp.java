package Com.Calvatec.NetAware;

public class CNetAwareApp
{
	public static String VERSION = "1.0";

	public eb        eventLoop;

public static void main(String arg[])
{
	new CNetAwareApp(arg);
}

private CNetAwareApp(String arg[])
{
	l.ß(arg);

	gb.ƪ();

	eventLoop       = new eb();

	if (!yb._̤())
	{
		System.err.println("Error loading Images and Sounds");
		System.exit(1);
	}

	lc.β(new hb(eventLoop), null);
	eventLoop.Ʀ();
}

}
