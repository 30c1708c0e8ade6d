/*
 * Starts the client in a fixed order: it parses the arguments, prepares the event pool, creates
 * the event loop, loads images and sounds (exiting with status 1 if that fails), opens the main
 * window, then runs the event loop on the starting thread until the loop stops.
 */
package Com.Calvatec.NetAware;

public class CNetAwareApp
{
	public static String VERSION = "1.0";

	public EventLoop        eventLoop;

public static void main(String arg[])
{
	new CNetAwareApp(arg);
}

private CNetAwareApp(String arg[])
{
	StartupSettings.parseArgs(arg);

	ObjectPool.init();

	eventLoop       = new EventLoop();

	if (!Resources.loadAll())
	{
		System.err.println("Error loading Images and Sounds");
		System.exit(1);
	}

	Controller.init(new MainWindow(eventLoop), null);
	eventLoop.run();
}

}
