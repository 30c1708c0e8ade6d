/*
 * Shows a password prompt and acts on it according to one of three modes. In MODE_LOGIN and
 * MODE_CONNECT, OK or Enter writes the typed password and the save flag onto
 * Controller.currentAccount, closes the frame, then starts a login request or a registration
 * connection. In MODE_SAVE_DETAILS, the text must match the stored password; on a match the target
 * DetailsDialog saves, stores and sends its changes, and the frame closes. Cancel or closing the
 * window tears the frame down the same way after a mode-specific step.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public final class PasswordDialog extends BaseFrame
{
	Label promptLabel;
	Label userLabel;
	Label userNameLabel;
	Label passwordLabel;
	LimitedTextField passwordField;
	Button okButton;
	Button cancelButton;
	Checkbox savePasswordCheckbox;
	EventHandler target;
	int mode;

	/**
	 * When mode is MODE_SAVE_DETAILS, target must be a DetailsDialog, since handleEvent casts it.
	 * The owner passed up is null and the anchor stays Controller.mainWindow, so the show() call
	 * below moves the packed frame by half its size rather than centering it on screen.
	 */
	public PasswordDialog (EventHandler target, ContactEntry localUserAccount, int mode)
	{
		super(null, localUserAccount);
		this.target = target;
		this.mode   = mode;

		setTitle("Password Verification");
		setBackground(UiUtil.BG_COLOR);
		setFont(UiUtil.serifFont);
		promptLabel = new Label("Enter your password for verification");
		userLabel = new Label("User:");
		userNameLabel = new Label(localUserAccount.label);
		passwordLabel = new Label("Password:");
		// The field is 12 columns wide but accepts at most 8 characters.
		passwordField = new LimitedTextField(12, 8);
		passwordField.setEchoCharacter('*');
		savePasswordCheckbox = new Checkbox("Save password");
		okButton = new Button("Ok");
		cancelButton = new Button("Cancel");
		add(promptLabel);
		add(userLabel);
		add(userNameLabel);
		add(passwordLabel);
		add(passwordField);
		// In MODE_SAVE_DETAILS the checkbox is never shown; its state is read only in MODE_LOGIN and MODE_CONNECT.
		if (mode != MODE_SAVE_DETAILS) add(savePasswordCheckbox);
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(layout);
		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(promptLabel, constraints);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.insets = new Insets(5, 5, 5, 0);
		layout.setConstraints(userLabel, constraints);
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(5, 0, 5, 5);
		layout.setConstraints(userNameLabel, constraints);
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		layout.setConstraints(passwordLabel, constraints);
		constraints.gridy = GridBagConstraints.RELATIVE;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(passwordField, constraints);
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(savePasswordCheckbox, constraints);
		Container buttons = new Panel();
		buttons.add(okButton);
		buttons.add(cancelButton);
		add(buttons);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.insets = new Insets(5, 5, 5, 5);
		layout.setConstraints(buttons, constraints);
		// This runs after every component is added, so the password field gets a white background;
		// labels, the checkbox and buttons are not text components and keep their colors.
		BaseFrame.whitenTextComponents(this);
		savePasswordCheckbox.setState(localUserAccount.savePassword);
		// pack() must come before show(), because show() positions the frame from its packed size.
		pack();
		show();
		passwordField.requestFocus();
	}

	public boolean handleEvent (Event evt)
	{
		if ((evt.id == Event.ACTION_EVENT && evt.target == okButton) ||
			(evt.id == Event.KEY_RELEASE  && evt.key == Event.ENTER))
		{
			String password = passwordField.getText();

			// MODE_LOGIN and MODE_CONNECT store the password and save flag and close the dialog
			// before the follow-up call below.
			if (mode == MODE_LOGIN || mode == MODE_CONNECT)
			{
				Controller.currentAccount.setPassword(password);
				Controller.currentAccount.setNewSavePassword(savePasswordCheckbox.getState());
				Controller.currentAccount.savePassword = savePasswordCheckbox.getState();
				Controller.currentAccount.password = password;
				hide();
				unregister();
				removeAll();
				if (parent != null)
				{
					UserEntry dad = parent;
					dad.windows.removeWindow(this);
					Controller.mainWindow.updateUser(dad);
				}
				dispose();
			}
			switch (mode)
			{
				case MODE_LOGIN:
					// The returned login request is registered with target, so the later reply can
					// be routed back to it.
					Controller.waitingWindows.addWindow(target, 0, Controller.requestSender.login());
					break;
				case MODE_CONNECT:
					Controller.connectForRegistration(target, true, false);
					break;
				case MODE_SAVE_DETAILS:
					// The check is against the password already stored on the account, not against
					// anything saved by this dialog.
					if (Controller.currentAccount.password.equals(password))
					{
						((DetailsDialog)target).saveChanges();
						((DetailsDialog)target).savePasswordIfEntered();
						((DetailsDialog)target).sendChanges();
						hide();
						unregister();
						removeAll();
						if (parent != null)
						{
							UserEntry dad = parent;
							dad.windows.removeWindow(this);
							Controller.mainWindow.updateUser(dad);
						}
						dispose();
					}
					else
					{
						// On a mismatch the dialog stays open, so the user can try again.
						Controller.showMessageBox(target, null, 45, null);
					}
					break;
			}
		}
		else if ((evt.id == Event.ACTION_EVENT && evt.target == cancelButton) ||
			evt.id == Event.WINDOW_DESTROY)
		{
			// MODE_CONNECT has no case here, so cancelling in that mode only closes the frame.
			switch (mode)
			{
				case MODE_LOGIN:
					Controller.disconnect(true, false);
					Controller.setStatus(0);
					Controller.mainWindow.updateStatus(0);
					break;
				case MODE_SAVE_DETAILS:
					((DetailsDialog)target).enableControls();
					break;
			}
			// Same teardown as BaseFrame.closeFrame(), with the frame hidden first.
			hide();
			unregister();
			removeAll();
			if (parent != null)
			{
				UserEntry dad = parent;
				dad.windows.removeWindow(this);
				Controller.mainWindow.updateUser(dad);
			}
			dispose();
		}
		// Every event, whether or not it was handled above, is still passed to the superclass, and
		// its result is what this method returns.
		return super.handleEvent(evt);
	}

	/**
	 * These values select the behavior of handleEvent; any other mode closes the frame on cancel
	 * but does nothing on OK.
	 */
	public static final int MODE_LOGIN = 1;
	public static final int MODE_CONNECT = 2;
	public static final int MODE_SAVE_DETAILS = 3;
}
