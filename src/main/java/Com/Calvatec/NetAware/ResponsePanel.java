package Com.Calvatec.NetAware;

import java.awt.Panel;

/**
 * Base for panels that show one incoming item. setItem fills the panel, and onActivate does
 * nothing unless overridden.
 */
abstract class ResponsePanel extends Panel implements m {
	BaseFrame _ৃ;
	UserEntry _ূ;

  ResponsePanel( BaseFrame _ৃ ) {
    this._ৃ = _ৃ;
  }

  abstract int Ѭ( int msgIndex, Object object );

	void Ѫ( UserEntry c ) {
		_ূ = c;
	}

	void ѫ() {}
}
