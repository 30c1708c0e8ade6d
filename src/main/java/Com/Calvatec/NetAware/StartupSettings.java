package Com.Calvatec.NetAware;

/**
 * Start-up settings, read from the command line: -dir the folder that holds Images/, Sounds/ and
 * the saved accounts, -host and -port the messaging server, -browser the command that opens a URL.
 */
public class StartupSettings
{
	public static String	dir = "./";
	public static String	host = "localhost";
	public static int		port = 4000;
	public static String	browser = "";

public static void parseArgs(String arg[])
{
	for(int k=0;k+1<arg.length;k+=2)
	{
		if(arg[k].equals("-dir"))dir = arg[k+1].endsWith("/") ? arg[k+1] : arg[k+1] + "/";
		else if(arg[k].equals("-host"))host = arg[k+1];
		else if(arg[k].equals("-port"))port = Integer.parseInt(arg[k+1]);
		else if(arg[k].equals("-browser"))browser = arg[k+1];
	}
}

}
