/*
 * A frame for sending one message type to a contact, with a header that shows the contact and a
 * Cancel/Send button row. The constructor picks mode 0 or 2 from contact.group. Pressing Send, or
 * Enter on it, runs trySend, which asks checkBeforeSend (always 0 here) and may call send. send
 * stores the mode and flags, refreshes the title and registers the window with UiUtil.addWindow.
 * buildButtonPanel must run before the button row can be drawn or its buttons matched in
 * handleEvent.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

public class SendDialog extends BaseFrame implements m, Drawable
{

	int mode, flags, sendResult;
	int contactFlags;
	boolean restricted;

	int titleId;
	String label;
	boolean suppressSend, hasMessage;
	short sequence;
	boolean changed;
	boolean active;
	boolean ready;

	DelegatingPanel headerPanel;
	DelegatingPanel bodyPanel;
	DelegatingPanel buttonPanel;
	Button cancelButton, sendButton;

	Rectangle iconBounds;

	public SendDialog(EventLoop owner, UserEntry contact, int titleId, boolean
					  forcePanel, boolean restricted)
	{
		super(owner, contact);

		setTitle(new StringBuffer("Send ").
				 append(contact.group == 0 ? "Online " : "Offline ").
				 append(Message.typeName(titleId)).toString());
		setResizable(false);

		this.label = "";
		this.hasMessage =false;
		// Mode 0 is used when contact.group is 0 and mode 2 otherwise; the same test picks "Online "
		// or "Offline " for the title.
		this.mode = (contact.group == 0 ? 0 : 2);
		this.contactFlags = contact.flags;
		this.sequence = 0;

		this.titleId = titleId;
		this.changed = false;
		this.suppressSend = (forcePanel || parent.opt2);
		this.restricted = restricted;
		this.active = true;
		this.ready = true;
	}

	/**
	 * The result is only the type name, so the "Send Online/Offline" prefix set by the constructor
	 * is dropped.
	 */
	public void updateTitle() {

		String newTitle = String.valueOf(Message.typeName(titleId));

		if (((contactFlags & 0x10) != 0) && (this.mode == 0))
			newTitle = new StringBuffer(String.valueOf(newTitle)).append("").toString();
		else if (((contactFlags & 1) != 0) && (this.mode == 0))
			newTitle = new StringBuffer(String.valueOf(newTitle)).append("").toString();

		setTitle(newTitle);
	}

	public String  getMessageText() { return this.label; }
	public void setReceiver(UserEntry receiver) {}
	public void unusedHook() {}

	public void trySend() {

		// sendResult keeps the check's code, and any nonzero value stops the send.
		this.sendResult = this.checkBeforeSend();

		if (this.sendResult == 0) {

			// send is skipped when (mode is 0 or suppressSend is set) and parent.group is not 0. It is
			// also skipped when bit 0x10 is set and parent.cachedKey is non-null. Otherwise it runs with
			// flags 1048576.
			if ((this.mode == 0 || this.suppressSend) && !(parent.group == 0) || ((contactFlags & 0x10) != 0 && parent.cachedKey != null));
			else send(parent, this.mode, 1048576);
		}
	}

	/**
	 * updateTitle runs before the new mode is stored, so its mode test sees the previous mode.
	 * changed is set on every call.
	 */
	public void send(UserEntry receiver, int mode, int flags) {

		if (this.mode != mode || this.flags != flags)
			this.updateTitle();

		this.flags = flags;
		this.mode = mode;

		UiUtil.addWindow(this);
		this.changed = true;
	}

	public int checkBeforeSend() { return 0; }

	public void draw(Graphics g, Component component) {

		if (component == this.headerPanel) {

			// All coordinates here are inside the header panel. The nick is cut to 12 characters
			// and the email to 20, so a 25-character email shows its first 20. A null or empty
			// email shows as Not Entered.
			Rectangle size = headerPanel.bounds();

			UiUtil.drawPanel(g, "To: ", 5, 10, size.width -10, size.height -15, UiUtil.BG_COLOR);

			if (this.parent != null) {

				int y = 20;
				int lineH = UiUtil.ascent;

				g.drawString("ICQ#:", 10, y + lineH);
				UiUtil.drawFieldBox(g, this.parent.numberText, 42, y + lineH, 45);

				String nick = this.parent.label;
				if (nick != null && nick.length() > 12)
					nick = nick.substring(0, 12);

				g.drawString("Nick:", 90, y + lineH);
				UiUtil.drawFieldBox(g, nick, 120, y + lineH, 80);

				String email = this.parent.email;
				if (email == null || email.length() == 0)
					email = "Not Entered";
				else if (email.length() > 20)
					email = email.substring(0, 20);

				g.drawString("EMail:", 210, y + lineH);
				UiUtil.drawFieldBox(g, email, 250, y + lineH, 130);

				int x = 385;
				// With an ascent of 12, y stays 20 and the icon box is (385, 20, 20, 20).
				// iconBounds keeps it for the click test in handleEvent and stays null until the
				// header is first painted with a contact.
				y += lineH -12;

				this.iconBounds = new Rectangle(x, y, 20, 20);
				UiUtil.drawFieldBox(g, null, x, y + 12, 20);
				// Resources.icons must hold at least 17 images here.
				g.drawImage(Resources.icons[16], x + 2, y, null);
			}
		}

		if (component == this.buttonPanel) {

			// Places the animation 50 pixels in from the right and centred for a 32-pixel frame: a
			// 400x60 panel gives (350, 14). onEvent(1000, 0, null) then reaches the base handler,
			// and none of the close codes match.
			animX = this.buttonPanel.size().width - 50;
			animY = this.buttonPanel.size().height / 2 -16;

			onEvent(1000, 0, null);
		}
	}

	public boolean handleEvent(Event e) {

		if (e.id == Event.WINDOW_DESTROY) {

			this.closeDialog();
			return true;
		}

		// Enter on either button acts like clicking it; any other action falls through to the base
		// handler.
		if (e.id == Event.ACTION_EVENT || (e.id == Event.KEY_PRESS && e.key == '\n'))
			if (e.target == this.cancelButton) {

				this.closeDialog();
				return true;

			} else if (e.target == this.sendButton) {

				this.trySend();
				return true;
			}

		if (e.id == Event.MOUSE_DOWN && e.target == this.headerPanel) {

			// The click is made relative to the header's origin before it is tested against
			// iconBounds, which was recorded in header coordinates.
			Point loc = this.headerPanel.location();
			int x = e.x - loc.x;
			int y = e.y - loc.y;

			if (this.iconBounds != null && this.iconBounds.contains(x, y))
				Controller.showContactDetails(this.parent);
		}

		return super.handleEvent(e);
	}


	public void closeDialog() {

		this.hide();
		this.closeFrame();
	}


	public void onEvent(int id, int code, Object arg) {

		super.onEvent(id, code, arg);

		// Codes 114 and 126 and id 111 close the dialog; 126 is also passed to Controller.showNotice first.
		if (code == 114)
			this.closeDialog();

		if (code == 126) {

			Controller.showNotice(126);
			this.closeDialog();
		}

		if (id == 111)
			this.closeDialog();
	}

	public void buildButtonPanel()
	{
		// The buttons are created here, so Cancel and Send match nothing in handleEvent before
		// this runs. canvas is pointed at the new panel.
		this.buttonPanel = new DelegatingPanel(this);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints con = new GridBagConstraints();

		this.buttonPanel.setLayout(layout);
		con.insets = new Insets(10, 20, 10, 20);

		Container buttons = new Panel();
		buttons.setLayout(new FlowLayout(FlowLayout.RIGHT, 20, 0));

		buttons.add(this.cancelButton = new Button("Cancel"));
		buttons.add(this.sendButton = new Button("Send"));

		layout.setConstraints(buttons, con);
		this.buttonPanel.add(buttons);

		this.canvas = this.buttonPanel;
	}
}
