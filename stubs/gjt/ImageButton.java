/*
 * Stand-in for gjt's ImageButton (the Graphic Java Toolkit, which no registry serves): only the
 * members this program calls, drawn with plain AWT. Written from its callers.
 */
package gjt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

public class ImageButton extends Canvas
{
	private Image image;
	private int thickness = 2;
	private boolean inset;
	private SpringyImageButtonController controller;

	public ImageButton(Image image)
	{
		this(image, 2, null);
		controller = new SpringyImageButtonController(this);
	}

	public ImageButton(Image image, int thickness, SpringyImageButtonController controller)
	{
		this.image = image;
		this.thickness = thickness;
		this.controller = controller;
	}

	/** Sets the controller that handles the mouse. */
	public void setController(SpringyImageButtonController controller)
	{
		this.controller = controller;
	}

	/** Draws the button raised. */
	public void paintRaised()
	{
		inset = false;
		repaint();
	}

	/** Draws the button pressed in. */
	public void paintInset()
	{
		inset = true;
		repaint();
	}

	/** True while the button is pressed in. */
	public boolean isInset()
	{
		return inset;
	}

	public boolean mouseDown(Event event, int x, int y)
	{
		return controller != null && controller.mouseDown(event, x, y);
	}

	public boolean mouseUp(Event event, int x, int y)
	{
		return controller != null && controller.mouseUp(event, x, y);
	}

	public Dimension preferredSize()
	{
		int width = image == null ? 16 : Math.max(image.getWidth(this), 1);
		int height = image == null ? 16 : Math.max(image.getHeight(this), 1);
		return new Dimension(width + 2 * thickness, height + 2 * thickness);
	}

	public Dimension minimumSize()
	{
		return preferredSize();
	}

	public void paint(Graphics g)
	{
		Dimension size = size();
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, size.width, size.height);
		g.setColor(Color.lightGray);
		for(int k = 0; k < thickness; k++)
			g.draw3DRect(k, k, size.width - 2 * k - 1, size.height - 2 * k - 1, !inset);
		if(image != null)
			g.drawImage(image, thickness + (inset ? 1 : 0), thickness + (inset ? 1 : 0), this);
	}
}
