/*
 * Dialog for typing and sending a text message of at most 450 characters. buildUi stacks a header
 * panel, the text area and the button panel in one column. Ctrl+Enter in the text area calls
 * trySend, and send rejects empty text before passing the truncated text to Controller.sendEvent
 * with type 1. paint draws the "Enter Message:" label above the text area once the panels exist.
 */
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

public final class SendMessageDialog extends SendDialog
    implements m
{

    public SendMessageDialog(EventLoop owner, UserEntry who, boolean multisend)
    {
        super(owner, who, 1, false, multisend);
        buildUi();
    }

    /**
     * Targets the current account and sets label before buildUi runs.
     */
    public SendMessageDialog(EventLoop owner, String what)
    {
        super(owner, Controller.currentAccount, 1, false, false);
        label = what;
        buildUi();
    }

    public void buildUi()
    {
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        setLayout(gbag);
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 0.5D;
        // REMAINDER ends the row after each added component, so the three panels stack vertically.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        headerPanel = new DelegatingPanel(this);
        headerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 25));
        gbag.setConstraints(headerPanel, gc);
        add(headerPanel);
        // The 15-pixel top inset leaves room for "Enter Message:", which paint draws 25 pixels
        // above bodyPanel.
        gc.insets = new Insets(15, 0, 0, 0);
        bodyPanel = new DelegatingPanel(this);
        // getMessageText truncates at the same 450.
        messageField = new LimitedTextArea("", 5, 63, 1, 450);
        bodyPanel.add(messageField);
        gbag.setConstraints(bodyPanel, gc);
        add(bodyPanel);
        // Insets are reset so the button panel gets no top gap.
        gc.insets = new Insets(0, 0, 0, 0);
        buildButtonPanel();
        gbag.setConstraints(buttonPanel, gc);
        add(buttonPanel);
        BaseFrame.whitenTextComponents(this);
        // pack comes after all panels are added, so the window is sized to fit them.
        pack();
        messageField.requestFocus();
    }

    public void focusMessageField()
    {
        messageField.requestFocus();
    }

    public boolean handleEvent(Event e)
    {
        // Ctrl+Enter in the message field sends
        if(e.target == messageField && e.id == Event.KEY_PRESS && e.key == Event.ENTER && (e.modifiers & Event.CTRL_MASK) != 0)
        {
            trySend();
            return true;
        } else
        {
            return super.handleEvent(e);
        }
    }

    public String getMessageText()
    {
        // For example, 500 typed characters yield the first 450.
        if(messageField.getText().length() > 450)
            return messageField.getText().substring(0, 450);
        else
            return messageField.getText();
    }

    public Message createMessage()
    {
        // Type 1 matches the type send passes to Controller.sendEvent.
        return new Message((short)1, parent.number, getMessageText());
    }

    /**
     * Empty text opens a modal notice and returns before super.send, so nothing is sent.
     */
    public void send(UserEntry receiver, int mode, int flags)
    {
        String text = getMessageText();
        if(text.length() == 0)
        {
            MessageBox dialog = new MessageBox(this, null, true);
            dialog.setMessage(32, "Can't send an empty message");
            dialog.display();
            return;
        }
        // The base send runs first; sendEvent then receives the same text checked above, and its
        // result is kept in sendResult.
        super.send(receiver, mode, flags);
        sendResult = Controller.sendEvent(receiver, 1, text, mode, flags, this);
    }

    public void draw(Graphics g, Component component)
    {
        super.draw(g, component);
        // Focus goes back to the text area after each draw.
        messageField.requestFocus();
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        // Paint can run before buildUi has built headerPanel; in that case the label is skipped.
        if(headerPanel == null)
        {
            return;
        } else
        {
            g.setFont(UiUtil.defaultFont);
            g.setColor(Color.black);
            // With bodyPanel at y = 100, the label baseline lands at y = 75.
            Point loc = bodyPanel.location();
            g.drawString("Enter Message:", loc.x, loc.y - 25);
            return;
        }
    }

    /**
     * Null until buildUi creates it.
     */
    LimitedTextArea messageField;
}
