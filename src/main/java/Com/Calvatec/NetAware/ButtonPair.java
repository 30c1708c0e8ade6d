package Com.Calvatec.NetAware;

import gjt.ImageButton;

import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * Two image buttons that act as a toggle. Pressing one calls paintRaised on the other and passes 1 or 2 to
 * Controller.mainWindow.setFilter.
 */
public class ButtonPair extends Panel {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    private ImageButton firstButton;
    private ImageButton secondButton;

    public ButtonPair() {
        setLayout(new GridLayout(1, 2));
        firstButton = new ImageButton(Resources.allButtonImage, 1, null);
        firstButton.setController(new ButtonController(firstButton));
        add(firstButton);
        secondButton = new ImageButton(Resources.onlineButtonImage, 1, null);
        secondButton.setController(new ButtonController(secondButton));
        add(secondButton);
    }

    public boolean handleEvent(Event event) {
        if (event.target == firstButton && event.id == Event.ACTION_EVENT) {
            secondButton.paintRaised();
            Controller.mainWindow.setFilter(FIRST);
            return true;
        }
        if (event.target == secondButton && event.id == Event.ACTION_EVENT) {
            firstButton.paintRaised();
            Controller.mainWindow.setFilter(SECOND);
            return true;
        }
        return super.handleEvent(event);
    }

    /**
     * Sets the same pairing from code without calling setFilter. Values other than FIRST or SECOND leave
     * both buttons unchanged.
     */
    public void select(int which) {
        if (which == FIRST) {
            firstButton.paintInset();
            secondButton.paintRaised();
        } else if (which == SECOND) {
            secondButton.paintInset();
            firstButton.paintRaised();
        }
    }
}
