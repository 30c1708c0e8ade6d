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

/**
 * Shows the notice for a message of type 11, 12 or 5 and offers to add the sender to the contact
 * list.
 */
final class UserAddedPanel extends ResponsePanel
    implements Drawable
{
    UserAddedPanel(BaseFrame owner, boolean inContactList)
    {
        super(owner);
        addDisabled = inContactList;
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
        textArea = new LimitedTextArea("", 5, 55, 1, 450);
        textPanel.add(textArea);
        gridbaglayout.setConstraints(textPanel, gridbagconstraints);
        add(textPanel);
        buttonPanel = new DelegatingPanel(this);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 15));
        buttonPanel.add(addButton = new Button("Add To Contact List"));
        // When the panel is built with addDisabled set, the button stays disabled for its whole
        // life.
        if(addDisabled)
            addButton.disable();
        gridbaglayout.setConstraints(buttonPanel, gridbagconstraints);
        add(buttonPanel);
        textArea.setEditable(false);
    }

    int setItem(int index, Object object)
    {
        message = (Message)object;
        // Type 12 and type 11 get their own text. Every other type, in practice 5, falls through
        // to the registered-user text.
        textArea.setText(message.type == 12 ? "The user added you to his/her contact list" : message.type == 11 ? "The user requested to be added to your contact list" : "This user, who was on your \"Future Users Watch List\" has registered\n to the ICQ");
        return 0;
    }

    public void draw(Graphics g, Component component)
    {
        if(component == buttonPanel)
        {
            Rectangle bounds = buttonPanel.bounds();
            UiUtil.drawPanel(g, "Response Action: ", 5, 5, bounds.width - 10, bounds.height - 10, UiUtil.BG_COLOR);
        }
    }

    public boolean handleEvent(Event event)
    {
        // Event.ACTION_EVENT is the id a Button press delivers.
        if(event.id == Event.ACTION_EVENT)
            if(event.target == addButton)
                onAddClicked();
        // Returns true for every event, so none reach the parent.
        return true;
    }

    void onAddClicked()
    {
        // Disabling the button first stops a second click from repeating the add.
        addButton.enable(false);
        // The last argument is true only for type 11 messages. Status 0, set only when the add
        // succeeds, makes Message.describe report the sender as added to the contact list.
        if(Controller.addContact(contact, this, message.type == 11))
            message.status = 0;
    }

    /**
     * Acts only on a message still at status -1, the value load() gives it. For type 5 the status
     * becomes 0 only when Controller.addContact reports success. Every other type is set to 1.
     */
    void onLeave()
    {
        if(message.status == -1)
            if(message.type == 5)
            {
                if(Controller.addContact(contact, this, false))
                    message.status = 0;
            } else
            {
                message.status = 1;
            }
    }

    Message message;
    Panel textPanel;
    DelegatingPanel buttonPanel;
    LimitedTextArea textArea;
    Button addButton;
    boolean addDisabled;
}
