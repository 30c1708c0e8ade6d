/*
 * Displays one incoming item that carries a description and a URL. setItem splits the item text
 * into two read-only fields, and a button opens the URL. draw paints the field captions and the
 * framed Response Action area. A Go To URL click opens url and then reports event 0x70 to the
 * owning frame.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public final class UrlPanel extends ResponsePanel
		implements Drawable {
	Message entry;
	String description;
	String url;
  DelegatingPanel fieldsPanel;
		DelegatingPanel buttonPanel;
		Button goButton;
		LimitedTextField descriptionField;
		LimitedTextField urlField;

	UrlPanel( BaseFrame owner ) {
		super( owner );

		build();
	}
	void build() {
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		setLayout( gbl );

		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		fieldsPanel = new DelegatingPanel( this );
		GridBagLayout panelGbl = new GridBagLayout();
		GridBagConstraints panelGbc = new GridBagConstraints();
		fieldsPanel.setLayout( panelGbl );

		panelGbc.fill = GridBagConstraints.BOTH;
		panelGbc.gridwidth = GridBagConstraints.REMAINDER;
		// The 20 px top inset leaves room for the label draw draws 2 px above each field.
		panelGbc.insets = new Insets( 20, 5, 0, 5 );
		descriptionField = new LimitedTextField( 54 );
		panelGbl.setConstraints( descriptionField, panelGbc );
		fieldsPanel.add( descriptionField );

		urlField = new LimitedTextField( 54 );
		panelGbl.setConstraints( urlField, panelGbc );
		fieldsPanel.add( urlField );

		gbl.setConstraints( fieldsPanel, gbc );
		add( fieldsPanel );

		buttonPanel = new DelegatingPanel( this );
		buttonPanel.setLayout( new FlowLayout(
					FlowLayout.LEFT, 50, 15 ) );
		goButton = new Button( "Go To URL" );
		buttonPanel.add( goButton );
		gbl.setConstraints( buttonPanel, gbc );
		add( buttonPanel );

		// The fields can be read but not edited, so url changes only through setItem.
		descriptionField.setEditable( false );
		urlField.setEditable( false );
		BaseFrame.whitenTextComponents( this );
	}
	public void draw( Graphics g, Component component ) {
		if ( component == fieldsPanel ) {
			g.setFont( UiUtil.defaultFont );
			Point location = descriptionField.location();
			// Each caption is drawn at its field's x, 2 px above the field's top, inside the 20 px
			// inset left for it.
			g.drawString( "URL Description:", location.x, location.y - 2 );
			location = urlField.location();
			g.drawString( "URL:", location.x, location.y - 2 );
		}
		if ( component == buttonPanel ) {
			Rectangle bounds = buttonPanel.bounds();
			// The frame is inset 5 px on every side of the button panel.
			UiUtil.drawPanel( g, "Response Action: ", 5, 5, bounds.width - 10, bounds.height - 10, UiUtil.BG_COLOR );
		}

	}
	/**
	 * Returns true for every event, so none reaches Panel's default handling; only an action event
	 * from goButton has an effect.
	 */
	public boolean handleEvent( Event evt ) {
		if ( evt.id == Event.ACTION_EVENT ) {
			if ( evt.target == goButton ) {
				Controller.openUrl( url );
				owner.onEvent( 0x70, 0, null );
			}
		}
		return true;
	}
	void goToUrl() {
		Controller.openUrl( url );
		owner.onEvent( 0x70, 0, null );
	}
	/** Display a new text item
	 */
	int setItem( int index, Object object ) {
		entry = (Message) object;
		// description and URL are separated by U+FFFE
		int separatorIndex = entry.text.indexOf( 0xfffe );
		if ( separatorIndex != -1 ) {
			description = entry.text.substring( 0, separatorIndex );
			url = entry.text.substring( separatorIndex + 1 );
		} else {
			description = entry.text;
			url = "";
		}
		descriptionField.setText( description );
		urlField.setText( url );
		return 0;
	}
}
