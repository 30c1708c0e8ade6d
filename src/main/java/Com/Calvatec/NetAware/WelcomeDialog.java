/*
 * First-run window offering two choices, a new number or an existing one, as radio checkboxes,
 * with Next and Cancel buttons. The constructor builds the window and shows it. Next tears the
 * window down and hands over to Controller for the chosen registration path. Cancel, or closing
 * the window, tears it down and ends the program.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

final class WelcomeDialog extends BaseFrame implements m
{
	Panel			newUinPanel;
	Panel			existingUinPanel;
	Panel			mainPanel;
	Checkbox		newUinBox;
	Checkbox		existingUinBox;
	Button			nextButton;
	Button			cancelButton;
	CheckboxGroup	group;
	GridBagLayout	outerLayout, innerLayout;
	GridBagConstraints	outerConstraints = new GridBagConstraints(), innerConstraints;
	TextHolder			helper;

WelcomeDialog(EventLoop owner)
{
	super(owner, "Welcome to ICQ");

	Panel titlePanel;
	Panel buttonPanel;
	Panel optionTextPanel;
	Panel introPanel;

	helper = new TextHolder();

	setResizable(false);
	setBackground(UiUtil.BG_COLOR);

	// Sharing one CheckboxGroup makes the two boxes mutually exclusive; the new-number option
	// starts selected.
	group = new CheckboxGroup();
	newUinBox = new Checkbox(null, group, true);
	existingUinBox = new Checkbox(null, group, false);

	//	title panel
	titlePanel = new Panel();
	titlePanel.setLayout(new GridLayout(1, 1));
	titlePanel.add(new Label("Welcome to ICQ", Label.CENTER));

	//	explanatory panel
	introPanel = new Panel();
	// The negative vertical gap of -3 pulls the six lines closer together.
	introPanel.setLayout(new GridLayout(6, 1, 0, -3));
	introPanel.setFont(UiUtil.serifFont);
	introPanel.add(new Label("Please make sure you are connected to the Internet.",	Label.LEFT));
	introPanel.add(new Label("The registration wizard will guide you through the",		Label.LEFT));
	introPanel.add(new Label("registration process. When you register at ICQ Servers,",	Label.LEFT));
	introPanel.add(new Label("you will receive your own personal Universal Internet",	Label.LEFT));
	introPanel.add(new Label("Number (UIN). This number allows you to operate",			Label.LEFT));
	introPanel.add(new Label("your copy of ICQ.",		Label.LEFT));

	//	new uin panel
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints gridcon = new GridBagConstraints();

	gridcon.insets = new Insets(0, 5, 5, 5);
	gridcon.gridwidth = gridcon.REMAINDER;

	newUinPanel = new Panel();
	newUinPanel.setLayout(gridbag);
	optionTextPanel = new Panel();
	optionTextPanel.setLayout(new GridLayout(2, 1, 0, -3));
	optionTextPanel.add(new Label("New ICQ# (UIN) - I would like to register and receive a new",		Label.LEFT));
	optionTextPanel.add(new Label("Universal Internet Number (UIN)",		Label.LEFT));

	gridcon.insets = new Insets(0, 5, 0, 5);
	// RELATIVE places each checkbox in the next-to-last cell and REMAINDER makes its text panel
	// finish the row, so each box sits beside its text.
	gridcon.gridwidth = gridcon.RELATIVE;
	gridbag.setConstraints(newUinBox, gridcon);
	gridcon.gridwidth = gridcon.REMAINDER;
	gridbag.setConstraints(optionTextPanel, gridcon);

	newUinPanel.add(newUinBox);
	newUinPanel.add(optionTextPanel);

	//	existing uin panel
	existingUinPanel = new Panel();
	existingUinPanel.setLayout(gridbag);
	optionTextPanel = new Panel();
	optionTextPanel.add(new Label("Existing ICQ# (UIN) - I already have my own UIN and would",Label.LEFT));
	optionTextPanel.setLayout(new GridLayout(2, 1, 0, -3));
	optionTextPanel.add(new Label("like to use it on this machine",Label.LEFT));

	gridcon.insets = new Insets(0, 5, 0, 5);
	gridcon.gridwidth = gridcon.RELATIVE;
	gridbag.setConstraints(existingUinBox, gridcon);
	gridcon.gridwidth = gridcon.REMAINDER;
	gridbag.setConstraints(optionTextPanel, gridcon);

	existingUinPanel.add(existingUinBox);
	existingUinPanel.add(optionTextPanel);

	//	button panel
	buttonPanel = new Panel();
	// Two equal cells with a 50-pixel gap between Next and Cancel.
	buttonPanel.setLayout(new GridLayout(1, 2, 50, 0));
	buttonPanel.add(nextButton = new Button("Next"));
	buttonPanel.add(cancelButton = new Button("Cancel"));

	//	main panel
	mainPanel = new Panel();
	innerLayout = new GridBagLayout();
	innerConstraints = new GridBagConstraints();
	// REMAINDER puts each part on its own row. The title, intro and buttons are centred, while the
	// two option panels align left.
	innerConstraints.insets = new Insets(5, 10, 5, 10);
	innerConstraints.anchor = GridBagConstraints.CENTER;
	innerConstraints.gridwidth = GridBagConstraints.REMAINDER;

	mainPanel.setLayout(innerLayout);
	innerLayout.setConstraints(titlePanel, innerConstraints);
	innerLayout.setConstraints(introPanel, innerConstraints);
	innerConstraints.anchor = GridBagConstraints.WEST;
	innerLayout.setConstraints(newUinPanel, innerConstraints);
	innerLayout.setConstraints(existingUinPanel, innerConstraints);
	innerConstraints.anchor = GridBagConstraints.CENTER;
	innerLayout.setConstraints(buttonPanel, innerConstraints);

	mainPanel.add(titlePanel);
	mainPanel.add(introPanel);
	mainPanel.add(newUinPanel);
	mainPanel.add(existingUinPanel);
	mainPanel.add(buttonPanel);

	add(mainPanel);

	//	outer panel
	outerLayout = new GridBagLayout();

	setLayout(outerLayout);

	// Weights of 100 with BOTH fill let mainPanel take all the space the frame gives it.
	outerConstraints.gridx = 0;
	outerConstraints.gridy = 0;
	outerConstraints.gridwidth = 10;
	outerConstraints.gridheight = 10;
	outerConstraints.weightx = 100;
	outerConstraints.weighty = 100;
	outerConstraints.fill = GridBagConstraints.BOTH;
	outerConstraints.anchor = GridBagConstraints.NORTHWEST;
	outerLayout.setConstraints(mainPanel, outerConstraints);

	add(mainPanel);

	// pack sizes the frame to its contents before show. Focus then goes to Next, so an Enter press
	// arrives with Next as its target.
	this.pack();
	this.show();

	nextButton.requestFocus();
}

public void show()
{
	super.show();
}

public boolean handleEvent(Event event)
{
	// Closing the window ends the program the same way Cancel does.
	if(event.id == Event.WINDOW_DESTROY)
	{
		this.closeAndExit();
		return true;
	}
	else if(event.id == Event.ACTION_EVENT || (event.id == Event.KEY_PRESS && event.key == Event.ENTER))
	{
		// A click or Enter on Next starts proceed, and the event then still passes on to
		// BaseFrame's handling; Cancel stops the event here.
		if(event.target == this.nextButton)
		{
			this.proceed();
		}

		if(event.target == this.cancelButton)
		{
			this.closeAndExit();
			return true;
		}
	}

	return super.handleEvent(event);
}

/**
 * The teardown order is: hide, unregister, remove children, detach from the parent user's window
 * list and refresh that user in the main window, then dispose. closeAndExit and both branches of
 * proceed repeat these same steps.
 */
