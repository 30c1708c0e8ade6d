package Com.Calvatec.NetAware;

/**
 * Holds the text a dialog gathers for its caller.
 */
public class TextHolder
{
	public String text;
}
