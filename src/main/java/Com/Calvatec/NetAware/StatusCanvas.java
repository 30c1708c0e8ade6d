/*
 * Small status strip that draws an image and a caption. In status mode, the image and label come
 * from setState. setMessage switches to a caption, with or without a pending icon, until the next
 * advance call returns the strip to status mode.
 */
package Com.Calvatec.NetAware;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class StatusCanvas extends Canvas implements m
{
	private static final String STATUS_ONLINE		= "Online".trim();
	private static final String STATUS_DISCONNECTED	= "Disconnected".trim();
	private static final String STATUS_AWAY			= "Away".trim();
	private static final String STATUS_REGISTER		= "Register".trim();
	private static final String STATUS_CONNECTING	= "Connecting".trim();
	private static final String STATUS_DND			= "DND".trim();
	private static final String STATUS_INVISIBLE	= "Invisible".trim();

	private static final int MODE_STATUS	= 1;
	private static final int MODE_TEXT		= 2;
	private static final int MODE_ICON		= 3;

	private Image	images[];
	private int		imageIndex;
	private int		iconIndex;
	private int		mode;
	private String	text;
	private String	label;
	private int		width;
	private int		height;
	private int		state;
	private boolean flag;

public StatusCanvas(Image images[], boolean flag)
{
	super();

	this.images = images;
	this.flag = flag;
	mode = MODE_STATUS;

	setState(0);
}

public void setState(int newState)
{
	this.state = newState;

	// States without a case, such as 4, are stored, but the previous image and label stay on
	// screen.
	switch(newState)
	{
		case 0:
		{
			setImageAndLabel(7, STATUS_DISCONNECTED, 0);
			break;
		}
		case 1:
		{
			setImageAndLabel(5, STATUS_ONLINE, 0);
			break;
		}
		case 5:
		{
			setImageAndLabel(6, STATUS_AWAY, 0);
			break;
		}
		case 6:
		{
			setImageAndLabel(14, STATUS_INVISIBLE, 0);
			break;
		}
		case 7:
		{
			setImageAndLabel(12, STATUS_DND, 0);
			break;	
		}
		case 2:
		{
			setImageAndLabel(18, STATUS_CONNECTING, 0);
			break;
		}
		case 3:
		{
			setImageAndLabel(21, STATUS_REGISTER, 0);
			break;
		}
	}
}

private void setImageAndLabel(int imageIndex, String label, int labelSize)
{
	this.imageIndex = imageIndex;
	this.label = label;

	repaint();
}

//	while connecting, cycles through the animation frames 18..25
public void advance()
{
	if(state == 2)
	{
		mode = MODE_STATUS;
		// Example: 24 becomes 25, and 25 wraps back to 18.
		imageIndex = (imageIndex < 25 ? ++imageIndex : 18);
		repaint();
	}
	else if(mode != MODE_STATUS)
	{
		// Outside the connecting state, a message that is being shown is dropped and status mode
		// is restored.
		mode = MODE_STATUS;
		repaint();
	}
}

public void setMessage(String caption, int icon, boolean useIcon)
{
	this.text = caption;

	if(useIcon)
	{
		mode = MODE_ICON;
		// icon indexes Resources.PENDING_ICONS, and the entry found there is the index into
		// images.
		iconIndex = Resources.PENDING_ICONS[icon];
	}
	else
	{
		mode = MODE_TEXT;
	}

	repaint();
}

public void paint(Graphics graphics)
{
	// The size is read on every paint, so the grey background always fills the current bounds.
	width = bounds().width;
	height = bounds().height;

	graphics.setColor(Color.lightGray);
	graphics.fillRect(0, 0, width, height);

	// Text mode draws no image, only the caption, at the same position used for the label.
	if(mode == MODE_STATUS)
	{
		graphics.drawImage(images[imageIndex], 0, 5, null, null);
	}
	else if(mode == MODE_ICON)
	{
		graphics.drawImage(images[iconIndex], 0, 5, null, null);
	}

	graphics.setColor(Color.black);
	graphics.setFont(DividerRow.FONT);

	if(mode == MODE_STATUS)
	{
		graphics.drawString(label, 20, 18);
	}
	else
	{
		graphics.drawString(text, 20, 18);
	}
}

public Dimension preferredSize()
{
	return minimumSize();
}

public Dimension minimumSize()
{
	// A fixed size of 100 by 25, also returned as the preferred size.
	return new Dimension(100, 25);
}

}