void closeDialog()
{
	hide();
	unregister();
	removeAll();

	if (parent != null)
	{
		UserEntry parentEntry = parent;
		parentEntry.windows.removeWindow(this);
		Controller.mainWindow.updateUser(parentEntry);
	}

	dispose();
}

void closeAndExit()
{
	hide();
	unregister();
	removeAll();

	if (parent != null)
	{
		UserEntry parentEntry = parent;
		parentEntry.windows.removeWindow(this);
		Controller.mainWindow.updateUser(parentEntry);
	}

	dispose();
	// Ends the whole process with status 0 after the window is disposed.
	System.exit(0);
}

void proceed()
{
	// The selected checkbox picks the path: a new registration with a byte argument of 2, or setup
	// with an existing number. Both run only after the dialog has been disposed.
	if(newUinBox.getState())
	{
		hide();
		unregister();
		removeAll();

		if (parent != null)
		{
			UserEntry parentEntry = parent;
			parentEntry.windows.removeWindow(this);
			Controller.mainWindow.updateUser(parentEntry);
		}

		dispose();
		Controller.registerNewUser((byte) 2, true);
	}
	else
	{
		hide();
		unregister();
		removeAll();

		if (parent != null)
		{
			UserEntry parentEntry = parent;
			parentEntry.windows.removeWindow(this);
			Controller.mainWindow.updateUser(parentEntry);
		}

		dispose();
		Controller.registerExistingUser(true);
	}	
}

}
