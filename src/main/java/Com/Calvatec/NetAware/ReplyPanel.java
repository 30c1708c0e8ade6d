/*
 * Shows one Message in a read-only text area with a row of action buttons beneath it. buildUi lays
 * out the area and the Reply button, plus the Add button when owner.parent.group is 1. setItem
 * then fills the text and chooses which buttons are live from the message type. handleEvent and
 * the two helper methods pass a press to Controller and report code 112 to owner. draw paints the
 * frame behind the button row, and onLeave acts only on type 8 messages.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;

public final class ReplyPanel extends ResponsePanel
    implements Drawable
{
    ReplyPanel(BaseFrame owner)
    {
        super(owner);
        buildUi();
    }

    void buildUi()
    {
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        setLayout(gridbaglayout);
        gridbagconstraints.fill = GridBagConstraints.BOTH;
        gridbagconstraints.gridwidth = GridBagConstraints.REMAINDER;
        textPanel = new Panel();
        textArea = new LimitedTextArea("", 5, 52, 1, 450);
        textPanel.add(textArea);
        gridbaglayout.setConstraints(textPanel, gridbagconstraints);
        add(textPanel);
        // The DelegatingPanel is given this panel, whose draw method paints only when the
        // component passed in is buttonPanel.
        buttonPanel = new DelegatingPanel(this);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 15));
        // The Add button exists only when owner.parent.group is 1. Otherwise addButton stays null and
        // never matches an event target.
        if(owner.parent.group == 1)
            buttonPanel.add(addButton = new Button("Add To Contact List"));
        // Reply is always present, but setItem may disable or hide it.
        buttonPanel.add(replyButton = new Button("Reply"));
        gridbaglayout.setConstraints(buttonPanel, gridbagconstraints);
        add(buttonPanel);
        textArea.setEditable(false);
        BaseFrame.whitenTextComponents(this);
    }

    /**
     * message must be a Message, or the cast throws ClassCastException. The return value is always
     * 0.
     */
    int setItem(int index, Object object)
    {
        message = (Message)object;
        // Type 9 shows only the part of the text from the UserEntry.packedLength offset on, and cannot be replied
        // to.
        if(message.type == 9)
        {
            textArea.setText(message.text.substring(UserEntry.packedLength(message.text)));
            replyButton.enable(false);
        } else
        if(message.type == 1)
        {
            textArea.setText(message.text);
            replyButton.enable(true);
        } else
        if(message.type == 13 || message.type == 14)
        {
            // sendButton exists only after a type 13 or 14 message has been set. Until then it is
            // null, so it never matches an event target and launchIcqProgram must not be called.
            buttonPanel.add(sendButton = new Button("Send ICQ Program"));
            sendButton.enable(true);
            replyButton.hide();
            // For these and all other types the long text comes from describe, with "" as the
            // fallback.
            textArea.setText(message.describe(""));
        } else
        {
            replyButton.enable(true);
            textArea.setText(message.describe(""));
        }
        return 0;
    }

    public void draw(Graphics g, Component component)
    {
        if(component == buttonPanel)
        {
            Rectangle bounds = buttonPanel.bounds();
            // The frame is inset 5 pixels on every side, so a 300-wide row gives a 290-wide frame.
            UiUtil.drawPanel(g, "Response Action: ", 5, 5, bounds.width - 10, bounds.height - 10, UiUtil.BG_COLOR);
        }
    }

    public boolean handleEvent(Event event)
    {
        if(event.id == Event.ACTION_EVENT)
            if(event.target == replyButton)
            {
                // Disabling the button first stops a second click from sending twice. Code 112 is
                // sent to owner after every reply and send.
                replyButton.enable(false);
                Controller.showSendMessage(contact, false);
                owner.onEvent(112, 0, null);
            } else
            if(event.target == sendButton)
            {
                sendButton.enable(false);
                Controller.searchOrWatch(true);
                owner.onEvent(112, 0, null);
            } else
            if(event.target == addButton)
            {
                // The boolean that addContact returns is not used here.
                Controller.addContact(owner.parent, this, false);
                // After Controller.addContact, the button stays enabled only if owner.parent.group is still 1.
                addButton.enable(owner.parent.group == 1);
            }
        // Every event is reported as handled, including ones that match no button.
        return true;
    }

    /**
     * Takes the same steps as the Reply branch of handleEvent.
     */
    void sendReply()
    {
        replyButton.enable(false);
        Controller.showSendMessage(contact, false);
        owner.onEvent(112, 0, null);
    }

    /**
     * Takes the same steps as the Send branch of handleEvent, so sendButton must already exist.
     */
    void launchIcqProgram()
    {
        sendButton.enable(false);
        Controller.searchOrWatch(true);
        owner.onEvent(112, 0, null);
    }

    /**
     * message must have been set by setItem first, or reading its type throws
     * NullPointerException.
     */
    void onLeave()
    {
        // Only type 8 messages trigger Controller.authorizationGranted here.
        if(message.type == 8)
            Controller.authorizationGranted(contact, owner);
    }

    Message message;
    Panel textPanel;
    DelegatingPanel buttonPanel;
    LimitedTextArea textArea;
    Button replyButton;
    Button addButton;
    Button sendButton;
}
