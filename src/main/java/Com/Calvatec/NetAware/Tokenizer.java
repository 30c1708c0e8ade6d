package Com.Calvatec.NetAware;

/** Returns tokens separated by a specified delimiter.
  * Returns null once the end of the string has been passed.
 */
public class Tokenizer
{
	/// Constructs a Tokenizer object for the passed String using delimiter.
	public Tokenizer (String input, char delim) { reset(input, delim); }

	/// Re-initializes this Tokenizer object for the passed String using delimiter
	public void reset (String input, char delim)
	{
		text = input;
		delimiter = delim;
		pos = 0;
		finished = false;
	}

	/// Returns the first/next token. Returns null if there are no more tokens.
	public String nextToken ()
	{
		if (finished)
			return null;
		// An empty token is returned as "", so null only ever means the end. For example, "a,,b"
		// with ',' gives "a", "", "b", then null, and "a," gives "a", "", then null.
		index = text.indexOf(delimiter, pos);
		if (index != -1)
		{
			token = text.substring(pos, index);
			pos = index + 1;
		}
		else
		{
			token = text.substring(pos);
			finished = true;
		}
		return (token.length() > 0) ? token : "";
	}

	/// Returns the rest of the string from the current position, or null if finished.
	public String remainder ()
	{
		if (finished)
			return null;
		String remainder = text.substring(pos);
		return (remainder.length() > 0) ? remainder : "";
	}

	private int pos, index;
	private String text;
	private char delimiter;
	private String token;
	private boolean finished;
}
