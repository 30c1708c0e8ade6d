/*
 * Shows a fixed-size about box with a picture panel on the left spanning all rows and, to its
 * right, a panel with three text labels, an OK button and a button that opens a web address
 * through Controller.openUrl. Both panels are DelegatingPanels built with this dialog, which
 * implements Drawable. draw paints UiUtil.image only when it is asked for topPanel, then moves
 * focus to OK. The close box, the OK button and closeDialog each run one teardown sequence,
 * written out three times: drop the dialog's waiting windows and key 2013 in the current account's
 * windows, hide, unregister, empty, detach from the parent entry and refresh that entry in the
 * main window, then dispose.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

final class AboutDialog extends BaseFrame implements m, Drawable {
    private Panel topPanel;
    private Panel bottomPanel;
    private Button okButton;
    private Button websiteButton;

    AboutDialog(EventLoop owner) {
        super(owner, "");
        setTitle("About Examplesoft ICQ");
        setResizable(false);
        setBackground(UiUtil.BG_COLOR);
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(layout);
        topPanel = new DelegatingPanel(this);
        bottomPanel = new DelegatingPanel(this);
        constraints.anchor = GridBagConstraints.WEST;
        // RELATIVE makes the image panel the next-to-last cell of its row, so bottomPanel, added
        // later with REMAINDER, lands to its right.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        // A gridheight of REMAINDER makes the image panel span every row of the dialog.
        constraints.gridheight = GridBagConstraints.REMAINDER;
        // There is no right inset here; the 10-pixel left inset given to bottomPanel keeps the two
        // panels apart.
        constraints.insets = new Insets(10, 10, 10, 0);
        constraints.fill = GridBagConstraints.BOTH;
        // Internal padding adds 130 by 110 pixels to the image panel's size. The panel has no
        // children, so this padding is what leaves room for the picture drawn in draw.
        constraints.ipadx = 130;
        constraints.ipady = 110;
        layout.setConstraints(topPanel, constraints);
        add(topPanel);
        GridBagLayout bottomLayout = new GridBagLayout();
        GridBagConstraints bottomConstraints = new GridBagConstraints();
        bottomPanel.setLayout(bottomLayout);
        Container infoPanel = new Panel();
        infoPanel.setLayout(new GridLayout(3, 1));
        infoPanel.add(new Label("Java ICQ Version 0.911 Preview"));
        infoPanel.add(new Label("Patent Pending"));
        infoPanel.add(new Label("Copyright (C) 1997, Examplesoft Ltd"));
        okButton = new Button("OK");
        websiteButton = new Button("http://www.examplesoft.example");
        bottomConstraints.anchor = GridBagConstraints.WEST;
        // The labels take the next-to-last cell, so the OK button, added with REMAINDER, ends the
        // same row beside them.
        bottomConstraints.gridwidth = GridBagConstraints.RELATIVE;
        bottomConstraints.insets = new Insets(0, 0, 0, 0);
        bottomLayout.setConstraints(infoPanel, bottomConstraints);
        bottomPanel.add(infoPanel);
        bottomConstraints.anchor = GridBagConstraints.NORTH;
        bottomConstraints.ipadx = 10;
        bottomConstraints.ipady = 10;
        bottomConstraints.gridwidth = GridBagConstraints.REMAINDER;
        // The OK button sits 30 pixels right of the labels, anchored to the top of its cell and
        // padded by 10 pixels each way.
        bottomConstraints.insets = new Insets(0, 30, 0, 0);
        bottomLayout.setConstraints(okButton, bottomConstraints);
        bottomPanel.add(okButton);
        // bottomConstraints is reused, so the padding must be zeroed here. Otherwise the website button
        // inherits OK's 10-pixel padding.
        bottomConstraints.ipadx = 0;
        bottomConstraints.ipady = 0;
        bottomConstraints.anchor = GridBagConstraints.NORTH;
        // After a REMAINDER cell the next component starts a new row, so the website button sits
        // below both the labels and the OK button.
        bottomConstraints.gridwidth = GridBagConstraints.REMAINDER;
        bottomConstraints.insets = new Insets(5, 0, 0, 0);
        bottomLayout.setConstraints(websiteButton, bottomConstraints);
        bottomPanel.add(websiteButton);
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = GridBagConstraints.RELATIVE;
        constraints.insets = new Insets(10, 10, 0, 10);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.ipadx = 0;
        constraints.ipady = 0;
        layout.setConstraints(bottomPanel, constraints);
        add(bottomPanel);
        BaseFrame.whitenTextComponents(this);
        // pack sizes the non-resizable window to the preferred layout, including the image panel's
        // internal padding.
        pack();
    }

    public void onEvent(int code, int status, Object data) {
        super.onEvent(code, status, data);
    }

    public boolean handleEvent(Event event) {
        // Actions from other targets go to the superclass.
        if (event.id == Event.WINDOW_DESTROY) {
            // The same teardown runs in the OK branch and in closeDialog, so a change to one copy
            // needs to be made in all three.
            Controller.waitingWindows.removeAllForWindow(this);
            Controller.currentAccount.windows.removeKey(2013);
            hide();
            unregister();
            removeAll();
            // parent is copied to a local before use. The calls on it run only when it is set.
            if (parent != null) {
                UserEntry parentEntry = parent;
                parentEntry.windows.removeWindow(this);
                Controller.mainWindow.updateUser(parentEntry);
            }
            dispose();
            return true;
        }
        if (event.id == Event.ACTION_EVENT) {
            // Inside this block event.id is ACTION_EVENT, so the Enter-key clause is always true
            // and only a target of okButton reaches the else branch that closes the dialog.
            if (event.target != okButton && (event.id != Event.KEY_RELEASE || event.key != Event.ENTER)) {
                if (event.target != websiteButton) {
                    return super.handleEvent(event);
                }
                // The website button leaves the dialog open and still reports the event as
                // handled.
                Controller.openUrl("http://www.examplesoft.example");
            } else {
                Controller.waitingWindows.removeAllForWindow(this);
                Controller.currentAccount.windows.removeKey(2013);
                hide();
                unregister();
                removeAll();
                if (parent != null) {
                    UserEntry parentEntry = parent;
                    parentEntry.windows.removeWindow(this);
                    Controller.mainWindow.updateUser(parentEntry);
                }
                dispose();
            }
            return true;
        }
        return super.handleEvent(event);
    }

    /**
     * Runs the same teardown as the close box and the OK button, for callers that close the dialog
     * from code.
     */
    void closeDialog() {
        Controller.waitingWindows.removeAllForWindow(this);
        Controller.currentAccount.windows.removeKey(2013);
        hide();
        unregister();
        removeAll();
        if (parent != null) {
            UserEntry parentEntry = parent;
            parentEntry.windows.removeWindow(this);
            Controller.mainWindow.updateUser(parentEntry);
        }
        dispose();
    }

    void openWebsite() {
        Controller.openUrl("http://www.examplesoft.example");
    }

    public void draw(Graphics graphics, Component component) {
        if (component == topPanel) {
            // Paints through a fresh context from topPanel, not the graphics passed in.
            // getGraphics returns null while the panel is not displayable, and the context is
            // disposed after use.
            Graphics panelGraphics = topPanel.getGraphics();
            if (panelGraphics != null) {
                // With a null observer, nothing repaints when an image that is still loading
                // becomes ready.
                panelGraphics.drawImage(UiUtil.image, 1, 1, null);
                panelGraphics.dispose();
            }
        }
        // Focus moves to OK on every draw call, whichever component is passed.
        okButton.requestFocus();
    }
}
