/*
 * Dialog that sends a URL together with a short description to a user entry. The constructor
 * stores the starting URL and calls buildUi. buildUi stacks a header panel, a body panel holding
 * the URL and description fields, and the inherited button panel. getMessageText joins the two
 * fields into one string, and both send and createMessage use that string as the payload.
 * Ctrl+Enter in either field calls trySend, and draw paints the field captions onto the body
 * panel.
 */
package Com.Calvatec.NetAware;

import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

public final class SendUrlDialog extends SendDialog
    implements Drawable
{

    public SendUrlDialog(EventLoop owner, UserEntry who, String url)
    {
        // The type code 4 passed here is the same one that send hands to Controller.sendEvent and
        // that createMessage puts in the Message.
        super(owner, who, 4, false, false);
        // A null url becomes an empty string, so urlField.setText always gets a non-null value.
        if(url == null)
            initialText = new String();
        else
            initialText = new String(url);
        buildUi();
    }

    public void buildUi()
    {
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        setLayout(gbag);
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 0.5D;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        headerPanel = new DelegatingPanel(this);
        headerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 25));
        gbag.setConstraints(headerPanel, gc);
        add(headerPanel);
        bodyPanel = new DelegatingPanel(this);
        GridBagLayout subGbag = new GridBagLayout();
        GridBagConstraints subGc = new GridBagConstraints();
        bodyPanel.setLayout(subGbag);
        subGc.fill = GridBagConstraints.BOTH;
        subGc.gridwidth = GridBagConstraints.REMAINDER;
        // The 20-pixel top inset leaves room for the labels that draw draws 2 pixels above each
        // field.
        subGc.insets = new Insets(20, 5, 0, 5);
        // The second argument matches the 255-character cap that getMessageText applies to the
        // URL, and the description field below pairs with its 100 cap.
        urlField = new LimitedTextField(63, 255);
        subGbag.setConstraints(urlField, subGc);
        bodyPanel.add(urlField);
        descField = new LimitedTextField(64, 100);
        subGbag.setConstraints(descField, subGc);
        bodyPanel.add(descField);
        gbag.setConstraints(bodyPanel, gc);
        add(bodyPanel);
        buildButtonPanel();
        gbag.setConstraints(buttonPanel, gc);
        add(buttonPanel);
        urlField.setText(initialText);
        BaseFrame.whitenTextComponents(this);
        // Focus goes to the description field both before and after pack, so it is the focused
        // field once layout is done.
        descField.requestFocus();
        pack();
        descField.requestFocus();
    }

    public void unusedHook()
    {
    }

    public void setUrlEnabled(boolean enable)
    {
        urlField.enable(enable);
    }

    public String getMessageText()
    {
        String desc = descField.getText();
        String url = urlField.getText();
        // Each part is cut to its cap before joining. For example, a 120-character description
        // keeps its first 100 characters, then the separator, then up to 255 URL characters, for
        // at most 356 characters.
        int descLength = Math.min(100, desc.length());
        int urlLength = Math.min(255, url.length());
        // Description and URL are joined with a '\uFFFE' separator
        combined = new String(desc.substring(0, descLength) + '\uFFFE' + url.substring(0, urlLength));
        return combined;
    }

    public void send(UserEntry receiver, int mode, int flags)
    {
        // An empty URL stops here with a modal message box, before super.send or
        // Controller.sendEvent run, so nothing is sent.
        if(urlField.getText().length() == 0)
        {
            MessageBox dialog = new MessageBox(this, null, true);
            dialog.setMessage(32, "Can't send an empty URL");
            dialog.display();
            return;
        }
        super.send(receiver, mode, flags);
        // super.send runs first, and the result of Controller.sendEvent is kept in the inherited
        // sendResult field.
        sendResult = Controller.sendEvent(receiver, 4, getMessageText(), mode, flags, this);
    }

    public Message createMessage()
    {
        return new Message((short)4, parent.number, getMessageText());
    }

    public void focusUrlField()
    {
        urlField.requestFocus();
    }

    public boolean handleEvent(Event e)
    {
        // Only Ctrl+Enter on one of the two fields is consumed; a plain Enter and every other
        // event go to super.handleEvent.
        if(e.target == urlField && e.id == Event.KEY_PRESS && e.key == Event.ENTER && (e.modifiers & Event.CTRL_MASK) != 0)
        {
            trySend();
            return true;
        }
        if(e.target == descField && e.id == Event.KEY_PRESS && e.key == Event.ENTER && (e.modifiers & Event.CTRL_MASK) != 0)
        {
            trySend();
            return true;
        } else
        {
            return super.handleEvent(e);
        }
    }

    public void draw(Graphics g, Component component)
    {
        super.draw(g, component);
        // Captions are painted only for bodyPanel; the header and button panels get just the base
        // drawing.
        if(component == bodyPanel)
        {
            g.setFont(UiUtil.defaultFont);
            Point loc = urlField.location();
            g.drawString("Enter URL:", loc.x, loc.y - 2);
            loc = descField.location();
            g.drawString("Enter URL Description:", loc.x, loc.y - 2);
        }
        // Every draw call, whatever the component, ends by requesting focus for the URL field.
        urlField.requestFocus();
    }

    String initialText;
    /**
     * Last payload built by getMessageText.
     */
    String combined;
    LimitedTextField descField;
    LimitedTextField urlField;
}
