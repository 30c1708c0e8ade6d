package Com.Calvatec.NetAware;

import gjt.ImageButton;
import gjt.SpringyImageButtonController;

import java.awt.Event;

public class ButtonController extends SpringyImageButtonController
{
    public ButtonController(ImageButton imagebutton)
    {
        super(imagebutton);
    }

    /**
     * Forwards the event to fire only while getButton().isInset() is false. It always returns true, so the event is
     * consumed.
     */
    public boolean mouseDown(Event event, int x, int y)
    {
        if(!getButton().isInset())
            fire(event);
        return true;
    }

    /**
     * Consumes the event without acting on it.
     */
    public boolean mouseUp(Event event, int x, int y)
    {
        return true;
    }
}
