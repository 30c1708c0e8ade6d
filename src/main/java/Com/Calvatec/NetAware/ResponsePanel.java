package Com.Calvatec.NetAware;

import java.awt.Panel;

/**
 * Base for panels that show one incoming item. setItem fills the panel, and onActivate does
 * nothing unless overridden.
 */
abstract class ResponsePanel extends Panel implements m {
	vc owner;
	wb context;

  ResponsePanel( vc owner ) {
    this.owner = owner;
  }

  abstract int setItem( int msgIndex, Object object );

	void setContext( wb c ) {
		context = c;
	}

	void onActivate() {}
}
