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

WelcomeDialog(EventLoop eventLoop)
{
	super(eventLoop, "Welcome to ICQ");

	Panel p;
	Panel button;
	Panel secondary_1;
	Panel secondary_2;

	helper = new TextHolder();

	setResizable(false);
	setBackground(UiUtil.BG_COLOR);

	group = new CheckboxGroup();
	newUinBox = new Checkbox(null, group, true);
	existingUinBox = new Checkbox(null, group, false);

	//	title panel
	p = new Panel();
	p.setLayout(new GridLayout(1, 1));
	p.add(new Label("Welcome to ICQ", Label.CENTER));

	//	explanatory panel
	secondary_2 = new Panel();
	secondary_2.setLayout(new GridLayout(6, 1, 0, -3));
	secondary_2.setFont(UiUtil.serifFont);
	secondary_2.add(new Label("Please make sure you are connected to the Internet.",	Label.LEFT));
	secondary_2.add(new Label("The registration wizard will guide you through the",		Label.LEFT));
	secondary_2.add(new Label("registration process. When you register at ICQ Servers,",	Label.LEFT));
	secondary_2.add(new Label("you will receive your own personal Universal Internet",	Label.LEFT));
	secondary_2.add(new Label("Number (UIN). This number allows you to operate",			Label.LEFT));
	secondary_2.add(new Label("your copy of ICQ.",		Label.LEFT));

	//	new uin panel
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints gridcon = new GridBagConstraints();

	gridcon.insets = new Insets(0, 5, 5, 5);
	gridcon.gridwidth = gridcon.REMAINDER;

	newUinPanel = new Panel();
	newUinPanel.setLayout(gridbag);
	secondary_1 = new Panel();
	secondary_1.setLayout(new GridLayout(2, 1, 0, -3));
	secondary_1.add(new Label("New ICQ# (UIN) - I would like to register and receive a new",		Label.LEFT));
	secondary_1.add(new Label("Universal Internet Number (UIN)",		Label.LEFT));

	gridcon.insets = new Insets(0, 5, 0, 5);
	gridcon.gridwidth = gridcon.RELATIVE;
	gridbag.setConstraints(newUinBox, gridcon);
	gridcon.gridwidth = gridcon.REMAINDER;
	gridbag.setConstraints(secondary_1, gridcon);

	newUinPanel.add(newUinBox);
	newUinPanel.add(secondary_1);

	//	existing uin panel
	existingUinPanel = new Panel();
	existingUinPanel.setLayout(gridbag);
	secondary_1 = new Panel();
	secondary_1.add(new Label("Existing ICQ# (UIN) - I already have my own UIN and would",Label.LEFT));
	secondary_1.setLayout(new GridLayout(2, 1, 0, -3));
	secondary_1.add(new Label("like to use it on this machine",Label.LEFT));

	gridcon.insets = new Insets(0, 5, 0, 5);
	gridcon.gridwidth = gridcon.RELATIVE;
	gridbag.setConstraints(existingUinBox, gridcon);
	gridcon.gridwidth = gridcon.REMAINDER;
	gridbag.setConstraints(secondary_1, gridcon);

	existingUinPanel.add(existingUinBox);
	existingUinPanel.add(secondary_1);

	//	button panel
	button = new Panel();
	button.setLayout(new GridLayout(1, 2, 50, 0));
	button.add(nextButton = new Button("Next"));
	button.add(cancelButton = new Button("Cancel"));

	//	main panel
	mainPanel = new Panel();
	innerLayout = new GridBagLayout();
	innerConstraints = new GridBagConstraints();
	innerConstraints.insets = new Insets(5, 10, 5, 10);
	innerConstraints.anchor = GridBagConstraints.CENTER;
	innerConstraints.gridwidth = GridBagConstraints.REMAINDER;

	mainPanel.setLayout(innerLayout);
	innerLayout.setConstraints(p, innerConstraints);
	innerLayout.setConstraints(secondary_2, innerConstraints);
	innerConstraints.anchor = GridBagConstraints.WEST;
	innerLayout.setConstraints(newUinPanel, innerConstraints);
	innerLayout.setConstraints(existingUinPanel, innerConstraints);
	innerConstraints.anchor = GridBagConstraints.CENTER;
	innerLayout.setConstraints(button, innerConstraints);

	mainPanel.add(p);
	mainPanel.add(secondary_2);
	mainPanel.add(newUinPanel);
	mainPanel.add(existingUinPanel);
	mainPanel.add(button);

	add(mainPanel);

	//	outer panel
	outerLayout = new GridBagLayout();

	setLayout(outerLayout);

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
	if(event.id == Event.WINDOW_DESTROY)
	{
		this.closeAndExit();
		return true;
	}
	else if(event.id == Event.ACTION_EVENT || (event.id == Event.KEY_PRESS && event.key == 10))
	{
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

void closeDialog()
{
	hide();
	unregister();
	removeAll();

	if (parent != null)
	{
		UserEntry owner = parent;
		owner.windows.removeWindow(this);
		Controller.ग़.updateUser(owner);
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
		UserEntry owner = parent;
		owner.windows.removeWindow(this);
		Controller.ग़.updateUser(owner);
	}

	dispose();
	System.exit(0);
}

void proceed()
{
	if(newUinBox.getState())
	{
		hide();
		unregister();
		removeAll();

		if (parent != null)
		{
			UserEntry owner = parent;
			owner.windows.removeWindow(this);
			Controller.ग़.updateUser(owner);
		}

		dispose();
		Controller.Ϯ((byte) 2, true);
	}
	else
	{
		hide();
		unregister();
		removeAll();

		if (parent != null)
		{
			UserEntry owner = parent;
			owner.windows.removeWindow(this);
			Controller.ग़.updateUser(owner);
		}

		dispose();
		Controller.ϒ(true);
	}	
}

}
