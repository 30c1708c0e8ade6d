package Com.Calvatec.NetAware;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.TextComponent;

/** Base class for top-level frames.
 */
public abstract class BaseFrame extends Frame implements EventHandler, m
{
	/** Construct the frame using this EventLoop instance.
	  * @param anchor The component to position relative to (null if none).
	  * @param owner The owning EventLoop.
	  * @param parent The UserEntry that is associated with this window (null if none).
	 */
	public BaseFrame (Component anchor, EventLoop owner, UserEntry ___28)
	{
		// Replaces the default anchor. A null anchor makes show() center on the screen.
		this(owner, ___28);
		this.anchor = anchor;
	}

	/** Construct the frame using this EventLoop instance.
	  * The default anchor is Controller.ग़.
	  * @param parent The UserEntry that is associated with this window (null if none).
	 */
	public BaseFrame (EventLoop owner, UserEntry ___28)
	{
		this.owner = owner;
		this.anchor = Controller.ग़;
		this.___28 = ___28;
		setBackground(UiUtil.BG_COLOR);
		setFont(UiUtil.serifFont);
	}

	/** Construct the frame using this EventLoop instance. Default parent is null.
	  * The default anchor is Controller.ग़.
	 */
	public BaseFrame (EventLoop owner, String title)
	{
		// This constructor leaves parent null.
		super(title);
		this.owner = owner;
		this.anchor = Controller.ग़;
		setBackground(UiUtil.BG_COLOR);
		setFont(UiUtil.serifFont);
	}

	/** Return the owning EventLoop.
	 */
	public EventLoop getEventLoop () { return owner; }

	/// Animate the canvas (code 1000 draws the next frame).
	public void onEvent (int code, int parm, Object list)
	{
		switch (code)
		{
			case 1000:
				try
				{
					Graphics g = ਆ.getGraphics();
					if (g != null)
					{
						// Nothing is drawn until both x and y are nonzero.
						if (___29 != 0 && _ਂ != 0)
						{
							if (parm == 0)
								UiUtil.drawPanel(g, null, ___29 - 2, _ਂ - 2, 34, 34, null);
							// Wraps the index. For example, with 5 images, frame 4 and parm 1 give
							// frame 0.
							frame = (frame + parm) % UiUtil.images.length;
							g.drawImage(UiUtil.images[frame], ___29, _ਂ, null);
						}
						// Graphics from getGraphics() must be disposed here.
						g.dispose();
					}
				}
				catch (Exception e) {}
				break;
		}
	}

	/** Make all text components white, recursing through containers.
	  * @param com The component to whiten.
	 */
	public static void Ѵ (Component com)
	{
		if (com instanceof TextComponent)
		{
			com.setBackground(Color.white);
			// Text components are treated as leaves, so the method does not recurse into them.
			return;
		}
		if (com instanceof java.awt.Container)
		{
			Component[] comArray = ((Container)com).getComponents();

			for (int i = 0; i < comArray.length; ++i)
				Ѵ(comArray[i]);
		}
	}

	/** Draw a series of title labels.
	 */
	public static void Ѹ (Graphics g, String[] labels, int count,
		int skip, int selected)
	{
		int			i;

		// The selected label is drawn last so its raised outline overlaps its neighbours.
		for (i = 0; i < count; ++i)
		{
			if (i != selected)
				drawLabel(g, labels, i, skip, false);
		}
		for (i = 0; i < count; ++i)
		{
			if (i == selected)
				drawLabel(g, labels, i, skip, true);
		}
	}

	/** Draw a single title label.
	 */
	public static void drawLabel (Graphics g, String[] labels, int i, int skip,
		boolean selected)
	{
		int		l;
		int		t;
		int		r;
		int		b;

		// For example, skip 60 and i 2 give l 126, r 185, t 15 and b 35. When selected, these
		// become l 125, t 13 and r 186.
		l = 6 + (i * skip);
		r = l + skip - 1;
		t = 15;
		b = t + 20;
		if (selected)
		{
			--l;
			t -= 2;
			++r;
		}
		g.setColor(Color.black);
		g.drawString(labels[i], l + 5, t + UiUtil.ascent + 3);
		g.setColor(Color.white);
		g.drawLine(l, t, l, b - 1);
		g.drawLine(l, t, r, t);
		if (selected)
		{
			// The bottom edge of the selected label is drawn in the background color from l + 1,
			// so it blends into the area below.
			g.setColor(UiUtil.BG_COLOR);
			g.drawLine(l + 1, b, r, b);
		}
		else
		{
			g.drawLine(l, b, r, b);
		}
		g.setColor(Color.darkGray);
		g.drawLine(r, t, r, b - 1);
	}

	/// Unregister this window.
	public void ѳ ()
	{
		UiUtil.removeWindow(this);
	}

	/// Close this frame.
	public void ѷ ()
	{
		// Order is: leave the registry, drop children, detach from parent, then dispose.
		ѳ();
		removeAll();
		if (___28 != null)
		{
			UserEntry dad = ___28;
			dad.windows.removeWindow(this);
			Controller.ग़.updateUser(dad);
		}
		dispose();
	}

	public void centerOnScreen ()
	{
		Dimension d = getToolkit().getScreenSize();
		Dimension size = size();

		// For example, on a 1024x768 screen a 200x100 frame moves to (412, 334).
		move(d.width / 2 - size.width / 2, d.height / 2 - size.height / 2);
	}

	/// Moves this frame by half its own size from its current location.
	public void centerOnAnchor ()
	{
		Dimension size = size();
		Point point = location();

		// anchor is not read here. The frame moves right and down by half its own size.
		move(point.x + size.width / 2, point.y + size.height / 2);
	}

	/// If not already visible, position and show this frame; otherwise bring it to the front.
	public void show ()
	{
		// Frames are positioned only when first shown. Later calls just raise the frame and focus
		// it.
		if (!isVisible())
		{
			if (anchor != null)
				centerOnAnchor();
			else
				centerOnScreen();
			super.show();
		}
		else
		{
			toFront();
			requestFocus();
		}
	}

	protected UserEntry ___28;					// Associated UserEntry. May be null.
	protected int ___29, _ਂ;
	protected int frame;
	protected Component ਆ;				// Animating canvas.
	protected Component anchor;				// Reference component. May be null.
	protected EventLoop owner;					// Owner of this instance.
}
