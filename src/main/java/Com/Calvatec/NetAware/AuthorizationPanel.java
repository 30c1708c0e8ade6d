package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * Panel for an authorization request. It can authorize, refuse with a reason, or add the sender to
 * the contact list.
 */
final class AuthorizationPanel extends ResponsePanel 
		implements Drawable, UpdateCallback {
	Message item;
  Panel messagePanel;
		DelegatingPanel buttonPanel;
		LimitedTextArea messageField;
		TextHolder responseBuffer;
	private Frame frame;
	Button authorizeButton;
	Button refuseButton;
	Button addButton;
	private boolean readOnly;

  /**
   * responseBuffer must exist before refuse is used. readOnly keeps the add button disabled.
   */
  AuthorizationPanel( BaseFrame owner, boolean readOnly ) {
		super( owner );
		frame = owner;
		this.readOnly = readOnly;

		build();

		responseBuffer = new TextHolder();
	}
	void build() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		setLayout( gbl );

		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		messagePanel = new Panel();
		messageField = new LimitedTextArea( "", 5, 55,
					1, 450 );
		messagePanel.add( messageField );
		gbl.setConstraints( messagePanel, gbc );
		add( messagePanel );

		buttonPanel = new DelegatingPanel( this );
		buttonPanel.setLayout( new FlowLayout(
					FlowLayout.CENTER, 50, 15 ) );
		addButton = new Button( "Add To ContactList" );
		buttonPanel.add( addButton );
		if ( readOnly )
			addButton.disable();
		refuseButton = new Button( "Refuse" );
		buttonPanel.add( refuseButton );
		authorizeButton = new Button( "Authorize" );
		buttonPanel.add( authorizeButton );
		gbl.setConstraints( buttonPanel, gbc );
		add( buttonPanel );

		messageField.setEditable( false );
		messageField.setBackground(Color.white);

	}
	/**
	 * Every action is consumed, whichever button or none.
	 */
	public boolean action( Event evt, Object arg ) {
		if ( evt.target == authorizeButton ) {
			authorize();
		}
		if ( evt.target == refuseButton ) {
			refuse();
		}
		if ( evt.target == addButton ) {
			Controller.addContact( contact, this, false ); 
			addButton.enable(false);
		}
		return true;
	}
	/**
	 * Sends code 8 with empty text, disables both answer buttons so only one answer goes out, then
	 * closes the owner.
	 */
	void authorize() {
		item.status = 0;
		Controller.sendEvent( contact,
				8, "", 
				1, 
				0x100000, null );
		refuseButton.enable( false );
		authorizeButton.enable( false );
		closeOwner();
	}
	/**
	 * The frame stays disabled while Controller.askText gathers the refusal text into responseBuffer. onUpdate then
	 * sends it and re-enables the frame.
	 */
	void refuse() {
		frame.disable();
		refuseButton.enable( false );
		authorizeButton.enable( false );
		Controller.askText( this, contact,
						7, responseBuffer );
	}
	/**
	 * Sends code 7 with the gathered text and marks the item with status = 1.
	 */
	public void onUpdate() {
		item.status = 1;
		Controller.sendEvent( contact,
				7, responseBuffer.text, 
				1, 0x100000, null );
		frame.enable();
		closeOwner();
	}
	/**
	 * Closes the owner by passing it a WINDOW_DESTROY event directly.
	 */
	public void closeOwner() {
		frame.handleEvent( new Event( frame, Event.WINDOW_DESTROY, frame) );
	}
  /**
   * Shows the text from the index returned by UserEntry.packedLength onward. Each new item re-enables the answer
   * buttons, and Add is enabled only when Controller.findContact(contact.number, 1) returns null.
   */
  public int setItem( int index, Object object ) {
		item = ((Message)object);
		messageField.setText(
				item.text.substring( UserEntry
					.packedLength( item.text ) ) );
		refuseButton.enable();
		authorizeButton.enable();
		addButton.enable( Controller.findContact( contact.number, 1 ) == null );
		return 0;
  }
	public void onLeave() {
		// An item still at -1 when the panel is left is answered with code 7 and empty text.
		// Setting it to 1 keeps this from repeating.
		if ( item.status == -1 ) {
			item.status = 1;
			Controller.sendEvent( contact,
					7, "", 
					1, 0x100000,
					null );
		}
	}
	void disableAdd() {
		Controller.addContact( contact, this, false ); 
		addButton.enable(false);
	}

	public void draw( Graphics g, Component component ) {
		if ( component == buttonPanel ) {
			Rectangle bounds = buttonPanel.bounds();
			UiUtil.drawPanel( g, "Response Action: ", 5, 5, bounds.width - 10, bounds.height - 10, UiUtil.BG_COLOR );
		}
	}
}
