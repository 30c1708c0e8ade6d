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
	public BaseFrame (Component anchor, EventLoop owner, UserEntry parent)
	{
		// Replaces the default anchor. A null anchor makes show() center on the screen.
		this(owner, parent);
		this.anchor = anchor;
	}

	/** Construct the frame using this EventLoop instance.
	  * The default anchor is Controller.mainWindow.
	  * @param parent The UserEntry that is associated with this window (null if none).
	 */
	public BaseFrame (EventLoop owner, UserEntry parent)
	{
		this.owner = owner;
		this.anchor = Controller.mainWindow;
		this.parent = parent;
		setBackground(UiUtil.BG_COLOR);
		setFont(UiUtil.serifFont);
	}

	/** Construct the frame using this EventLoop instance. Default parent is null.
	  * The default anchor is Controller.mainWindow.
	 */
	public BaseFrame (EventLoop owner, String title)
	{
		// This constructor leaves parent null.
		super(title);
		this.owner = owner;
		this.anchor = Controller.mainWindow;
		setBackground(UiUtil.BG_COLOR);
		setFont(UiUtil.serifFont);
	}

	/** Return the owning EventLoop.
	 */
	public EventLoop getEventLoop () { return owner; }

	/// Animate the canvas (code 1000 draws the next frame).
	public void onEvent (int code, int parm, Object data)
	{
		switch (code)
		{
			case 1000:
				try
				{
					Graphics g = canvas.getGraphics();
					if (g != null)
					{
						// Nothing is drawn until both animX and animY are nonzero.
						if (animX != 0 && animY != 0)
						{
							if (parm == 0)
								UiUtil.drawPanel(g, null, animX - 2, animY - 2, 34, 34, null);
							// Wraps the index. For example, with 5 images, animFrame 4 and parm 1 give
							// animFrame 0.
							animFrame = (animFrame + parm) % UiUtil.images.length;
							g.drawImage(UiUtil.images[animFrame], animX, animY, null);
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
	public static void whitenTextComponents (Component com)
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
				whitenTextComponents(comArray[i]);
		}
	}

	/** Draw a series of title labels.
	 */
	public static void drawLabels (Graphics g, String[] labels, int count,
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
	public static void drawLabel (Graphics g, String[] labels, int index, int skip,
		boolean selected)
	{
		int		left;
		int		top;
		int		right;
		int		bottom;

		// For example, skip 60 and index 2 give left 126, right 185, top 15 and bottom 35. When
		// selected, these become left 125, top 13 and right 186.
		left = 6 + (index * skip);
		right = left + skip - 1;
		top = 15;
		bottom = top + 20;
		if (selected)
		{
			--left;
			top -= 2;
			++right;
		}
		g.setColor(Color.black);
		g.drawString(labels[index], left + 5, top + UiUtil.ascent + 3);
		g.setColor(Color.white);
		g.drawLine(left, top, left, bottom - 1);
		g.drawLine(left, top, right, top);
		if (selected)
		{
			// The bottom edge of the selected label is drawn in the background color from left + 1,
			// so it blends into the area below.
			g.setColor(UiUtil.BG_COLOR);
			g.drawLine(left + 1, bottom, right, bottom);
		}
		else
		{
			g.drawLine(left, bottom, right, bottom);
		}
		g.setColor(Color.darkGray);
		g.drawLine(right, top, right, bottom - 1);
	}

	/// Unregister this window.
	public void unregister ()
	{
		UiUtil.removeWindow(this);
	}

	/// Close this frame.
	public void closeFrame ()
	{
		// Order is: leave the registry, drop children, detach from parent, then dispose.
		unregister();
		removeAll();
		if (parent != null)
		{
			UserEntry dad = parent;
			dad.windows.removeWindow(this);
			Controller.mainWindow.updateUser(dad);
		}
		dispose();
	}

	public void centerOnScreen ()
	{
		Dimension screen = getToolkit().getScreenSize();
		Dimension size = size();

		// For example, on a 1024x768 screen a 200x100 frame moves to (412, 334).
		move(screen.width / 2 - size.width / 2, screen.height / 2 - size.height / 2);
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

	protected UserEntry parent;					// Associated UserEntry. May be null.
	protected int animX, animY;
	protected int animFrame;
	protected Component canvas;				// Animating canvas.
	protected Component anchor;				// Reference component. May be null.
	protected EventLoop owner;					// Owner of this instance.
}
