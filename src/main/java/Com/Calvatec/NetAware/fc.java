package Com.Calvatec.NetAware;

import gjt.ImageButton;

import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

/**
 * Two image buttons that act as a toggle. Pressing one calls ē on the other and passes 1 or 2 to
 * lc.ग़.Ʋ.
 */
public class fc extends Panel {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    private ImageButton firstButton;
    private ImageButton secondButton;

    public fc() {
        setLayout(new GridLayout(1, 2));
        firstButton = new ImageButton(yb._ٌ, 1, null);
        firstButton.č(new qb(firstButton));
        add(firstButton);
        secondButton = new ImageButton(yb._ٍ, 1, null);
        secondButton.č(new qb(secondButton));
        add(secondButton);
    }

    public boolean handleEvent(Event event) {
        if (event.target == firstButton && event.id == 1001) {
            secondButton.ē();
            lc.ग़.Ʋ(1);
            return true;
        }
        if (event.target == secondButton && event.id == 1001) {
            firstButton.ē();
            lc.ग़.Ʋ(2);
            return true;
        }
        return super.handleEvent(event);
    }

    /**
     * Sets the same pairing from code without calling Ʋ. Values other than FIRST or SECOND leave
     * both buttons unchanged.
     */
    public void _́(int which) {
        if (which == 1) {
            firstButton.Ď();
            secondButton.ē();
        } else if (which == 2) {
            secondButton.Ď();
            firstButton.ē();
        }
    }
}
