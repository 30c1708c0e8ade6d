/*
 * A fixed-size frame that shows the user's pager address, built from
 * Controller.currentAccount.number, and lets them mail it to a friend. The constructor lays out
 * four stacked panels, then packs and shows the frame, and show puts focus in the email field.
 * Personalize disables the frame and has Controller.askText fill addressInfo until onUpdate
 * re-enables it. Send checks the address with checkEmail and mails it together with
 * addressInfo.text. A successful send, Cancel and window close each unregister and dispose the
 * frame by the same sequence.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

final class WwPagerFrame extends BaseFrame implements m, Drawable, UpdateCallback
{	
    static final String PADDING = "                                                  ";

    UserEntry contact = new UserEntry();
    TextHolder addressInfo;
    
    Dimension savedSize;
    Dimension minSize = new Dimension(0, 0);
    DelegatingPanel contentPanel;
    
    LimitedTextField emailField;
    Button viewButton;
    Button sendButton, cancelButton, personalizeButton;
    
    GridBagLayout outerLayout, innerLayout;
    GridBagConstraints outerConstraints = new GridBagConstraints(), innerConstraints;

    
    WwPagerFrame(EventLoop owner)
    {
	super(owner, "");
	
	this.addressInfo = new TextHolder();
	
	setResizable(false);
	setBackground(UiUtil.BG_COLOR);

	// sendButton and cancelButton are created again for line4 below. The fields keep those later
	// buttons, which are the ones on screen and the ones handleEvent matches.
	this.viewButton = new Button("View My WWPager"); 	
	this.sendButton = new Button("Send");		
	this.cancelButton = new Button("Cancel");		
    	
    	
    	// STEP 1: Top group: the user's WWPager address

	Panel line1 = new Panel();
	// Three rows: a caption, the address built from Controller.currentAccount.number, and the button that opens that same
	// address.
	line1.setLayout(new GridLayout(3, 1));
	line1.add(new Label("Your ICQ WWPager Address:", Label.CENTER));
    	line1.add(new Label("http://wwp.pager.example/" + Controller.currentAccount.number, Label.CENTER));
    	line1.add(viewButton);
    	
    	    	    	
    	Panel line2 = new Panel();
    	line2.setFont(UiUtil.serifFont);
    	// A vertical gap of -3 packs the five text rows closer together, and the sixth grid row
    	// stays empty.
    	line2.setLayout(new GridLayout(6, 1, 0, -3));
	line2.add(new Label("All Internet users can page you from anywhere"));
    	line2.add(new Label("in the world through your WWPager (even if they don't"));
    	line2.add(new Label("run ICQ). All messages will be received when you"));
	line2.add(new Label("connect to the Internet. To send your WWPager"));
    	line2.add(new Label("address to a friend, please enter the address below."));
    	    	
    	
    	
    	// STEP 3: Bottom group: send an email and ICQ# address message to a friend

    	// [ email field ]
    	// [p]   Add a personalized message to him/her about ICQ.
    	
    	Panel line3 = new Panel();
    	line3.setLayout(new GridLayout(2, 1, 0, 0));
	// On Send, the address typed here is checked by checkEmail with a 60-character limit.
	line3.add(this.emailField = new LimitedTextField(30, 60));
    	line3.add(this.personalizeButton = new Button("Add a personalized message to him/her about ICQ."));
    	
    	
    	// [Send] [Cancel]
    	    
    	Panel line4 = new Panel();
    	line4.setLayout(new GridLayout(1, 2, 50, 0));
    	line4.add(this.sendButton = new Button("Send"));
    	line4.add(this.cancelButton = new Button("Cancel"));

    	
    	
    	// Add items of top-level table

    	this.contentPanel = new DelegatingPanel(this);
    	this.innerLayout = new GridBagLayout();
    	this.innerConstraints = new GridBagConstraints();
    	// REMAINDER makes each of the four panels take a whole row, so they stack top to bottom.
    	this.innerConstraints.insets =  new Insets(0, 5, 5, 5);
    	this.innerConstraints.gridwidth  = GridBagConstraints.REMAINDER;
    	
    	this.contentPanel.setLayout(this.innerLayout);
    	this.innerLayout.setConstraints(line1, this.innerConstraints);  
    	this.innerLayout.setConstraints(line2, this.innerConstraints);  
    	this.innerLayout.setConstraints(line3, this.innerConstraints);  
    	this.innerLayout.setConstraints(line4, this.innerConstraints);  

    	this.contentPanel.add(line1);
    	this.contentPanel.add(line2);
    	this.contentPanel.add(line3);
    	this.contentPanel.add(line4);
    	this.add(this.contentPanel);
    	
    	BaseFrame.whitenTextComponents(this);
    	BaseFrame.whitenTextComponents(this.contentPanel);
    	
        this.savedSize = this.size();

    	this.outerLayout = new GridBagLayout();
        this.setLayout(this.outerLayout);

    	this.setTitle("ICQ Global Directory - Future Users Followup"); 

    	// The content panel fills the frame from its top-left corner, and pack then sizes the
    	// frame to the panels' preferred size.
    	this.outerConstraints.gridx = 0; this.outerConstraints.gridy = 0;
    	this.outerConstraints.gridwidth = 10; this.outerConstraints.gridheight = 10;
    	this.outerConstraints.weightx = 100.0; this.outerConstraints.weighty = 100.0;
    	this.outerConstraints.fill = GridBagConstraints.BOTH; 
    	this.outerConstraints.anchor = GridBagConstraints.NORTHWEST;
    	this.outerLayout.setConstraints(this.contentPanel, this.outerConstraints);
    	this.add(this.contentPanel);

    	// The frame is shown from the constructor, so the show override focuses the email field as
    	// soon as the frame is built.
    	this.pack();
    	this.show();
    }
    
    public void show() 
    { 
    	super.show();    	
    	this.focusEmailField();
    }
	
    
    private void focusEmailField()
    {
	this.emailField.requestFocus();
    }
    
    
    public boolean handleEvent(Event e) {

	int id = e.id;
	
	// Every close path runs the same order: Controller.waitingWindows.removeAllForWindow, hide, unregister, remove children,
	// detach from the contact if one is set, then dispose.
	if (id == Event.WINDOW_DESTROY) {

	    Controller.waitingWindows.removeAllForWindow(this);
	    this.hide();
	    this.unregister();
	    this.removeAll();
	    
	    if (this.parent != null) 
	    {
		UserEntry parentEntry = this.parent;
		
		parentEntry.windows.removeWindow(this);
		Controller.mainWindow.updateUser(parentEntry);
	    }

	    this.dispose();
	    
	    return true;
	}
	
	// An action from any component other than the four buttons goes to the base handler and
	// returns its result; the four buttons return true.
	if (id == Event.ACTION_EVENT) {
	    
	    // Opens the same address that the top panel shows.
	    if (e.target == this.viewButton) {
		Controller.openUrl(new String("http://wwp.pager.example/" + Controller.currentAccount.number));	
	    }
	    else if (e.target == this.personalizeButton){
		
		// The frame stays disabled while the personalized message is edited, and onUpdate calls enable()
		// to undo this.
		this.disable();
		Controller.askText(this, Controller.currentAccount, 30, this.addressInfo);
	    }
	    else if (e.target == this.sendButton){	

		this.sendMessage();
	    }	    
	    else if (e.target == this.cancelButton) {

		Controller.waitingWindows.removeAllForWindow(this);
		this.hide();
		this.unregister();
		this.removeAll();
		
		if (this.parent != null) 
		{
		    UserEntry parentEntry = this.parent;

		    parentEntry.windows.removeWindow(this);
		    Controller.mainWindow.updateUser(parentEntry);
		}

		this.dispose();	    
	    }
	    else
		return super.handleEvent(e);
	    
	    return true;
	}

	return super.handleEvent(e);
    }

    /**
     * Runs the same close steps as window close and Cancel; parent is touched only when it is set.
     */
    void closeWindow()
    {
	    Controller.waitingWindows.removeAllForWindow(this);
	    this.hide();
	    this.unregister();
	    this.removeAll();
	    
	    if (this.parent != null) 
	    {
		UserEntry parentEntry = this.parent;
		
		parentEntry.windows.removeWindow(this);
		Controller.mainWindow.updateUser(parentEntry);
	    }

	    this.dispose();
    }

    
    /**
     * Undoes the disable done by personalize; until this is called the frame takes no input.
     */
    public void onUpdate()
    {
	this.enable();
    }
    
    
    /**
     * The content panel delegates its painting here, and nothing extra is drawn.
     */
    public void draw(Graphics g, Component component)
    {	
    }
    

    /**
     * Rejects text longer than maxLen, text containing the character 65534 or, when noComma is
     * set, any comma. For example, "a,b" with noComma gives false.
     */
    private boolean isValidText(String message, int maxLen, boolean noComma)
    {
	if ((message.length() > maxLen) ||
	    (message.indexOf((char) 65534) != -1) ||
	    (noComma && (message.indexOf(',') != -1)))
	    return false;
	else
	    return true;
    }
    

    private boolean checkEmail(String value, int maxLen, boolean noComma, String name)
    {
	boolean valid = (value.length() <= maxLen) && (value.indexOf((char) 65534) == -1);
	    
	if (valid && noComma && (value.indexOf(',') != -1))
	    valid = false;
	else if (valid && (value.length() > 0)) {
		
	    if (value.indexOf('@') == -1 ||
		value.indexOf('.') == -1 ||
		value.indexOf('@') == 0 ||
		value.indexOf('.') == 0 ||
		value.indexOf('@') != value.lastIndexOf('@'))
		valid = false;
	 }
	    
	if (!valid)
        {
	    MessageBox alert = new MessageBox(this, this.parent, true);
	    alert.setMessage(34, name);
	    alert.display();
        }
	
	return valid;
    }
    

    /**
     * An empty address keeps the frame open with no alert, and an invalid one shows
     * checkEmail's alert. Only a valid address is sent, and then the frame closes.
     */
    void sendMessage()
    {
	boolean emailIsOk =  true;	
	
	String emailAddress = this.emailField.getText();

	// The empty test comes first, so an empty field never reaches checkEmail and raises no alert.
	if (!emailAddress.equals("") && this.checkEmail(emailAddress, 60, true, "EMail")) 
	    emailIsOk = true;
	else emailIsOk = false;
	    
	
	
	if (emailIsOk) {
	    Controller.mailPagerAddress(emailAddress, this.addressInfo.text, null);
	    
	    Controller.waitingWindows.removeAllForWindow(this);
	    this.hide();
	    this.unregister();
	    this.removeAll();
	    
	    if (this.parent != null) 
    	    {
    		UserEntry parentEntry = this.parent;

    		parentEntry.windows.removeWindow(this);
    		Controller.mainWindow.updateUser(parentEntry);
    	    }

	    this.dispose(); 
	}
    }
    

    /**
     * Takes the same steps as the personalize button, and the frame stays disabled until onUpdate.
     */
    void openPersonalize()
    {
		this.disable();
		Controller.askText(this, Controller.currentAccount, 30, this.addressInfo);
    }
    
}
