/*
 * A non-resizable window that shows one sender's incoming events one at a time. showEvent fills
 * the header fields, picks a response panel by event type and retitles the window, and draw paints
 * the header and body panels from those fields. eventsLeft counts waiting events: onEvent 107
 * raises it and re-enables Read Next, and Read Next lowers it before asking
 * Controller.readNextEvent for more. Close, window destroy, closeWindow and onEvent 112 run the
 * same teardown, ending in dispose.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public final class EventWindow extends BaseFrame
    implements Drawable, m
{

    /**
     * Handles title-bar close, button actions (click or Enter) and clicks on the header icon, then
     * returns true so AWT does not pass the event on to the container.
     */
    public boolean handleEvent(Event e)
    {
        if(e.id == Event.WINDOW_DESTROY)
        {
            if(currentPanel != null)
                currentPanel.onLeave();
            // This teardown is repeated for the Close button, in closeWindow and in onEvent case 112; keep all
            // four copies in the same order.
            Controller.readNextEvent(parent, this, true);
            parent.windows.removeWindow(this);
            Controller.mainWindow.updateUser(parent);
            hide();
            unregister();
            removeAll();
            if(parent != null)
            {
                parent.windows.removeWindow(this);
                Controller.mainWindow.updateUser(parent);
            }
            dispose();
        }
        // Event.ENTER is the newline character, so Enter counts as a button action.
        if(e.id == Event.ACTION_EVENT || e.id == Event.KEY_PRESS && e.key == Event.ENTER)
        {
            if(e.target == closeButton)
            {
                if(currentPanel != null)
                    currentPanel.onLeave();
                Controller.readNextEvent(parent, this, true);
                parent.windows.removeWindow(this);
                Controller.mainWindow.updateUser(parent);
                hide();
                unregister();
                removeAll();
                if(parent != null)
                {
                    parent.windows.removeWindow(this);
                    Controller.mainWindow.updateUser(parent);
                }
                dispose();
            } else
            if(e.target == nextButton)
            {
                if(currentPanel != null)
                    currentPanel.onLeave();
                // eventsLeft drops before Controller.readNextEvent runs with false; when that returns false, Read Next
                // is disabled.
                eventsLeft--;
                if(!Controller.readNextEvent(parent, this, false))
                    nextButton.enable(false);
            }
        }
        // Clicks on the header come in window coordinates, so the panel's location is subtracted
        // before testing iconBounds; e.g. a panel at (0,25) and a click at (340,45) give (340,20).
        if(e.id == Event.MOUSE_DOWN && e.target == headerPanel)
        {
            Point loc = headerPanel.location();
            int mousex = e.x - loc.x;
            int mousey = e.y - loc.y;
            // iconBounds stays null until the header has been painted once, so an early click does
            // nothing.
            if(iconBounds != null && iconBounds.contains(mousex, mousey))
                Controller.showContactDetails(parent);
        }
        return true;
    }

    public void draw(Graphics g, Component component)
    {
        if(component == headerPanel)
        {
            // Only the size of the bounds is used; drawing happens in the panel's own coordinates.
            Rectangle bounds = headerPanel.bounds();
            // The header has two text rows. The second baseline is 13 + UiUtil.ascent below the first; for
            // example, if UiUtil.ascent is 12, the rows sit at 32 and 57.
            UiUtil.drawPanel(g, "From: ", 5, 10, bounds.width - 10, bounds.height - 15, UiUtil.BG_COLOR);
            int baseline = 20 + UiUtil.ascent;
            g.drawString("Handle:", 18, baseline);
            UiUtil.drawFieldBox(g, handle, 68, baseline, 70);
            g.drawString("EMail:", 140, baseline);
            UiUtil.drawFieldBox(g, email, 180, baseline, 140);
            // The hit box is rebuilt on every paint in header-local coordinates, around the image
            // drawn 2 pixels inside it; with an ascent of 12 it is (335,20,20,20).
            iconBounds = new Rectangle(335, baseline - 12, 20, 20);
            UiUtil.drawFieldBox(g, null, 335, baseline, 20);
            g.drawImage(Resources.icons[16], 337, baseline - 12, null);
            baseline += 13 + UiUtil.ascent;
            g.drawString("ICQ#:", 18, baseline);
            UiUtil.drawFieldBox(g, icq, 68, baseline, 70);
            g.drawString("Date:", 140, baseline);
            UiUtil.drawFieldBox(g, date, 180, baseline, 70);
            g.drawString("Time:", 255, baseline);
            UiUtil.drawFieldBox(g, time, 290, baseline, 70);
        }
        if(component == bodyPanel)
        {
            Rectangle bounds = bodyPanel.bounds();
            // The body frame carries the event type name that showEvent stored in bodyTitle.
            UiUtil.drawPanel(g, bodyTitle, 5, 5, bounds.width - 11, bounds.height - 6, UiUtil.BG_COLOR);
        }
    }

    /**
     * gridwidth REMAINDER puts each panel on its own row; fill BOTH stretches them to the window
     * width.
     */
    EventWindow(EventLoop owner, UserEntry sender)
    {
        super(owner, sender);
        setResizable(false);
        setBackground(Color.lightGray);
        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        setLayout(gbag);
        gc.fill = GridBagConstraints.BOTH;
        gc.weightx = 0.5D;
        gc.gridwidth = GridBagConstraints.REMAINDER;
        headerPanel = new DelegatingPanel(this);
        // The header has no children, so the FlowLayout gaps alone set its preferred size (each
        // gap counted twice plus insets), which leaves room for the two painted rows.
        headerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 35));
        gbag.setConstraints(headerPanel, gc);
        add(headerPanel);
        bodyPanel = new DelegatingPanel(this);
        gbag.setConstraints(bodyPanel, gc);
        add(bodyPanel);
        buttonPanel = new DelegatingPanel(this);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 15));
        buttonPanel.add(closeButton = new Button("Close"));
        buttonPanel.add(nextButton = new Button("Read Next"));
        // Read Next stays disabled until onEvent receives 107.
        nextButton.enable(false);
        gbag.setConstraints(buttonPanel, gc);
        add(buttonPanel);
        // pack sizes the window to the panels' preferred sizes; showEvent packs again once a body
        // panel is added.
        pack();
    }

    /**
     * eventsLeft includes the event on screen, so one is subtracted: with eventsLeft 3 and text
     * "Message" the title is "Incoming Message [2 Event(s) Left]", and 1 or less gives "[No More
     * Events]".
     */
    public void updateTitle(String text)
    {
        String titleText;
        if (eventsLeft > 1)
        {
            StringBuffer buffer = new StringBuffer("Incoming ");
            buffer.append(text);
            buffer.append(" [");
            buffer.append(eventsLeft - 1);
            buffer.append(" Event(s) Left]");
            titleText = buffer.toString();
        } 
        else
        {
            StringBuffer buffer = new StringBuffer("Incoming ");
            buffer.append(text);
            buffer.append(" [No More Events]");
            titleText = buffer.toString();
        }
        setTitle(titleText);
    }

    void showEvent(Message event)
    {
        ResponsePanel newpanel = null;
        boolean inContactList = false;
        // When parent.group is 6, the header shows a UserEntry built from the event's own fields instead of
        // parent.
        if(parent.group != 6)
            contact = parent;
        else
        {
            // The event's own number and text fields build the contact shown in the header.
            contact = new UserEntry(8, event.number);
            contact.parseFields(event.text);
        }
        // Whether the contact is listed is passed to UserAddedPanel and AuthorizationPanel only.
        if(Controller.findListedContact(contact.number) != null)
            inContactList = true;
        DateTime rTime = event.time;
        email = contact.email;
        // An empty or null email shows "Not Entered", and a longer one is cut to its first 20
        // characters; a null handle stays null and only handles over 12 characters are cut.
        if(email == null || email.length() == 0)
            email = "Not Entered";
        else
        if(email.length() > 20)
            email = email.substring(0, 20);
        handle = contact.label;
        if(handle != null && handle.length() > 12)
            handle = handle.substring(0, 12);
        // Date and time parts are appended with no zero padding after a leading space, so hour 9
        // and minute 5 give " 9:5".
        StringBuffer buffer = new StringBuffer(" ");
        buffer.append(rTime.getMonth());
        buffer.append("/");
        buffer.append(rTime.getDay());
        buffer.append("/");
        buffer.append(rTime.getYear());
        date = buffer.toString();
        buffer = new StringBuffer(" ");
        buffer.append(rTime.getHour());
        buffer.append(":");
        buffer.append(rTime.getMinute());
        time = buffer.toString();
        if (contact.number == 10)
       		icq = "N\\A";
       	else
    		icq = contact.numberText;
        // Same event type as the one shown: reuse the current panel
        if(currentPanel != null && currentType == event.type)
        {
            // Only the header is repainted here; the reused panel is handed the new contact and
            // event directly.
            currentPanel.setContact(contact);
            currentPanel.setItem(0, event);
            headerPanel.repaint();
        } 
        else
        {
            // Types 2, 3 and any unlisted type get no panel, so the body shows only its title.
            switch(event.type)
            {
            case 1:
            case 14:
            case 7:
            case 13:
            case 8:
            case 9:
                newpanel = new ReplyPanel(this);
                break;
            case 5:
            case 11:
            case 12:
                newpanel = new UserAddedPanel(this, inContactList);
                break;
            case 4:
                newpanel = new UrlPanel(this);
                break;
            case 6:
                newpanel = new AuthorizationPanel(this, inContactList);
                break;
            case 2:
            case 3:
            default:
                newpanel = null;
                break;
            }
            // The old panel is removed only if one existed; after a panel-less event the body is
            // already empty.
            if(currentPanel != null)
                bodyPanel.removeAll();
            bodyTitle = event.getTypeName();
            if(newpanel != null)
            {
                GridBagLayout gbag = new GridBagLayout();
                GridBagConstraints gc = new GridBagConstraints();
                bodyPanel.setLayout(gbag);
                // Insets keep the panel 13 pixels below the body frame's title and 8 pixels from
                // its sides.
                gc.insets = new Insets(13, 8, 2, 8);
                gbag.setConstraints(newpanel, gc);
                bodyPanel.add(newpanel);
                // The body is resized before pack so the window grows to fit the new panel. setContact and
                // setItem run only after the panel is laid out.
                bodyPanel.resize(bodyPanel.preferredSize());
                pack();
                newpanel.setContact(contact);
                newpanel.setItem(0, event);
            }
            // currentPanel can become null here, so the next event of the same type builds a panel
            // again.
            currentPanel = newpanel;
            currentType = event.type;
        }
        updateTitle(event.getTypeName());
    }

    /**
     * Performs the same teardown as the Close button, without needing an event.
     */
    void closeWindow()
    {
        if(currentPanel != null)
            currentPanel.onLeave();
        Controller.readNextEvent(parent, this, true);
        parent.windows.removeWindow(this);
        Controller.mainWindow.updateUser(parent);
        hide();
        unregister();
        removeAll();
        if(parent != null)
        {
            parent.windows.removeWindow(this);
            Controller.mainWindow.updateUser(parent);
        }
        dispose();
    }

    /**
     * Same steps as the Read Next button: leave the panel, count one event as read, and disable
     * the button when no further event is read.
     */
    void readNext()
    {
        if(currentPanel != null)
            currentPanel.onLeave();
        eventsLeft--;
        if(!Controller.readNextEvent(parent, this, false))
            nextButton.enable(false);
    }

    /**
     * Lets a caller run onLeave without closing or advancing; it does nothing when no panel is
     * shown.
     */
    void leaveCurrentPanel()
    {
        if(currentPanel != null)
            currentPanel.onLeave();
    }

    /**
     * 107 adds lParam more waiting events and re-enables Read Next. 112 closes the window only
     * when parent.entries holds at most one entry. Exceptions from either branch are swallowed.
     */
    public void onEvent(int wParam, int lParam, Object ref)
    {
        try
        {
            switch(wParam)
            {
            case 107:
                nextButton.enable(true);
                // E.g. eventsLeft 1 and lParam 2 give 3, so the title reads "2 Event(s) Left".
                eventsLeft += lParam;
                // The title is rebuilt from the stored type because this message carries no event.
                updateTitle(Message.typeName(currentType));
                break;

            case 112:
                // With more than one entry left for this sender, the window stays open.
                if(parent.entries.count() > 1)
                    break;
                if(currentPanel != null)
                    currentPanel.onLeave();
                Controller.readNextEvent(parent, this, true);
                parent.windows.removeWindow(this);
                Controller.mainWindow.updateUser(parent);
                hide();
                unregister();
                removeAll();
                if(parent != null)
                {
                    parent.windows.removeWindow(this);
                    Controller.mainWindow.updateUser(parent);
                }
                dispose();
                break;
            }
        }
        catch(Exception ex) { }
    }

    /**
     * Starts at 1 to count the event being shown; updateTitle subtracts it again.
     */
    int eventsLeft = 1;
    /**
     * -1 matches no event type, so the first showEvent always builds a panel.
     */
    int currentType = -1;
    /**
     * Null before the first event and after an event type that has no panel.
     */
    ResponsePanel currentPanel;
    UserEntry contact;
    DelegatingPanel headerPanel;
    DelegatingPanel bodyPanel;
    DelegatingPanel buttonPanel;
    Button closeButton;
    Button nextButton;
    /**
     * Set only by draw, in header-local coordinates.
     */
    Rectangle iconBounds;
    /**
     * handle, email, icq, date and time hold the text that draw puts in the header boxes, and
     * showEvent sets them.
     */
    String handle;
    String email;
    String icq;
    String date;
    String time;
    /**
     * Event type name drawn as the body frame's title.
     */
    String bodyTitle;
}
