/*
 * Holds shared drawing helpers and a static registry of open windows. The fonts and their metrics
 * are created once when the class loads. ascent, taken from the serif metrics, sets the vertical
 * placement in drawPanel and drawFieldBox. addWindow and removeWindow change windows and
 * windowCount together. notifyWindows walks the first windowCount entries to broadcast event 1000,
 * and all three methods are synchronized on the class.
 */
package Com.Calvatec.NetAware;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Vector;

public abstract class UiUtil implements m {

    public static Font serifFont = new Font( "Serif", Font.PLAIN, 12 );
		public static FontMetrics serifMetrics = Toolkit.getDefaultToolkit().getFontMetrics( serifFont );
		public static Font defaultFont = serifFont; 
		public static FontMetrics defaultMetrics = serifMetrics;
		public static int ascent = serifMetrics.getAscent();
		public static Font monoFont = new Font( "Monospaced", Font.PLAIN, 10 );
		public static FontMetrics monoMetrics = Toolkit.getDefaultToolkit().getFontMetrics( monoFont );
		/**
		 * Width of 'a' in the 10 pt monospaced font, usable as a per-character width for that
		 * font.
		 */
		public static int monoCharWidth = monoMetrics.charWidth( 'a' );
		static final Color BG_COLOR = Color.lightGray;
		static final Color ACCENT_COLOR = Color.lightGray;
	    public static Image[] images = null;
		public static Image image = null;



      //--------------------------------------------------------------------
      // Purpose: Draw a frame with a label in it.
      //--------------------------------------------------------------------
	public static void drawFrame( Graphics g, String labelString,
										int left, int top,
										int width, int height ) {
		drawPanel( g, labelString, left, top, width, height, null );
	}
      //--------------------------------------------------------------------
      // Purpose: Draw a frame with a label in it.
      //--------------------------------------------------------------------
	public static void drawPanel( Graphics g, String labelString,
									int left, int top,
									int width, int height, Color backgroundColor ) {
		// A null Graphics draws nothing instead of throwing.
		if ( g == null )
			return;
		int halfHeight = 0;
		Color origColor = g.getColor();
		int right, bottom;
		g.setColor( Color.gray );
		// The gray rectangle, with white lines just inside its top and left edges and just outside
		// its bottom and right edges, gives an etched border.
		g.drawRect( left, top + halfHeight,
							width - 1, height - halfHeight - 1 );
		right = left + width;
		bottom = top + height;
		g.setColor( Color.white );
		g.drawLine( left + 1, top + 1, right - 2, top + 1 );
		g.drawLine( left + 1, top + 1, left + 1, bottom - 2 );
		g.drawLine( left, bottom, right, bottom );
		g.drawLine( right, top, right, bottom );
		if ( labelString != null ) {
			g.setColor( backgroundColor == null ? Color.lightGray : BG_COLOR );
			// The backing rectangle reaches ascent/2 above and below the top border, so the label
			// interrupts it. With ascent 12 it covers top-6 to top+6, and the baseline is top+6.
			// It starts at left+10 and is 6 px wider than the text, which is drawn at left+13,
			// leaving 3 px on each side.
			g.fillRect( left + 10, top + ascent / 2 - ascent,
			    serifMetrics.stringWidth( labelString ) + 6, ascent );
			g.setFont( serifFont );
			g.setColor( Color.black );
			g.drawString( labelString, left + 13, top + ascent / 2 );
		}
		// Only the color is restored; the font stays set to serifFont after a label is drawn.
		g.setColor( origColor );
	}
      //--------------------------------------------------------------------
      // Purpose: Draw a sunken box with an optional centered label.
      //--------------------------------------------------------------------
	public static void drawFieldBox( Graphics g, String label,
									int left, int y, int width ) {
		Color origColor = g.getColor();
			// y comes in as the text baseline. With ascent 12 and y 100, the box top becomes 85
			// and the height 19, and the bottom line is drawn at 104. The label baseline is then
			// 104 - 19 + 12 + 3 = 100, the original y.
			y -= ascent + 3;
			int height = ascent + 4 + 3;
			g.setColor( Color.gray );
			g.drawLine( left, y, left + width - 1, y );
			g.drawLine( left, y, left, y + height - 1 );

			y += height;
			g.setColor( Color.white );
			g.drawLine( left + 1, y, left + width - 1, y );
			g.drawLine( left + width - 1, y - height, left + width - 1, y );

			if ( label != null ) {
				g.setColor( Color.black );
				g.drawString( label,
					left + ( width - serifMetrics.stringWidth( label ) ) / 2,
					y - height + ascent + 3 );
			}
			g.setColor( origColor );
	}

 	static int windowCount = 0;
	static boolean broadcasting = false;
	static Vector windows = new Vector();
      //--------------------------------------------------------------------
      // Purpose: Add a window to the list of windows to be notified.
      //--------------------------------------------------------------------
	static synchronized void addWindow( BaseFrame window ) {
		// There is no duplicate check. Adding the same window twice keeps two entries, and each
		// removeWindow call drops only one of them.
		windows.addElement( window );
		windowCount++;
	}
      //--------------------------------------------------------------------
      // Purpose: Remove a window from the list, waiting while a
			//					notification is in progress.
      //--------------------------------------------------------------------
	static synchronized void removeWindow( Component component ) {
		while ( broadcasting );
		int i;
		// Matches by identity and removes only the first occurrence. A component that was never
		// added leaves the list and count unchanged.
		for ( i = 0; i < windows.size(); i++ ) {
			if ( component == (Component)windows.elementAt( i ) ) {
				windowCount--;
				windows.removeElementAt( i );
				break;
			}
		}
	}
      //--------------------------------------------------------------------
      // Purpose: Send message 1000 with value 1 to every registered window.
      //--------------------------------------------------------------------
	static synchronized void notifyWindows() {
		// Sends onEvent(1000, 1, null) to every registered window. broadcasting stays true during the
		// loop.
		broadcasting = true;
		int i;
		// The loop runs to windowCount rather than windows.size(). The two stay equal because
		// addWindow and removeWindow change both together under the same lock.
		for ( i = 0; i < windowCount; i++ ) {
			( (BaseFrame)windows.elementAt( i ) )
						.onEvent( 1000, 1, null );
		}
		broadcasting = false;
	}
}
