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
     * Forwards the event to Ҁ only while ѿ().đ() is false. It always returns true, so the event is
     * consumed.
     */
    public boolean п(Event event, int i, int j)
    {
        if(!ѿ().đ())
            Ҁ(event);
        return true;
    }

    /**
     * Consumes the event without acting on it.
     */
    public boolean т(Event event, int i, int j)
    {
        return true;
    }
}
