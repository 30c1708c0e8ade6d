/*
 * A list row that draws its section label centred between two etched lines, gray with white one
 * pixel below, in a fixed 10-point Dialog font. The group passed in picks the label once, in the
 * constructor, and every row's height is LINE_HEIGHT.
 */
package Com.Calvatec.NetAware;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

class DividerRow extends BaseEntry {

    public static final String ONLINE = "Online".trim();
    public static final String NOT_IN_LIST = "Not In List".trim();
    public static final String OFFLINE = "Offline".trim();
    public static final String WAITING_AUTH = "Waiting Authorization From".trim();
    public static final String FUTURE_WATCH = "Future Users Watch".trim();
    public static final String UNKNOWN_STATE = "Unknown State".trim();
    public static Font FONT = new Font("Dialog", Font.PLAIN, 10);
    /**
     * Metrics come from the default Toolkit at class load, so drawRow measures with them rather
     * than with the metrics of the graphics it is given.
     */
    public static FontMetrics METRICS = Toolkit.getDefaultToolkit().getFontMetrics(FONT);
    public static int LINE_HEIGHT = METRICS.getAscent() + METRICS.getDescent() + 2 * METRICS.getLeading();

    public DividerRow(int group) {
        super(1, group);
        height = LINE_HEIGHT;
        label = getLabel();
    }

    public int drawRow(Graphics graphics, int top, int width, boolean asHeader) {
        Font font = graphics.getFont();
        Color color = graphics.getColor();
        int textWidth = METRICS.stringWidth(label);
        // Example: width 200 and a 60-pixel label give leftX 70 and rightX 130, so the lines run
        // from 0 to 60 and from 140 to 200, leaving 10 pixels on each side of the text.
        int leftX = (width - textWidth) / 2;
        int rightX = leftX + textWidth;
        graphics.setColor(Color.gray);
        // The lines sit at leading plus half the ascent, around the middle of the letters drawn at
        // the baseline below.
        graphics.drawLine(0, top + METRICS.getLeading() + METRICS.getAscent() / 2, leftX - 10, top + METRICS.getLeading() + METRICS.getAscent() / 2);
        graphics.drawLine(rightX + 10, top + METRICS.getLeading() + METRICS.getAscent() / 2, width, top + METRICS.getLeading() + METRICS.getAscent() / 2);
        graphics.setColor(Color.white);
        graphics.drawLine(0, top + METRICS.getLeading() + METRICS.getAscent() / 2 + 1, leftX - 10, top + METRICS.getLeading() + METRICS.getAscent() / 2 + 1);
        graphics.drawLine(rightX + 10, top + METRICS.getLeading() + METRICS.getAscent() / 2 + 1, width, top + METRICS.getLeading() + METRICS.getAscent() / 2 + 1);
        graphics.setFont(FONT);
        graphics.setColor(Color.black);
        graphics.drawString(label, leftX, top + METRICS.getLeading() + METRICS.getAscent());
        // Font and colour are restored so the caller's graphics state is unchanged.
        graphics.setFont(font);
        graphics.setColor(color);
        return height;
    }

    /**
     * group values 0 to 4 map to section labels. Any other value shows Unknown State.
     */
    public String getLabel() {
        switch (group) {
            case 0:
                return ONLINE;
            case 1:
                return NOT_IN_LIST;
            case 2:
                return OFFLINE;
            case 3:
                return WAITING_AUTH;
            case 4:
                return FUTURE_WATCH;
            default:
                return UNKNOWN_STATE;
        }
    }
}
