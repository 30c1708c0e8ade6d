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
	public ImageButton ѿ()
	{
		return button;
	}

	/** Draws the button in and delivers an ACTION_EVENT to it, which its container handles. */
	public void Ҁ(Event event)
	{
		button.Ď();
		button.deliverEvent(new Event(button, Event.ACTION_EVENT, null));
	}

	/** Mouse down. */
	public boolean п(Event event, int x, int y)
	{
		button.Ď();
		return true;
	}

	/** Mouse up. */
	public boolean т(Event event, int x, int y)
	{
		Ҁ(event);
		return true;
	}
}
