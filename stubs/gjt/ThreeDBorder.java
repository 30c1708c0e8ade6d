/*
 * Stand-in for gjt's ThreeDBorder (the Graphic Java Toolkit, which no registry serves): only the
 * members this program calls. A panel that holds one component inside a raised or etched edge.
 */
package gjt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class ThreeDBorder extends Panel
{
	private int thickness;
	private int gap;
	private boolean raised;

	public ThreeDBorder(Component component, int thickness, int gap)
	{
		this.thickness = thickness;
		this.gap = gap;
		setLayout(new BorderLayout());
		add("Center", component);
	}

	/** Raised edge. */
	public void raise()
	{
		raised = true;
	}

	/** Etched edge. */
	public void etch()
	{
		raised = false;
	}

	public Insets insets()
	{
		int edge = thickness + gap;
		return new Insets(edge, edge, edge, edge);
	}

	public void paint(Graphics g)
	{
		Dimension size = size();
		g.setColor(Color.lightGray);
		for(int k = 0; k < thickness; k++)
			g.draw3DRect(k, k, size.width - 2 * k - 1, size.height - 2 * k - 1, raised);
	}
}
