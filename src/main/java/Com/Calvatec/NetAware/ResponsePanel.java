package Com.Calvatec.NetAware;

import java.awt.Panel;

/**
 * Base for panels that show one incoming item. setItem fills the panel, and onLeave does
 * nothing unless overridden.
 */
abstract class ResponsePanel extends Panel implements m {
	BaseFrame owner;
	UserEntry contact;

  ResponsePanel( BaseFrame owner ) {
    this.owner = owner;
  }

  abstract int setItem( int msgIndex, Object object );

	void setContact( UserEntry newContact ) {
		contact = newContact;
	}

	void onLeave() {}
}
