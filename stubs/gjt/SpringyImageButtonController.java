/*
 * Stand-in for gjt's SpringyImageButtonController (the Graphic Java Toolkit, which no registry
 * serves): only the members this program calls. A press draws the button in, a release fires it.
 */
package gjt;

import java.awt.Event;

public class SpringyImageButtonController
{
	private ImageButton button;

	public SpringyImageButtonController(ImageButton button)
	{
		this.button = button;
	}

	/** The controlled button. */
	public ImageButton getButton()
	{
		return button;
	}

	/** Draws the button in and delivers an ACTION_EVENT to it, which its container handles. */
	public void fire(Event event)
	{
		button.paintInset();
		button.deliverEvent(new Event(button, Event.ACTION_EVENT, null));
	}

	/** Mouse down. */
	public boolean mouseDown(Event event, int x, int y)
	{
		button.paintInset();
		return true;
	}

	/** Mouse up. */
	public boolean mouseUp(Event event, int x, int y)
	{
		fire(event);
		return true;
	}
}
