package Com.Calvatec.NetAware;

import java.awt.Event;
import java.awt.TextField;

/** TextField with a limit set on the number of characters that can be entered.
  * Key codes 254 and 65534 in key events are turned into a space.
 */

public final class LimitedTextField extends TextField implements m
{
	/// The maximum number of characters that can be entered (-1 if unlimited).
	private int maxLength = -1;

	/// Create a new text field with the specified size.
	public LimitedTextField (int columns) { super(columns); }

	/** Create a new text field with the specified size and limit on the number
	  * of characters that can be entered.
	 */
	public LimitedTextField (int columns, int maxLength)
	{
		super(columns);
		// Only -1 means unlimited; a limit of 0 blocks all typed input.
		this.maxLength = maxLength;
	}

	/** Create a new text field with the specified default value and size.
	 */
	public LimitedTextField (String text, int columns) {super(text, columns);}

	/** Create a new text field with a default value, the specified size, and
	  * a limit on the number of characters that can be entered.
	 */
	public LimitedTextField (String text, int columns, int maxLength)
	{
		super(text, columns);
		this.maxLength = maxLength;
	}

	/** Handle an incoming event.
	  * Once the limit has been reached, every event is swallowed except key
	  * actions, backspace and delete. Key codes 254 and 65534 in key events
	  * are changed to a space.
	 */
	public boolean handleEvent (Event evt)
	{
		// Length is checked before the character is added, so with a limit of 8 the ninth
		// keystroke is dropped. The key tests apply to non-key events too.
		if ((maxLength != -1)                 &&
			evt.id     != Event.KEY_ACTION    &&
			evt.key    != Event.BACK_SPACE    &&
			evt.key    != Event.DELETE        &&
			getText().length() >= maxLength)
			return true;
		// Only events that got past the limit check are rewritten.
		if ((evt.key == 254 || evt.key == 65534) &&
			(evt.id == Event.KEY_ACTION || evt.id == Event.KEY_ACTION_RELEASE ||
			 evt.id == Event.KEY_PRESS  || evt.id == Event.KEY_RELEASE))
			evt.key = ' ';
		return super.handleEvent(evt);
	}
}
