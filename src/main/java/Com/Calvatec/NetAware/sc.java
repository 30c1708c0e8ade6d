package Com.Calvatec.NetAware;

import java.awt.Panel;

/**
 * Base for panels that show one incoming item. setItem fills the panel, and onActivate does
 * nothing unless overridden.
 */
abstract class sc extends Panel implements m {
	vc _ৃ;
	wb _ূ;

  sc( vc _ৃ ) {
    this._ৃ = _ৃ;
  }

  abstract int Ѭ( int msgIndex, Object object );

	void Ѫ( wb c ) {
		_ূ = c;
	}

	void ѫ() {}
}
