/*
 * Shows an update notice in a fixed-size window. It has two read-only fields for the current and
 * new version, a read-only area listing the changes, a primary button and a button that opens the
 * download page. The constructor builds, fills, packs and shows the window, so callers only
 * construct it. draw paints the captions and the group frame when handed textPanel. A
 * primary-button click, Enter on that button, or the window's close event all go through dismiss,
 * which in mode 1 also ends the connection.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;

final class PatchDialog extends BaseFrame implements m, Drawable {
	private Panel textPanel;
	private Panel changesPanel;
        private Panel buttonPanel;
	private Button primaryButton;
	private Button downloadButton;
	private LimitedTextField currentVersionField;
	private LimitedTextField newVersionField;
	private LimitedTextArea changesField;
	private String heading;
	private String description;
	private String changes;
	private String url;
	private int code;
	private byte mode;
	private String newVersion;

	/**
	 * Takes url as the page opened by the download button. A mode of 1 makes the primary button
	 * read Cancel and makes dismiss call Controller.disconnect(false, false).
	 */
	PatchDialog(EventLoop owner, String heading,
						String desc, int code, byte mode,
						String newVersion, String changesDescription,
						String updateUrl) {
		// The empty title passed to the superclass is replaced by the setTitle call below.
		super(owner, "");

		this.heading = heading;
		description = desc;
		changes = changesDescription;
		url = updateUrl;
		this.code = code;
		this.mode = mode;
		this.newVersion = newVersion;

		this.setTitle( "Patch" );
		setResizable( false );
		setBackground( UiUtil.BG_COLOR );

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		setLayout( gbl );

		if ( mode == 1 )
			primaryButton = new Button( "Cancel" );
		else
			primaryButton = new Button( "Ok" );
		downloadButton = new Button( "Download new version from the Web" );
		currentVersionField = new LimitedTextField( 9 );
		newVersionField = new LimitedTextField( 9 );
		changesField = new LimitedTextArea( "", 3, 40, TextArea.SCROLLBARS_VERTICAL_ONLY, 450 );
		// Disabling the three text components stops the user from changing the values the dialog
		// displays.
		currentVersionField.disable();
		newVersionField.disable();
		changesField.disable();


		textPanel = new DelegatingPanel( this );
		GridBagLayout labelGbl = new GridBagLayout();
		GridBagConstraints labelGbc = new GridBagConstraints();
		textPanel.setLayout( labelGbl );

		labelGbc.gridwidth = GridBagConstraints.RELATIVE;
		// The 110 px left inset leaves room for the "Current version:" label that draw paints at x 25.
		// The 45 px right inset and the next field's 50 px left inset leave room for "New
		// version:". RELATIVE and then REMAINDER keep both fields on one row.
		labelGbc.insets = new Insets( 20, 110, 30, 45 );
		labelGbl.setConstraints( currentVersionField, labelGbc );
		textPanel.add( currentVersionField );

		labelGbc.gridwidth = GridBagConstraints.REMAINDER;
		labelGbc.insets = new Insets( 20, 50, 30, 40 );
		labelGbl.setConstraints( newVersionField, labelGbc );
		textPanel.add( newVersionField );

		gbc.anchor = GridBagConstraints.NORTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets( 10, 5, 5, 5 );
		gbl.setConstraints( textPanel, gbc );
		add( textPanel );

		changesPanel = new Panel();
		changesPanel.add( changesField );
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets( 0, 5, 5, 5 );
		gbl.setConstraints( changesPanel, gbc );
		add( changesPanel );

                buttonPanel = new Panel(); 
                GridBagLayout buttonGbl = new GridBagLayout();
	        GridBagConstraints buttonGbc = new GridBagConstraints();
		buttonPanel.setLayout( buttonGbl );

		// RELATIVE and then REMAINDER put the primary and download buttons side by side on one
		// row, each with 10 px of space around it.
		buttonGbc.gridwidth = GridBagConstraints.RELATIVE;
		buttonGbc.insets = new Insets( 10, 10, 10, 10 );
		buttonGbl.setConstraints( primaryButton, buttonGbc);
		buttonPanel.add( primaryButton );

		buttonGbc.gridwidth = GridBagConstraints.REMAINDER;
		buttonGbc.insets = new Insets( 10, 10, 10, 10 );
		buttonGbl.setConstraints( downloadButton, buttonGbc);
		buttonPanel.add( downloadButton );

		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
            	gbc.insets = new Insets( 0, 5, 5, 5 );
		gbl.setConstraints( buttonPanel, gbc );
		add( buttonPanel );

		BaseFrame.whitenTextComponents( this );

		changesField.setText( changes );
		currentVersionField.setText( "Version 0.911" );
		newVersionField.setText( newVersion );

		// pack sizes the window to the layouts' preferred sizes before show, and the earlier
		// setResizable(false) keeps that size.
		pack();
		show();
	}

	public void onEvent( int type, int value, Object data ) {
		super.onEvent( type, value, data );
	}

	public boolean handleEvent( Event evt ) {
		if ( evt.id == Event.WINDOW_DESTROY ) {
			dismiss();
			return true;
		} else if ( evt.id != Event.ACTION_EVENT && ( evt.id != Event.KEY_RELEASE
								|| evt.key != Event.ENTER ) ) {
			return super.handleEvent( evt );
		}
		// Only action events and Enter key releases get this far. Enter on a focused button acts
		// like clicking it, and any other target goes to the superclass.
		if ( evt.target == primaryButton ) {
			dismiss();
		} else if ( evt.target == downloadButton ) {
			Controller.openUrl( url );
		} else {
			return super.handleEvent( evt );
		}
		return true;
	}

	/**
	 * Closes the dialog. Hiding comes before the components are removed, and dispose runs last.
	 * Only mode 1 also calls Controller.disconnect(false, false).
	 */
	void dismiss() {
			// The window is removed from the controller's waiting list, and key 0x7ea is dropped
			// from the current account's window table, before anything is hidden.
			Controller.waitingWindows.removeAllForWindow( this );
			Controller.currentAccount.windows.removeKey( 0x7ea );
			hide();
			if ( mode == 1 )
				Controller.disconnect( false, false );
			unregister();
			removeAll();
			// When parent is set, that contact's window list loses this dialog and the main window
			// refreshes the contact's entry.
			if ( parent != null ) {
				UserEntry parentEntry = parent;
				parentEntry.windows.removeWindow( this );
				Controller.mainWindow.updateUser( parentEntry );
			}
			// dispose runs after removeAll, once every other step has finished.
			dispose();
	}

	void openDownloadPage() {
		Controller.openUrl( url );
	}


	public void draw( Graphics g, Component component ) {
		if ( component == textPanel ) {
			Rectangle panelBounds = textPanel.bounds();
			Point textPanelLocation = textPanel.location();
			// The frame starts 25 px above the panel's location and is 30 px narrower and 20 px
			// shorter than the panel, which leaves 15 px on each side.
			UiUtil.drawPanel( g, "Client Version", 15, textPanelLocation.y - 25, panelBounds.width - 30, panelBounds.height - 20, UiUtil.BG_COLOR );

			Point currentFieldLocation = currentVersionField.location();
			Rectangle currentFieldBounds = currentVersionField.bounds();
			Point newFieldLocation = newVersionField.location();
			// Both captions sit 15 px below their field's top. "New version:" starts 25 px right
			// of the current field's right edge, inside the gap left by the 45 px and 50 px
			// insets.
			g.drawString( "Current version:", 25, currentFieldLocation.y + 15 );
			g.drawString( "New version:", currentFieldLocation.x+currentFieldBounds.width+25, newFieldLocation.y + 15 );
		}
	}
}
