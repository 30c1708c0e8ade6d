package Com.Calvatec.NetAware;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

/**
 * Window for sending a text message. The text is capped at 450 characters.
 */
public final class SendMessageDialog extends SendDialog
    implements m
{

    public SendMessageDialog(EventLoop parent, UserEntry who, boolean multisend)
    {
        super(parent, who, 1, false, multisend);
        ʎ();
    }

    public SendMessageDialog(EventLoop parent, String what)
    {
        super(parent, Controller._॔, 1, false, false);
        label = what;
        ʎ();
    }

    public void ʎ()
    {
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        setLayout(gbag);
        gc.fill = 1;
        gc.weightx = 0.5D;
        gc.gridwidth = 0;
        ж = new DelegatingPanel(this);
        ж.setLayout(new FlowLayout(1, 50, 25));
        gbag.setConstraints(ж, gc);
        add(ж);
        // The 15-pixel top inset leaves room for "Enter Message:", which paint draws 25 pixels
        // above з.
        gc.insets = new Insets(15, 0, 0, 0);
        з = new DelegatingPanel(this);
        // ŷ truncates at the same 450.
        messageField = new LimitedTextArea("", 5, 63, 1, 450);
        з.add(messageField);
        gbag.setConstraints(з, gc);
        add(з);
        gc.insets = new Insets(0, 0, 0, 0);
        Ż();
        gbag.setConstraints(и, gc);
        add(и);
        BaseFrame.Ѵ(this);
        pack();
        messageField.requestFocus();
    }

    public void ʍ()
    {
        messageField.requestFocus();
    }

    public boolean handleEvent(Event e)
    {
        // Ctrl+Enter in the message field sends
        if(e.target == messageField && e.id == Event.KEY_PRESS && e.key == Event.ENTER && (e.modifiers & Event.CTRL_MASK) != 0)
        {
            Ž();
            return true;
        } else
        {
            return super.handleEvent(e);
        }
    }

    /**
     * Longer text is cut, not rejected; for example, 500 characters are sent as the first 450.
     */
    public String ŷ()
    {
        if(messageField.getText().length() > 450)
            return messageField.getText().substring(0, 450);
        else
            return messageField.getText();
    }

    public Message ʌ()
    {
        return new Message((short)1, ___28.number, ŷ());
    }

    /**
     * Empty text opens a modal notice and returns before super.Ŷ, so nothing is sent.
     */
    public void Ŷ(UserEntry user, int lPort, int tLink)
    {
        String text = ŷ();
        if(text.length() == 0)
        {
            MessageBox dialog = new MessageBox(this, null, true);
            dialog.Q(32, "Can't send an empty message");
            dialog.M();
            return;
        }
        super.Ŷ(user, lPort, tLink);
        в = Controller.Я(user, 1, text, lPort, tLink, this);
    }

    /**
     * Focus is pulled back to the message field on every repaint.
     */
    public void α(Graphics g, Component c)
    {
        super.α(g, c);
        messageField.requestFocus();
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        // Paint can run before ʎ has built ж; in that case the label is skipped.
        if(ж == null)
        {
            return;
        } else
        {
            g.setFont(UiUtil.defaultFont);
            g.setColor(Color.black);
            Point loc = з.location();
            g.drawString("Enter Message:", loc.x, loc.y - 25);
            return;
        }
    }

    LimitedTextArea messageField;
}
