/*
 * Builds a dialog whose text is chosen by a numeric code, lays that text out as centered label
 * rows, and reports the user's choice back to the parent frame. setMessage has to run before
 * display, because it fills the panels and records the code that answer later checks. display
 * sizes and places the window, and handleEvent sends OK, Cancel and window closing to answer.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Message and confirm box. setMessage picks the text for a code, display shows it. OK answers the parent with an
 * ACTION_EVENT whose arg is Integer(3), Cancel with Integer(4); the delete question (33) also
 * removes the contact itself.
 */
public class MessageBox extends Dialog implements m
{
	Frame	parent;
	UserEntry		contact;
	int		code;
	Button	okButton = new Button("OK");
	/**
	 * Created only for codes 33, 37 and 50, so for other codes it stays null and only OK is shown.
	 */
	Button	cancelButton;

public MessageBox(Frame parent, UserEntry contact, boolean modal)
{
	super(parent, "NetAware", modal);
	this.parent = parent;
	this.contact = contact;
	setBackground(UiUtil.BG_COLOR);
}

public void setMessage(int code, String text)
{
	String message;
	this.code = code;

	// Codes not listed fall to the default text; for example, code 99 shows "Request failed (99)".
	switch(code)
	{
		case 32: message = text; break;
		case 33: message = "Are you sure you want to delete " + text + "\nfrom your Contact List?"; break;
		case 34: message = "The " + text + " field is not valid"; break;
		case 36: message = "Please enter your Nick Name, First Name,\nLast Name or EMail"; break;
		case 37: message = "Register a new user with these details now?"; break;
		case 38: message = "Please enter a password"; break;
		case 39: message = "Wrong " + text; break;
		case 40: message = "The password and its retyped copy differ"; break;
		case 45: message = "Wrong password"; break;
		case 48: message = "Could not connect to the server"; break;
		case 49: message = "Number " + text + " is already registered on this machine"; break;
		case 50: message = "Are you sure you want to " + text + "?"; break;
		case 102: message = "The server could not be reached"; break;
		case 110: message = "The request was not delivered to the server"; break;
		case 112: message = "The connection to the server was lost"; break;
		case 131: message = "The connection to the server was reset"; break;
		default: message = "Request failed (" + code + ")"; break;
	}

	Panel lines = new Panel();
	Tokenizer tokens = new Tokenizer(message, '\n');
	String line;
	int count = 0;
	// Each newline-separated part of message becomes one label, and count sets the grid to that
	// many rows.
	while((line = tokens.nextToken()) != null)
	{
		lines.add(new Label(line, Label.CENTER));
		++count;
	}
	lines.setLayout(new GridLayout(count, 1));

	Panel buttons = new Panel();
	buttons.add(okButton);
	if(code == 33 || code == 37 || code == 50)buttons.add(cancelButton = new Button("Cancel"));

	add("Center", lines);
	add("South", buttons);
}

public void display()
{
	pack();
	// The dialog opens 20 pixels right of and below the parent's top-left corner.
	setLocation(parent.getLocation().x + 20, parent.getLocation().y + 20);
	show();
}

public boolean handleEvent(Event event)
{
	if(event.id == Event.WINDOW_DESTROY)
	{
		// Closing the window is answered exactly like Cancel.
		answer(4);
		return true;
	}
	if(event.id == Event.ACTION_EVENT)
	{
		if(event.target == okButton)answer(3);
		else if(event.target == cancelButton)answer(4);
		return true;
	}
	return super.handleEvent(event);
}

void answer(int result)
{
	// For code 33 with OK, the contact is removed before the event goes out, so the parent sees
	// the updated list when it handles the answer.
	dispose();
	if(code == 33 && result == 3)Controller.remove(contact);
	parent.deliverEvent(new Event(this, Event.ACTION_EVENT, new Integer(result)));
}

}
