/*
 * An AWT panel that hands every paint request to its owning Drawable, passing itself as the
 * surface to draw on.
 */
package Com.Calvatec.NetAware;

import java.awt.Graphics;
import java.awt.Panel;

final class DelegatingPanel extends Panel
{
	Drawable owner;

	DelegatingPanel(Drawable owner)
	{
		this.owner = owner;
	}

public void paint(Graphics g)
{
	owner.draw(g, this);
}

}
