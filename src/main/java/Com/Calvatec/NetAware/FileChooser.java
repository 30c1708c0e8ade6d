/*
 * Keeps the parent frame, title and mode until show builds the dialog from them. selectedDirectory
 * and selectedFile read that dialog, so show must run first or dialog is still null.
 */
package Com.Calvatec.NetAware;

import java.awt.Frame;

/**
 * Wrapper that builds the FileChooserDialog on show.
 */
public final class FileChooser extends BaseFrame implements m {
	FileChooserDialog dialog;
	Frame parentFrame;
	String title;
	int mode;

	FileChooser( EventLoop owner, Frame parentFrame, String title, int mode ) {
		super( owner, "" );

		this.parentFrame = parentFrame;
		this.title = title;
		this.mode = mode;
	}
	public void show() {
		dialog = new FileChooserDialog( parentFrame, title, mode );
	}
	public String selectedDirectory() {
		return dialog.getDirectory();
	}
	public String selectedFile() {
		return dialog.getFile();
	}
}
