/*
 * A fixed 400 by 250, non-resizable, light-gray file dialog that shows itself as soon as it is
 * constructed.
 */
package Com.Calvatec.NetAware;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;

public final class FileChooserDialog extends FileDialog implements m {

    FileChooserDialog(Frame frame, String title, int type) {
        super(frame, title, type);
        resize(400, 250);
        setResizable(false);
        setBackground(Color.lightGray);
        show();
    }
}
