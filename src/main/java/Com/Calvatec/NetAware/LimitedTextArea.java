/*
 * AWT text area that can cap its text length and that rewrites two particular key codes to a space
 * before the normal event handling runs.
 */
package Com.Calvatec.NetAware;

import java.awt.Event;
import java.awt.TextArea;

public final class LimitedTextArea extends TextArea implements m
{
	private int maxLength = -1;

public LimitedTextArea(String text, int rows, int columns, int scrolltype)
{
	super(text, rows, columns, scrolltype);
}

public LimitedTextArea(String text, int rows, int columns, int scrolltype, int maxLength)
{
	super(text, rows, columns, scrolltype);
	this.maxLength = maxLength;
}

public boolean handleEvent(Event event)
{
	// When a cap is set and the text is at or past it, any event other than KEY_ACTION, Backspace
	// or Delete is swallowed by returning true. The test looks at every event id, not only key
	// presses.
	if(maxLength != -1 && event.id != Event.KEY_ACTION && event.key != Event.BACK_SPACE && event.key != Event.DELETE
													&& getText().length() >= maxLength)
	{
		return true;
	}
	else if(event.key == 254 || event.key == 65534)
	{
		//	map these key codes to a plain space
		if(event.id == Event.KEY_ACTION || event.id == Event.KEY_ACTION_RELEASE || event.id == Event.KEY_PRESS || event.id == Event.KEY_RELEASE)
		{
			event.key = ' ';
		}
	}

	return super.handleEvent(event);
}

}
