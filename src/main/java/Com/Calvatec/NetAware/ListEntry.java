package Com.Calvatec.NetAware;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/** An element in a list
 */
public class ListEntry {
	/**
	 * Values of kind. setCallback turns any entry into TYPE_CALLBACK, which is sized and painted
	 * like TYPE_ICON.
	 */
	public static final int TYPE_ICON = 0;
	public static final int TYPE_LABEL = 1;
	public static final int TYPE_SEPARATOR = 2;
	public static final int TYPE_CALLBACK = 3;

	public int kind;
	public int top;
	public boolean visible;
	public int id;

	private String text;
	private Image image;
	private Dimension fixedSize;
	private MenuWindow callback;
	private boolean active;

	private static final int SPACING_SMALL = 5;
	private static final int SPACING_MEDIUM = 7;
	private static final int SPACING_LARGE = 16;
	private static final int SPACING_TINY = 4;


	/** Create a new separator ListEntry */
	public ListEntry( int id, boolean visible ) {
		active = false;
		kind = TYPE_SEPARATOR;
		this.id = id;
		this.visible = visible;
	}
	/** Create a new text list item
	 * @param text     The item's text
	 * @param id       The item's id
	 * @param visible  Whether the item should be initially visible.
	 */
	public ListEntry( String text, int id, boolean visible ) {
		kind = TYPE_LABEL;
		this.text = text;
		this.id = id;
		this.visible = visible;
	}
	/** Create an icon list item
	 * @param text     The item's main text
	 * @param image    The item's graphical indicator
	 * @param id       The item's identifier
	 * @param visible  Whether the item should be initially visible.
	 */
	public ListEntry( String text, Image image, int id, boolean visible ) {
		kind = TYPE_ICON;
		this.text = text;
		this.image = image;
		this.id = id;
		this.visible = visible;
	}
	public void setImage( Image image ) {
		this.image = image;
	}
	public void setCallback( MenuWindow callback ) {
		kind = TYPE_CALLBACK;
		this.callback = callback;
	}
	/**
	 * Icon width is 25 px for the text start, plus the text width, plus 7. For 60 px of text that
	 * gives 92. A label is its text width plus 7, and a separator has width 0.
	 */
	public Dimension getSize() {
		Dimension dim;
		if ( fixedSize == null ) {
			if ( kind == TYPE_ICON || kind == TYPE_CALLBACK ) {
				dim = new Dimension(
							25
							+ MenuWindow.titleMetrics.stringWidth( text )
							+ SPACING_MEDIUM,
							MenuWindow.titleHeight + SPACING_MEDIUM );
			} else if ( kind == TYPE_LABEL ) {
				dim = new Dimension( SPACING_MEDIUM
							+ MenuWindow.labelMetrics.stringWidth( text ),
							MenuWindow.labelHeight + SPACING_SMALL );
			} else
				dim = new Dimension( 0, MenuWindow.labelHeight + SPACING_SMALL );
		} else
			dim = fixedSize;
		return dim;
	}
	/**
	 * Uses top as set by the last paintAt. Hidden entries never hit, and the range is half-open:
	 * top inclusive, top + height exclusive.
	 */
	public boolean isHit( int y ) {
		if ( !visible )
			return false;
		if ( y < top || y >= top + getSize().height )
			return false;
		return true;
	}
	public void paint( Graphics g, int width, boolean selected ) {
		paintAt( g, top, width, selected );
	}
	/**
	 * Returns the y where the next entry starts. A hidden entry takes no space and keeps its
	 * previous top.
	 */
	public int paintAt( Graphics g, int top, int width, boolean selected ) {
		if ( !visible ) {
			return top;
		}
		this.top = top;
		Dimension size = getSize();
		if ( kind == TYPE_ICON || kind == TYPE_CALLBACK ) {
			g.setFont( MenuWindow.titleFont );
			Color itemColor = selected ? Color.blue : Color.lightGray;
			g.setColor( itemColor );
			g.fillRect( 3, top, width - 1, size.height );
			if ( image != null )
				g.drawImage( image, SPACING_SMALL,
					top + SPACING_TINY - 1, itemColor, null );
			g.setColor( selected ? Color.white : Color.black );
			g.drawString( text, 25,
								top + MenuWindow.titleHeight + 2 );
			// A callback entry is activated while it is selected and its callback is showing, and
			// deactivated when it is not selected. The active flag makes hideSubmenu run once per
			// activation.
			if ( kind == TYPE_CALLBACK ) {
				if ( selected ) {
					if ( callback.isShowing() )
						activate( top );
				} else
					deactivate();
			}
		} else if ( kind == TYPE_LABEL ) {
			g.setFont( MenuWindow.labelFont );
			// The rule lines stop 5 px before and after the centred text. For a label whose text
			// is 50 px wide, size.width is 57 and stringWidth is 47.
			int stringWidth = size.width - 10;
			int y = top + MenuWindow.labelHeight / 2 + 3;
			int stringX = ( width - stringWidth) / 2 + 2;
			g.setColor( Color.darkGray );
			// A dark gray line with a white line 1 px below gives an etched look.
			g.drawLine( 4, y, stringX - 5, y );
			g.drawLine( stringX + stringWidth + 5, y, width - 1, y );

			g.setColor( Color.white );
			g.drawLine( 4, y + 1, stringX - 5, y + 1 );
			g.drawLine( stringX + stringWidth + 5, y + 1, width - 1, y + 1 );

			g.setColor( Color.black );
			g.drawString( text, ( width - stringWidth) / 2, top + MenuWindow.labelHeight + 1 );
		} else {
				g.setFont( MenuWindow.labelFont );
				int y = top + MenuWindow.labelHeight / 2 + 3;
				g.setColor( Color.darkGray );
				g.drawLine( 4, y, width - 1, y );

				g.setColor( Color.white );
				g.drawLine( 4, y + 1, width - 1, y + 1 );
		}
		return top + size.height;
	}
	private void activate( int y ) {
		if ( callback.isShowing() ) {
			callback.showSubmenu( id, y );
			active = true;
		}
	}
	private void deactivate() {
		if ( active ) {
			callback.hideSubmenu();
			active = false;
		}
	}
}
