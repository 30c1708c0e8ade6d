package Com.Calvatec.NetAware;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Implementations draw with g onto the component.
 */
interface Drawable
{
	public void draw(Graphics g, Component component);
}
