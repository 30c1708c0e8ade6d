/*
 * Builds a tabbed dialog over a CardLayout whose cards are named "0" to "4", shows the profile
 * fields of parent, and paints every caption and the tab strip in draw rather than with label
 * components. When parent.group is 6 the fields start editable. saveOrUpdate validates them, and
 * the store methods copy them back into parent. saveChanges records which groups changed in
 * changedFlags, and sendChanges turns each flag into a request through Controller.requestSender.
 * Otherwise saveOrUpdate asks for the profile and the replies refill the fields. Replies come back
 * through onEvent by code, and pendingRequests counts the ones still outstanding: when it reaches
 * zero the wait window is removed and the controls are unlocked. For a new user, Next and Back
 * walk the cards, and the last step commits the edits and starts a connection for registration.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.util.Date;

/**
 * Dialog showing a user's details on tabbed pages. When parent.group is 6 the pages are editable and a
 * Security page is added; otherwise the fields are read-only. For a new user the tabs are stepped
 * through with Next and Back.
 */
public final class DetailsDialog extends BaseFrame implements m, Drawable {
    /**
     * Bits of changedFlags. sendChanges sends one request per set bit: contact details, further
     * details, password.
     */
    private static final int FLAG_CONTACT = 2;
    private static final int FLAG_DETAILS = 4;
    private static final int FLAG_PASSWORD = 8;

    /**
     * The tab indexes double as card names, because cards are shown with
     * String.valueOf(currentTab).
     */
    private static final int TAB_MAIN = 0;
    private static final int TAB_ADDRESS = 1;
    private static final int TAB_MORE = 2;
    private static final int TAB_ABOUT = 3;
    /**
     * Only the first tabCount names are drawn, so "Security" appears only when tabCount is 5.
     */
    String[] tabNames = { "Main", "Address", "More", "About", "Security" };
    /**
     * This is 5 when the pages are editable and 4 otherwise. Tab clicks and drawn labels stop at
     * this count.
     */
    int tabCount;

    /**
     * The size right after pack. paint shrinks the window back to it whenever the window has grown
     * wider.
     */
    Dimension initialSize;
    /**
     * The index of the visible card. Next and Back step it by one, and tab clicks set it directly.
     */
    int currentTab;
    CardLayout cardLayout;

    /**
     * The panel behind the cards. draw paints its raised frame and tab labels when handed this
     * panel.
     */
    DelegatingPanel tabBar;
    Panel buttonPanel;
    Panel cardPanel;
    Panel aboutPanel;
    DelegatingPanel mainPage;
    DelegatingPanel addressPage;
    DelegatingPanel morePage;
    DelegatingPanel unusedPageA;
    DelegatingPanel unusedPageB;
    DelegatingPanel securityPage;
    LimitedTextField uinField;
    LimitedTextField nickField;
    LimitedTextField firstNameField;
    LimitedTextField lastNameField;
    LimitedTextField ipField;
    LimitedTextField emailField;
    LimitedTextField cityField;
    LimitedTextField countryField;
    LimitedTextField stateField;
    LimitedTextField localTimeField;
    List countryList;
    List genderList;
    LimitedTextField homePageField;
    LimitedTextField ageField;
    LimitedTextField phoneField;
    LimitedTextField genderField;
    LimitedTextField passwordField;
    LimitedTextField retypePasswordField;
    LimitedTextArea aboutArea;
    Checkbox allowAllBox;
    Checkbox authRequiredBox;
    Checkbox savePasswordBox;
    CheckboxGroup authGroup;
    MessageBox confirmDialog;
    Button cancelButton;
    Button saveButton;
    Button backButton;
    Button nextButton;

    /**
     * Replies still expected for the current batch of requests. Each reply handler takes one off
     * and unlocks the controls at zero or below.
     */
    int pendingRequests;
    /**
     * Set while Controller.showNotice runs, so a handler reached during that call does not report a second time.
     */
    boolean reporting;
    /**
     * Field initializers run after super(...) returns, so this reads parent as the superclass
     * constructor left it.
     */
    boolean isNewUser = (parent.group == 6) && (parent.number == 0);
    byte closeAction;
    /**
     * An OR of the FLAG_ bits. saveOrUpdate clears it, saveChanges and saveOrUpdate set bits, and
     * sendChanges reads it.
     */
    int changedFlags;
    /**
     * True from commitEdits until a failed save reply or a Cancel. While it is set, Cancel aborts
     * the save instead of closing the window.
     */
    boolean saving;

    /**
     * closeWindow acts on closeAction only for a new user. 2 calls Controller.showWelcome, 3 clears Controller.currentAccount and calls
     * Controller.cancelRegistration, and any other value does nothing. The two-argument constructor leaves it 0.
     */
    DetailsDialog(EventLoop owner, UserEntry user, byte closeAction) {
        this(owner, user);
        this.closeAction = closeAction;
    }

    DetailsDialog(EventLoop owner, UserEntry user) {
        super(owner, user);
        if (this.isNewUser)
            this.setTitle("Register A New User");
        else
            this.setTitle(new StringBuffer("User Info On: ").append(user.label).toString());
        // The fields are reset explicitly here, after the superclass constructor and the field
        // initializers have run.
        this.pendingRequests = 0;
        this.reporting = false;
        this.saving = false;
        this.setResizable(false);
        this.setBackground(UiUtil.BG_COLOR);
        this.tabBar = new DelegatingPanel(this);
        this.cardLayout = new CardLayout();
        this.cardPanel = new Panel();
        this.cardPanel.setLayout(this.cardLayout);
        // One GridBagLayout serves the main, address, more and security pages. setConstraints
        // keeps a copy per component, so sharing it and reusing one constraints object is
        // possible, but any setting left on pageConstraints carries over to the next cell.
        GridBagLayout pageLayout = new GridBagLayout();
        GridBagConstraints pageConstraints = new GridBagConstraints();
        this.mainPage = new DelegatingPanel(this);
        this.mainPage.setLayout(pageLayout);
        pageConstraints.insets = new Insets(20, 5, 0, 10);
        // A new user has no number or address yet, so these two fields are created but never
        // placed. Later setText and setEditable calls on them still succeed.
        if (this.isNewUser) {
            this.uinField = new LimitedTextField(18);
            this.ipField = new LimitedTextField(18);
        } else {
            this.addCell(this.mainPage, this.uinField = new LimitedTextField(18), pageLayout, pageConstraints, true);
            this.addCell(this.mainPage, this.ipField = new LimitedTextField(18), pageLayout, pageConstraints, false);
        }
        this.addCell(this.mainPage, this.nickField = new LimitedTextField(18, 20), pageLayout, pageConstraints, true);
        this.addCell(this.mainPage, this.emailField = new LimitedTextField(18, 60), pageLayout, pageConstraints, false);
        this.addCell(this.mainPage, this.firstNameField = new LimitedTextField(18, 20), pageLayout, pageConstraints, true);
        this.addCell(this.mainPage, this.lastNameField = new LimitedTextField(18, 20), pageLayout, pageConstraints, false);
        this.cardPanel.add("0", this.mainPage);
        this.addressPage = new DelegatingPanel(this);
        this.addressPage.setLayout(pageLayout);
        // Cuts the text at its last capital G, which drops a zone such as "GMT" and everything
        // after it, the year included. If the zone name has no G, the full text stays.
        String localTime = new Date().toString();
        int zoneIndex = localTime.lastIndexOf('G');
        if (zoneIndex != -1)
            localTime = localTime.substring(0, zoneIndex);
        this.localTimeField = new LimitedTextField(18);
        this.localTimeField.setText(localTime);
        this.localTimeField.setBackground(Color.lightGray);
        // Editable layout with explicit grid positions: city, state and local time go down column
        // 0, and the seven-row country list spans three rows of column 1.
        if (parent.group == 6) {
            pageConstraints.gridx = 0;
            pageConstraints.gridy = 0;
            this.addCell(this.addressPage, this.cityField = new LimitedTextField(18, 50), pageLayout, pageConstraints, true);
            pageConstraints.gridx = 1;
            pageConstraints.gridy = 0;
            pageConstraints.gridheight = 3;
            this.countryList = new List(7, false);
            this.addCell(this.addressPage, this.countryList, pageLayout, pageConstraints, false);
            // gridheight goes back to 1 because the same constraints object is used for the cells
            // that follow.
            pageConstraints.gridheight = 1;
            pageConstraints.gridx = 0;
            pageConstraints.gridy = 1;
            this.addCell(this.addressPage, this.stateField = new LimitedTextField(18, 3), pageLayout, pageConstraints, true);
            pageConstraints.gridx = 0;
            pageConstraints.gridy = 2;
            this.addCell(this.addressPage, this.localTimeField, pageLayout, pageConstraints, true);
        } else {
            this.addCell(this.addressPage, this.cityField = new LimitedTextField(18, 50), pageLayout, pageConstraints, true);
            this.addCell(this.addressPage, this.stateField = new LimitedTextField(18, 3), pageLayout, pageConstraints, false);
            this.addCell(this.addressPage, this.countryField = new LimitedTextField(18), pageLayout, pageConstraints, true);
            this.addCell(this.addressPage, this.localTimeField, pageLayout, pageConstraints, false);
        }

        this.cardPanel.add("1", this.addressPage);
        this.morePage = new DelegatingPanel(this);
        this.morePage.setLayout(pageLayout);
        // Same arrangement as the address page. The gender list spans three rows beside home page,
        // age and phone.
        if (parent.group == 6) {
            pageConstraints.gridx = 0;
            pageConstraints.gridy = 0;
            this.addCell(this.morePage, this.homePageField = new LimitedTextField(18, 255), pageLayout, pageConstraints, true);
            pageConstraints.gridx = 1;
            pageConstraints.gridy = 0;
            pageConstraints.gridheight = 3;
            this.addCell(this.morePage, this.genderList = new List(7, false), pageLayout, pageConstraints, false);
            pageConstraints.gridheight = 1;
            pageConstraints.gridx = 0;
            pageConstraints.gridy = 1;
            this.addCell(this.morePage, this.ageField = new LimitedTextField(18, 3), pageLayout, pageConstraints, true);
            pageConstraints.gridx = 0;
            pageConstraints.gridy = 2;
            this.addCell(this.morePage, this.phoneField = new LimitedTextField(18, 40), pageLayout, pageConstraints, true);
        } else {
            this.addCell(this.morePage, this.homePageField = new LimitedTextField(18, 255), pageLayout, pageConstraints, true);
            this.addCell(this.morePage, this.ageField = new LimitedTextField(18, 3), pageLayout, pageConstraints, false);
            this.addCell(this.morePage, this.phoneField = new LimitedTextField(18, 40), pageLayout, pageConstraints, true);
            this.addCell(this.morePage, this.genderField = new LimitedTextField(18), pageLayout, pageConstraints, false);
        }

        this.cardPanel.add("2", this.morePage);
        this.aboutPanel = new Panel();
        this.aboutPanel.add(this.aboutArea = new LimitedTextArea("", 7, 40, TextArea.SCROLLBARS_VERTICAL_ONLY, 450));
        this.cardPanel.add("3", this.aboutPanel);
        // The Security page, password fields and checkboxes exist only when parent.group is 6.
        if (parent.group == 6) {
            this.securityPage = new DelegatingPanel(this);
            this.securityPage.setLayout(pageLayout);
            pageConstraints.insets = new Insets(20, 5, 0, 10);
            // WEST lines up the password fields and checkboxes on the left.
            pageConstraints.anchor = GridBagConstraints.WEST;
            pageConstraints.gridx = 0;
            pageConstraints.gridy = 0;
            this.addCell(this.securityPage, this.passwordField = new LimitedTextField(18, 8), pageLayout, pageConstraints, true);
            pageConstraints.gridx = 0;
            pageConstraints.gridy = 1;
            this.addCell(this.securityPage, this.retypePasswordField = new LimitedTextField(18, 8), pageLayout, pageConstraints, true);
            this.passwordField.setEchoChar('*');
            this.retypePasswordField.setEchoChar('*');
            pageConstraints.insets = new Insets(5, 5, 0, 10);
            this.savePasswordBox = new Checkbox("Save password");
            // Existing users start with save-password ticked. The editable branch below then
            // overwrites it from the stored flag.
            if (!this.isNewUser)
                this.savePasswordBox.setState(true);

            pageConstraints.gridx = 0;
            pageConstraints.gridy = 2;
            this.addCell(this.securityPage, this.savePasswordBox, pageLayout, pageConstraints, true);
            this.authGroup = new CheckboxGroup();
            // The shared CheckboxGroup makes the two choices exclusive, and "All users may add me"
            // starts selected.
            this.allowAllBox = new Checkbox("All users may add me to their contact list", this.authGroup, true);
            this.authRequiredBox = new Checkbox("My authorization is required", this.authGroup, false);
            pageConstraints.gridx = 0;
            pageConstraints.gridy = 3;
            this.addCell(this.securityPage, this.allowAllBox, pageLayout, pageConstraints, true);
            pageConstraints.gridx = 0;
            pageConstraints.gridy = 4;
            this.addCell(this.securityPage, this.authRequiredBox, pageLayout, pageConstraints, true);
            this.cardPanel.add("4", this.securityPage);
        }

        GridBagLayout tabBarLayout = new GridBagLayout();
        GridBagConstraints tabBarConstraints = new GridBagConstraints();
        // The 50-pixel top inset leaves room for the tab strip painted above the cards.
        tabBarConstraints.anchor = GridBagConstraints.NORTH;
        this.tabBar.setLayout(tabBarLayout);
        tabBarConstraints.insets = new Insets(50, 20, 20, 20);
        tabBarLayout.setConstraints(this.cardPanel, tabBarConstraints);
        this.tabBar.add(this.cardPanel);
        this.add(this.tabBar, "Center");
        this.buttonPanel = new DelegatingPanel(this);
        GridBagLayout buttonLayout = new GridBagLayout();
        GridBagConstraints buttonConstraints = new GridBagConstraints();
        this.buttonPanel.setLayout(buttonLayout);
        buttonConstraints.insets = new Insets(20, 20, 20, 20);
        // Here editability is decided by the user argument's group, while the rest of the class
        // tests parent.group.
        boolean editable = user.group == 6;
        Panel buttonRow = new Panel();
        // Right-aligned, with a 20-pixel gap between buttons.
        buttonRow.setLayout(new FlowLayout(FlowLayout.RIGHT, 20, 0));
        if (this.isNewUser) {
            buttonRow.add(this.cancelButton = new Button("Cancel"));
            buttonRow.add(this.backButton = new Button("Back"));
            buttonRow.add(this.nextButton = new Button("Next"));
            this.backButton.setEnabled(true);
        } else {
            buttonRow.add(this.cancelButton = new Button("Cancel"));
            // Both labels lead to saveOrUpdate, which chooses between saving and fetching by
            // parent.group.
            buttonRow.add(this.saveButton = new Button(editable ? "Save" : "Update"));
        }

        buttonLayout.setConstraints(buttonRow, buttonConstraints);
        this.buttonPanel.add(buttonRow);
        this.add(this.buttonPanel, "South");
        int i;
        // Fills the lists and reflects parent's stored save-password flag and authorization byte. A
        // byte of 0 selects "My authorization is required".
        if (editable) {
            // Country rows follow COUNTRY_NAMES order. storeAddress indexes COUNTRY_CODES by the
            // selected row, so the two tables must stay in the same order.
            for (i = 0; i < CountryTable.COUNTRY_NAMES.length; ++i)
                this.countryList.addItem(CountryTable.COUNTRY_NAMES[i]);

            // Gender rows 0 to 2 follow genderNames. setMoreFields selects by that index and
            // storeMore reads it back the same way.
            this.genderList.addItem(UserEntry.genderNames[0]);
            this.genderList.addItem(UserEntry.genderNames[1]);
            this.genderList.addItem(UserEntry.genderNames[2]);
            BaseFrame.whitenTextComponents(this);
            // These three fields are set read-only and light gray after whitenTextComponents, so
            // they end up gray whatever that call set.
            this.uinField.setEditable(false);
            this.uinField.setBackground(Color.lightGray);
            this.ipField.setEditable(false);
            this.ipField.setBackground(Color.lightGray);
            this.localTimeField.setEditable(false);
            this.localTimeField.setBackground(Color.lightGray);
            this.tabCount = 5;
            this.savePasswordBox.setState(((ContactEntry) parent).savePassword);
            if (parent.authIndex == 0)
                this.authRequiredBox.setState(true);
            else
                this.allowAllBox.setState(true);
        } else {
            // countryField and genderField are created only when parent.group is not 6.
            this.countryField.setEditable(false);
            this.ageField.setEditable(false);
            this.uinField.setEditable(false);
            this.ipField.setEditable(false);
            this.nickField.setEditable(false);
            this.emailField.setEditable(false);
            this.firstNameField.setEditable(false);
            this.lastNameField.setEditable(false);
            this.localTimeField.setEditable(false);
            this.cityField.setEditable(false);
            this.stateField.setEditable(false);
            this.homePageField.setEditable(false);
            this.phoneField.setEditable(false);
            this.genderField.setEditable(false);
            this.aboutArea.setEditable(false);
            this.tabCount = 4;
        }

        this.canvas = this.buttonPanel;
        // pack runs before the fields get their text, so the layout is sized from the column
        // counts and not from the contents.
        this.pack();
        this.uinField.setText(user.numberText);
        // The fields are filled from parent's stored profile. textOrDefault decides what an empty
        // value shows.
        this.setContactFields(parent.nick, parent.firstName, parent.lastName, parent.email);
        this.setMoreFields(parent.genderIndex, parent.homePage, parent.phone, parent.age);
        this.setAddressFields(parent.city, parent.countryCode, parent.addressState);
        this.aboutArea.setText(this.textOrDefault(parent.about));
        // The packed size is recorded last, and paint keeps the window from growing wider than it.
        this.initialSize = this.getSize();
    }

    /**
     * Shows the dialog, then runs saveOrUpdate at once.
     */
    public void showAndUpdate() {
        this.show();
        this.saveOrUpdate();
    }

    /**
     * With continueRow true the cell is marked RELATIVE, which leaves the row open, so the next
     * cell added with false (REMAINDER) closes it. For example, uinField (true) and ipField
     * (false) share one row.
     */
    void addCell(Panel panel, Component component, GridBagLayout layout, GridBagConstraints constraints, boolean continueRow) {
        constraints.gridwidth = continueRow ? GridBagConstraints.RELATIVE : GridBagConstraints.REMAINDER;
        layout.setConstraints(component, constraints);
        panel.add(component);
    }

    /**
     * getLocation is relative to the parent, so the Graphics must belong to that parent. The
     * caption sits above the top edge, offset by UiUtil.ascent minus 5.
     */
    void drawLabel(Graphics g, Component component, String text) {
        Point location = component.getLocation();
        g.drawString(text, location.x, location.y - UiUtil.ascent + 5);
    }

    /**
     * For the tab bar, draws a raised frame: white top and left, dark gray bottom and right. It
     * runs from x=5 to 10 past the card panel's right edge, and from y=35 down. With a bar 300
     * high, bottom is 35 + 300 - 40 = 295.
     */
    public void draw(Graphics g, Component component) {
        Rectangle barBounds;
        Dimension cardSize;
        int right;
        int bottom;
        if (component == this.tabBar) {
            barBounds = this.tabBar.getBounds();
            cardSize = this.cardPanel.getSize();
            // The right edge of the frame is the card panel's right edge plus 10 pixels. A card at
            // x=20 that is 400 wide gives 430.
            right = this.cardPanel.getLocation().x + cardSize.width + 5 + 5;
            bottom = 35 + barBounds.height - 40;
            g.setColor(Color.white);
            g.drawLine(5, 35, right, 35);
            g.drawLine(5, 35, 5, bottom);
            g.setColor(Color.darkGray);
            g.drawLine(6, bottom, right, bottom);
            g.drawLine(right, 35 + 1, right, bottom);
            g.setColor(Color.black);
            g.setColor(UiUtil.BG_COLOR);
            // Repaints the 150 by 22 band from y=13 to y=35 in the background colour, clearing old
            // tab labels before new ones are drawn.
            g.fillRect(5, 13, 150, 22);
            if (this.isNewUser) {
                g.setColor(Color.black);
                g.drawString("Please enter your details", 15, 15 + UiUtil.ascent);
            } else {
                // Tab labels are drawn 55 pixels apart, the same width handleEvent divides by when
                // it maps a click to a tab.
                BaseFrame.drawLabels(g, this.tabNames, this.tabCount, 55, this.currentTab);
            }
        }

        if (component == this.mainPage) {
            // A new user's number field is not on the page, so its caption is skipped.
            if (!this.isNewUser)
                this.drawLabel(g, this.uinField, "ICQ # (UIN)");

            this.drawLabel(g, this.ipField, "Current / Last IP Number");
            this.drawLabel(g, this.nickField, "Nick Name:");
            this.drawLabel(g, this.emailField, "EMail:");
            this.drawLabel(g, this.firstNameField, "First Name:");
            this.drawLabel(g, this.lastNameField, "Last Name:");
        }

        if (component == this.addressPage) {
            this.drawLabel(g, this.cityField, "City");
            this.drawLabel(g, this.stateField, "State");
            if (parent.group == 6)
                this.drawLabel(g, this.countryList, "Country");
            else
                this.drawLabel(g, this.countryField, "Country");

            this.drawLabel(g, this.localTimeField, "Local Time:");
        }

        if (component == this.morePage) {
            this.drawLabel(g, this.homePageField, "HomePage:");
            this.drawLabel(g, this.ageField, "Age:");
            this.drawLabel(g, this.phoneField, "Telephone Number:");
            if (parent.group == 6)
                this.drawLabel(g, this.genderList, "Gender");
            else
                this.drawLabel(g, this.genderField, "Gender");
        }

        if (component == this.securityPage) {
            this.drawLabel(g, this.passwordField, "Password:");
            this.drawLabel(g, this.retypePasswordField, "Retype Password:");
        }

        if (component == this.buttonPanel) {
            // The animation point is 50 pixels in from the button panel's right edge and 16 above
            // its middle. Code 1000 then goes through onEvent, which passes it to the superclass.
            animX = this.buttonPanel.getSize().width - 50;
            animY = this.buttonPanel.getSize().height / 2 - 16;
            this.onEvent(1000, 0, null);
        }

    }

    public void paint(Graphics g) {
        // Only a wider window is reset. A taller one is left as it is.
        if (this.getSize().width > this.initialSize.width) {
            this.setSize(this.initialSize);
        }

    }

    public boolean handleEvent(Event event) {
        // Tab clicks count only near the top of the bar and never for a new user.
        if (!this.isNewUser && event.id == Event.MOUSE_DOWN && event.target == this.tabBar && event.y <= 35 + UiUtil.ascent + 10) {
            // Java division truncates toward zero, so x=120 gives 114/55 = 2 (More), and x=3 gives
            // -3/55 = 0, which still counts as Main.
            int tab = (event.x - 6) / 55;
            if (tab >= 0 && tab < this.tabCount) {
                this.currentTab = tab;
                this.cardLayout.show(this.cardPanel, String.valueOf(this.currentTab));
                this.tabBar.repaint();
            }
        }

        // The window closes, and the event still reaches super.handleEvent at the end.
        if (event.id == Event.WINDOW_DESTROY)
            this.closeWindow();

        // Action events are raised by the buttons and by confirmDialog.
        if (event.id == Event.ACTION_EVENT) {
            if (event.target == this.confirmDialog) {
                // Only a new user's confirmation is handled here. An answer of 3 commits the
                // edits, 4 unlocks Next, Back and Security again, and the event is consumed with
                // true.
                if (this.isNewUser) {
                    this.requestFocus();
                    if ((Integer)event.arg == 3)
                        this.commitEdits();
                    else if ((Integer)event.arg == 4) {
                        this.saving = false;
                        this.nextButton.setEnabled(true);
                        this.backButton.setEnabled(true);
                        this.securityPage.setEnabled(true);
                    }

                    return true;
                }
            } else if (event.target == this.saveButton)
                this.saveOrUpdate();
            else if (event.target == this.cancelButton) {
                if (this.isNewUser) {
                    // While a save is running, Cancel only drops the wait window and unlocks the
                    // steps. The dialog stays open.
                    if (this.saving) {
                        UiUtil.removeWindow(this);
                        this.saving = false;
                        this.nextButton.setEnabled(true);
                        this.backButton.setEnabled(true);
                        this.securityPage.setEnabled(true);
                    } else {
                        this.closeWindow();
                    }
                } else {
                    this.closeWindow();
                }
            } else if (event.target == this.nextButton) {
                // On the Security card, Next finishes registration. On any other card it moves one
                // card forward.
                if (this.currentTab == 4) {
                    this.finishStep();
                } else {
                    // If all four main fields are blank on the Main card, message 36 is shown, but
                    // the step forward still happens.
                    if (this.currentTab == TAB_MAIN && this.emailField.getText().trim().equals("") && this.firstNameField.getText().trim().equals("") && this.lastNameField.getText().trim().equals("") && this.nickField.getText().trim().equals("")) {
                        MessageBox dialog = new MessageBox(this, null, true);
                        dialog.setMessage(36, null);
                        dialog.display();
                    }

                    ++this.currentTab;
                    // Back is enabled on every card after the first.
                    this.backButton.setEnabled(this.currentTab > 0);
                    this.cardLayout.show(this.cardPanel, String.valueOf(this.currentTab));
                    this.tabBar.repaint();
                }
            } else if (event.target == this.backButton) {
                // Back on the first card closes the window.
                if (this.currentTab == TAB_MAIN)
                    this.closeWindow();

                --this.currentTab;
                this.cardLayout.show(this.cardPanel, String.valueOf(this.currentTab));
                this.tabBar.repaint();
            }
        }

        // Every event, handled or not, still goes to the superclass, apart from the confirmDialog
        // answers that returned true above.
        return super.handleEvent(event);
    }

    /**
     * text must be non-null, because equals is called on it.
     */
    boolean sameText(String text, String other) {
        return text.equals(other);
    }

    /**
     * Tears the dialog down in the same order as closeWindow: hide, unregister, remove children,
     * drop it from parent's window list, refresh parent's row in the main window, dispose. It
     * skips the closeAction step.
     */
    private void disposeWindow() {
        this.hide();
        this.unregister();
        this.removeAll();
        if (this.parent != null) {
            UserEntry parentEntry = this.parent;
            parentEntry.windows.removeWindow(this);
            Controller.mainWindow.updateUser(parentEntry);
        }

        this.dispose();
    }

    private void closeWindow() {
        this.hide();
        this.unregister();
        this.removeAll();
        if (this.parent != null) {
            UserEntry parentEntry = this.parent;
            parentEntry.windows.removeWindow(this);
            Controller.mainWindow.updateUser(parentEntry);
        }

        this.dispose();
        // closeAction is applied only after the window is disposed, and only for a new user.
        if (this.isNewUser) {
            switch(this.closeAction) {
                case 2:
                    Controller.showWelcome();
                    break;
                case 3:
                    Controller.currentAccount = null;
                    // currentAccount is cleared before previousAccount is passed on.
                    Controller.cancelRegistration(Controller.previousAccount);
            }
        }

    }

    /**
     * Rejects text longer than maxLength characters (counted before trimming), text holding U+FFFE,
     * and, when noComma is true, text with a comma. Empty text passes. With maxLength = 8, a
     * nine-character password fails.
     */
    boolean isTextValid(TextComponent field, int maxLength, boolean noComma) {
        String text = field.getText();
        // For example, "a,b" fails when noComma is true, and a text of 21 characters fails with
        // maxLength 20.
        return text.length() > maxLength || -1 != text.indexOf('\ufffe') || noComma && -1 != text.indexOf(',') ? false : true;
    }

    /**
     * Shows message 34 with the field's name on failure. The validate methods chain these checks
     * with &&, so only the first failing field is reported.
     */
    boolean checkText(TextComponent field, int maxLength, boolean noComma, String name) {
        boolean valid = this.isTextValid(field, maxLength, noComma);
        if (!valid) {
            MessageBox dialog = new MessageBox(this, this.parent, true);
            dialog.setMessage(34, name);
            dialog.display();
        }

        return valid;
    }

    boolean checkEmail(TextComponent field, int maxLength, boolean noComma, String name) {
        boolean valid = this.isTextValid(field, maxLength, noComma);
        if (valid) {
            String address = field.getText().trim();
            if (address.length() > 0 && (-1 == address.indexOf('@') || -1 == address.indexOf('.') || 0 == address.indexOf('@') || 0 == address.indexOf('.') || address.indexOf('@') != address.lastIndexOf('@')))
                valid = false;
        }

        if (!valid) {
            MessageBox dialog = new MessageBox(this, this.parent, true);
            dialog.setMessage(34, name);
            dialog.display();
        }

        return valid;
    }

    /**
     * Accepts only an integer strictly between min and max; with 0 and 999 that is 1 to 998.
     * Empty text returns false without a dialog. Unparsable or out-of-range text shows dialog 34
     * for name.
     */
    boolean checkNumber(TextComponent field, int min, int max, String name) {
        String text = field.getText().trim();
        if (text.length() == 0) {
            return false;
        } else {
            try {
                int value = Integer.parseInt(text);
                if (value > min && value < max)
                    return true;
            } catch (Exception e) {
            }

            MessageBox dialog = new MessageBox(this, this.parent, true);
            dialog.setMessage(34, name);
            dialog.display();
            return false;
        }
    }

    /**
     * Checks the groups in the order contact, address, more, about, password, and stops at the
     * first failure. Returns 1 only when every group passes.
     */
    int validateForm() {
        if (this.validateContact() != 0 && this.validateAddress() != 0 && this.validateMore() != 0
                && this.checkText(this.aboutArea, 255, false, "About") && this.validatePassword() != 0)
            return 1;
        return 0;
    }

    /**
     * EMail is limited to 60 characters and the three names to 20 each. All four reject commas.
     */
    int validateContact() {
        if (this.checkEmail(this.emailField, 60, true, "EMail") && this.checkText(this.firstNameField, 20, true, "First Name")
                && this.checkText(this.lastNameField, 20, true, "Last Name") && this.checkText(this.nickField, 20, true, "Nick Name"))
            return 1;
        return 0;
    }

    /**
     * Writes the trimmed main fields into parent. The authorization byte is 0 when "My
     * authorization is required" is selected and 1 otherwise. updateLabel runs after the nick
     * changes. It always returns 2, so saveChanges always counts a contact request.
     */
    int storeContact() {
        parent.nick = this.nickField.getText().trim();
        parent.firstName = this.firstNameField.getText().trim();
        parent.lastName = this.lastNameField.getText().trim();
        parent.email = this.emailField.getText().trim();
        parent.authIndex = (byte)(this.authRequiredBox.getState() ? 0 : 1);
        parent.updateLabel();
        return 2;
    }

    /**
     * Untrimmed, so a password of only spaces still counts as entered.
     */
    int hasPassword() {
        return this.passwordField.getText().equals("") ? 0 : 1;
    }

    /**
     * The password is limited to 8 characters with no comma, and the retyped text must match
     * exactly or message 40 is shown. Two empty fields pass.
     */
    int validatePassword() {
        if (!this.checkText(this.passwordField, 8, true, "Password")) {
            return 0;
        } else {
            if (!this.passwordField.getText().equals(this.retypePasswordField.getText())) {
                MessageBox dialog = new MessageBox(this, null, true);
                dialog.setMessage(40, null);
                dialog.display();
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * An empty password field leaves the stored password untouched.
     */
    void savePasswordIfEntered() {
        if (this.passwordField.getText().length() > 0)
            ((ContactEntry)parent).setNewPassword(this.passwordField.getText());

    }

    void storeSavePassword() {
        ((ContactEntry)parent).setSavePassword(this.savePasswordBox.getState());
    }

    /**
     * An empty age is skipped. A filled one must be 1 to 998. Phone is limited to 40 characters
     * and home page to 100, both without commas.
     */
    int validateMore() {
        if (this.ageField.getText().length() > 0 && !this.checkNumber(this.ageField, 0, 999, "Age")) {
            return 0;
        } else {
            return !this.checkText(this.phoneField, 40, true, "Telephone Number") ? 0 : (this.checkText(this.homePageField, 100, true, "HomePage") ? 1 : 0);
        }
    }

    /**
     * Writes home page, phone, gender and age into parent. No selected gender (-1) becomes 0, and
     * an empty age becomes 0. It always returns 2, so saveChanges always sets FLAG_DETAILS.
     */
    int storeMore() {
        int ageLength = this.ageField.getText().length();
        parent.homePage = this.homePageField.getText();
        parent.phone = this.phoneField.getText();
        parent.genderIndex = (byte)this.genderList.getSelectedIndex();
        if (parent.genderIndex == -1)
            parent.genderIndex = 0;

        if (parent.genderIndex < 0)
            parent.genderIndex = 0;

        parent.age = ageLength == 0 ? 0 : Integer.parseInt(this.ageField.getText());
        return 2;
    }

    /**
     * Mirrors the constructor: an authorization byte of 0 selects "My authorization is required",
     * and any other value selects "All users".
     */
    void setAuthState(boolean savePassword, byte authIndex) {
        this.savePasswordBox.setState(savePassword);
        if (authIndex == 0)
            this.authRequiredBox.setState(true);
        else
            this.allowAllBox.setState(true);

    }

    /**
     * City is limited to 50 characters and state to 3, both without commas.
     */
    int validateAddress() {
        return this.checkText(this.cityField, 50, true, "City") && this.checkText(this.stateField, 3, true, "State") ? 1 : 0;
    }

    /**
     * The selected country row is mapped through CountryTable.COUNTRY_CODES, and -1 there is stored as 0.
     */
    int storeAddress() {
        int country = CountryTable.COUNTRY_CODES[this.countryList.getSelectedIndex()];
        if (country == -1)
            country = 0;

        // 3 means nothing changed, 2 means the fields were updated
        if (this.cityField.getText().trim().equals(parent.city) && country == parent.countryCode && this.stateField.getText().trim().equals(parent.addressState)) {
            return 3;
        } else {
            parent.countryCode = country;
            parent.addressState = this.stateField.getText().trim();
            parent.city = this.cityField.getText().trim();
            return 2;
        }
    }

    /**
     * The about text is limited to 255 characters, and commas are allowed.
     */
    int validateAboutText() {
        return !this.checkText(this.aboutArea, 255, false, "About") ? 0 : 1;
    }

    /**
     * Compares the untrimmed text with parent.about. Returns 2 and stores the text if it differs,
     * or 3 if it is unchanged.
     */
    int storeAbout() {
        if (!this.aboutArea.getText().equals(parent.about)) {
            parent.about = this.aboutArea.getText();
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Counts one request for contact, always, and one more if address, more or about changed.
     * Flags 2 and 4 are recorded for sendChanges. It returns early if a store step returns 0.
     */
    void saveChanges() {
        // The count starts from zero for each save, so replies from an earlier batch do not carry
        // over.
        this.pendingRequests = 0;
        int contactResult = this.storeContact();
        if (contactResult == 0)
            return;

        if (contactResult == 2) {
            ++this.pendingRequests;
            this.changedFlags |= FLAG_CONTACT;
        }

        int addressResult = this.storeAddress();
        if (addressResult == 0)
            return;

        int moreResult = this.storeMore();
        if (moreResult == 0)
            return;

        int aboutResult = this.storeAbout();
        if (aboutResult == 0)
            return;

        if (addressResult == 2 || moreResult == 2 || aboutResult == 2) {
            ++this.pendingRequests;
            this.changedFlags |= FLAG_DETAILS;
        }

        // The save-password choice is stored last, after all the field groups.
        this.storeSavePassword();
    }

    /**
     * Editable: validate everything, count a password request if one was typed, lock the pages and
     * pass parent to PasswordDialog. Otherwise: send the info request and wait for two replies.
     */
    public void saveOrUpdate() {
        if (parent.group == 6) {
            // Flags are cleared before validation, so a rejected form leaves none set.
            this.changedFlags = 0;
            if (this.validateForm() == 0) {
                return;
            }

            // A typed password adds one more expected reply and the password flag.
            if (this.hasPassword() == 1) {
                ++this.pendingRequests;
                this.changedFlags |= FLAG_PASSWORD;
            }

            // The pages and Save stay locked until enableControls runs, either from sendChanges
            // while offline or when the last reply arrives.
            this.disableControls();
            new PasswordDialog(this, (ContactEntry)parent, 3);
        } else {

            // Read-only path: request 1120 for parent.number is registered with waitingWindows.
            // Two replies are expected: onUserInfoReply and onAddressReply each take one off, and
            // the first of them sends the follow-up 1130 request.
            Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.request((short)1120, parent.number));
            this.pendingRequests = 2;
            UiUtil.addWindow(this);
            this.saveButton.setEnabled(false);
        }

    }

    /**
     * Sends one request for each bit set in changedFlags. pendingRequests is zeroed first, so
     * these sends are not counted. While disconnected nothing is sent: notice 110 is shown.
     */
    public void sendChanges() {
        // While offline the controls are unlocked at once and nothing is sent.
        if (Controller.offline()) {
            this.enableControls();
            return;
        }
        this.pendingRequests = 0;
        Controller.mainWindow.refreshGroups();
        UiUtil.addWindow(this);
        if ((this.changedFlags & FLAG_CONTACT) != 0) {
            this.pendingRequests = 0;
            Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.changeDetails());
        }

        if ((this.changedFlags & FLAG_DETAILS) != 0) {
            this.pendingRequests = 0;
            Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.changeMoreDetails());
        }

        if ((this.changedFlags & FLAG_PASSWORD) != 0) {
            this.pendingRequests = 0;
            Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.changePassword());
        }

        // The account is saved right after the requests are queued, without waiting for their
        // replies.
        Controller.save();
    }

    /**
     * Editable pages show null as an empty field. Read-only pages show null or empty text as "Not
     * Entered".
     */
    String textOrDefault(String text) {
        if (parent.group == 6) {
            return text == null ? "" : text;
        } else {
            return text != null && text.length() != 0 ? text : "Not Entered";
        }
    }

    void setContactFields(String nick, String firstName, String lastName, String email) {
        this.nickField.setText(this.textOrDefault(nick));
        this.lastNameField.setText(this.textOrDefault(lastName));
        this.firstNameField.setText(this.textOrDefault(firstName));
        this.emailField.setText(this.textOrDefault(email));
        // "N\A" is shown when there is no parent, when parent.group is 1, 3 or 10, or when the address
        // is 0.
        if (this.parent == null || parent.group == 1 || parent.group == 3 || parent.group == 10 || parent.ipAddress == 0) {
            this.ipField.setText("N\\A");
        } else {
            // dotted form of the stored address, lowest byte first
            String ipText = new String();

            for(int i = 0; i < 4; ++i) {
                // The unsigned shift plus % 256 picks byte i, lowest first, and a negative
                // remainder is lifted by 256. For ipAddress -1, i=0 gives -1 % 256 = -1, which
                // becomes 255. 0x0100007F prints as 127.0.0.1.
                int octet = (parent.ipAddress >>> 8 * i) % 256;
                octet = octet < 0 ? octet + 256 : octet;
                ipText = new StringBuffer(String.valueOf(ipText)).append(Integer.toString(octet)).toString();
                ipText = i < 3 ? new StringBuffer(String.valueOf(ipText)).append(".").toString() : ipText;
            }

            this.ipField.setText(ipText);
        }

    }

    /**
     * Editable pages select the list row for the country code. Read-only pages show the country's
     * name as text.
     */
    void setAddressFields(String city, int country, String state) {
        this.cityField.setText(this.textOrDefault(city));
        if (parent.group == 6) {
            this.countryList.select(CountryTable.indexForCode(country));
        } else {
            this.countryField.setText(CountryTable.nameForCode(country));
        }

        this.stateField.setText(this.textOrDefault(state));
    }

    /**
     * Read-only pages show gender as text, and any index outside 0 to 2 falls back to
     * genderNames[0]. An age of 0 or less shows blank when editable and "Not Entered" when
     * read-only.
     */
    void setMoreFields(int gender, String homePage, String phone, int age) {
        if (parent.group == 6) {
            this.genderList.select(gender);
        } else {
            int genderIndex = gender;
            if (gender < 0 || gender > 2)
                genderIndex = 0;

            this.genderField.setText(UserEntry.genderNames[genderIndex]);
        }

        this.homePageField.setText(this.textOrDefault(homePage));
        this.phoneField.setText(this.textOrDefault(phone));
        if (age <= 0) {
            this.ageField.setText(parent.group == 6 ? "" : "Not Entered");
        } else {
            this.ageField.setText(Integer.toString(age));
        }

    }

    void setAboutText(String about) {
        this.aboutArea.setText(this.textOrDefault(about));
    }

    /**
     * Calls super first, then routes by code; 116 and 117 share a handler. Inside the handlers, a
     * code of 114 means the reply carries data.
     */
    public void onEvent(int code, int status, Object data) {
        super.onEvent(code, status, data);
        int value;
        switch(code) {
            case 111:
                // A failure for the current batch. Everything below reaches its handler by reply
                // code.
                this.onPendingError(status, data);
                break;
            case 113:
                this.onLoginResult(status, (Integer)data);
                break;
            case 114:
                this.onUserInfoReply(status, data);
                break;
            case 115:
                this.onAddressReply(status, data);
                break;
            case 116:
            case 117:
                this.onPendingDone(status, data);
                break;
            case 119:
                this.onPendingDone2(status, data);
                break;
            case 120:
                this.onPendingDone3(status, data);
                break;
            case 126:
                // data is expected to be an Integer here, and the cast fails otherwise.
                value = (Integer)data;
                // Codes 110, 125, 126 or an Integer of 1 or 2 just end with UiUtil.removeWindow. Anything else
                // re-sends the 1120 request for parent.number, the same as onErrorCode.
                if (status != 110 && status != 125 && status != 126) {
                    if (value != 1 && value != 2) {
                        Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.request((short)1120, ((ContactEntry)parent).number));
                    } else {
                        UiUtil.removeWindow(this);
                    }
                } else {
                    UiUtil.removeWindow(this);
                }
                break;
            case 148:
                this.onSaveReply(status, data);
        }

    }

    /**
     * Handles the profile reply of the read-only fetch. Each call takes one off pendingRequests,
     * and Save is re-enabled and the wait window removed once none remain.
     */
    void onUserInfoReply(int status, Object data) {
        --this.pendingRequests;
        if (this.pendingRequests <= 0) {
            UiUtil.removeWindow(this);
            this.saveButton.setEnabled(true);
        }

        if (status == 114) {
            // The follow-up 1130 request is sent before the packet is parsed. Its reply later
            // arrives at onAddressReply.
            Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.request((short)1130, parent.number));
            PacketStream packet = (Packet)data;
            // the leading reply fields are read and discarded
            packet.open();
            packet.readShort();
            packet.readInt();
            parent.nick = packet.readString();
            parent.firstName = packet.readString();
            parent.lastName = packet.readString();
            parent.email = packet.readString();
            parent.updateLabel();
            parent.authIndex = packet.readByte();
            this.setContactFields(parent.nick, parent.firstName, parent.lastName, parent.email);
        } else {
            UiUtil.removeWindow(this);
            this.saveButton.setEnabled(true);
            // On failure the count is zeroed, so the second expected reply can no longer leave
            // Save disabled. reporting keeps the notice from being shown twice.
            this.pendingRequests = 0;
            if (!this.reporting) {
                this.reporting = true;
                Controller.showNotice(status);
                this.reporting = false;
            }
        }

    }

    /**
     * Handles the address and details reply. It decrements the count the same way as
     * onUserInfoReply.
     */
    void onAddressReply(int status, Object data) {
        --this.pendingRequests;
        if (this.pendingRequests <= 0) {
            UiUtil.removeWindow(this);
            this.saveButton.setEnabled(true);
        }

        if (status == 114) {
            // The fields are read in packet order: city, country short, a type byte stored as a
            // char, state, age short, gender byte, phone, home page, about. activate runs once
            // they are all in parent.
            PacketStream packet = (Packet)data;
            // the leading reply fields are read and discarded
            packet.open();
            packet.readShort();
            packet.readInt();
            parent.city = packet.readString();
            parent.countryCode = packet.readShort();
            parent.typeCode = (char)packet.readByte();
            parent.addressState = packet.readString();
            parent.age = packet.readShort();
            parent.genderIndex = packet.readByte();
            parent.phone = packet.readString();
            parent.homePage = packet.readString();
            parent.about = packet.readString();
            parent.activate();
            this.setMoreFields(parent.genderIndex, parent.homePage, parent.phone, parent.age);
            this.setAddressFields(parent.city, parent.countryCode, parent.addressState);
            this.aboutArea.setText(this.textOrDefault(parent.about));
        } else if (status != 112 && status != 131) {
            if (!this.reporting) {
                this.reporting = true;
                Controller.showNotice(status);
                this.reporting = false;
            }
        } else {
            // A profile with no details: country -1 and age -1, so setMoreFields and
            // setAddressFields show their empty defaults.
            parent.city = "";
            parent.countryCode = -1;
            parent.addressState = "";
            parent.age = -1;
            parent.genderIndex = 0;
            parent.phone = "";
            parent.homePage = "";
            parent.about = "";
            this.setMoreFields(parent.genderIndex, "", "", -1);
            this.setAddressFields("", parent.countryCode, "");
            this.aboutArea.setText(this.textOrDefault(""));
        }

    }

    /**
     * Reports a failure only while replies are still expected. Zeroing the count keeps a second
     * failure from the same batch from being reported again. It does not unlock the controls.
     */
    void onPendingError(int status, Object data) {
        if (this.pendingRequests != 0) {
            this.pendingRequests = 0;
            if (!this.reporting) {
                this.reporting = true;
                Controller.showNotice(status);
                this.reporting = false;
            }
        }

    }

    /**
     * Takes one reply off the count and unlocks the pages once none remain.
     */
    void decrementPending() {
        --this.pendingRequests;
        if (this.pendingRequests <= 0)
            this.enableControls();

    }

    /**
     * Removes the wait window, then unlocks every page and Save. This is the counterpart of
     * disableControls.
     */
    public void enableControls() {
        UiUtil.removeWindow(this);
        this.mainPage.setEnabled(true);
        this.addressPage.setEnabled(true);
        this.cardPanel.setEnabled(true);
        this.morePage.setEnabled(true);
        this.securityPage.setEnabled(true);
        this.saveButton.setEnabled(true);
    }

    /**
     * Locks the pages and Save while a save is in progress. pendingRequests decides when they are
     * unlocked again.
     */
    void disableControls() {
        this.mainPage.setEnabled(false);
        this.addressPage.setEnabled(false);
        this.cardPanel.setEnabled(false);
        this.morePage.setEnabled(false);
        this.securityPage.setEnabled(false);
        this.saveButton.setEnabled(false);
    }

    /**
     * Reached for codes 116 and 117. The last outstanding reply unlocks the controls, and any
     * status other than 114 is shown once, guarded by reporting.
     */
    void onPendingDone(int status, Object data) {
        --this.pendingRequests;
        if (this.pendingRequests <= 0) {
            this.enableControls();
        }

        if (status != 114 && !this.reporting) {
            this.reporting = true;
            Controller.showNotice(status);
            this.reporting = false;
        }

    }

    /**
     * Same steps as onPendingDone, reached through code 119.
     */
    void onPendingDone2(int status, Object data) {
        --this.pendingRequests;
        if (this.pendingRequests <= 0) {
            this.enableControls();
        }

        if (status != 114 && !this.reporting) {
            this.reporting = true;
            Controller.showNotice(status);
            this.reporting = false;
        }

    }

    /**
     * Same steps as onPendingDone, reached through code 120.
     */
    void onPendingDone3(int status, Object data) {
        --this.pendingRequests;
        if (this.pendingRequests <= 0) {
            this.enableControls();
        }

        if (status != 114 && !this.reporting) {
            this.reporting = true;
            Controller.showNotice(status);
            this.reporting = false;
        }

    }

    /**
     * An empty password shows dialog 38 and opens no confirmation. Otherwise Next, Back and the
     * Security page stay locked while confirmDialog's answer comes back through handleEvent.
     */
    private void finishStep() {
        this.passwordField.getText();
        // A failed check has already shown its own message, so nothing more is needed here.
        if (this.validateForm() == 0) {
            return;
        }

        if (this.passwordField.getText().equals("")) {
            MessageBox dialog = new MessageBox(this, null, true);
            dialog.setMessage(38, null);
            dialog.display();
        } else {
            this.nextButton.setEnabled(false);
            this.backButton.setEnabled(false);
            this.securityPage.setEnabled(false);
            this.confirmDialog = new MessageBox(this, null, true);
            this.confirmDialog.setMessage(37, null);
            this.confirmDialog.display();
        }
    }

    /**
     * saving is set first so Cancel during the save aborts instead of closing. The save-password
     * choice goes to both parent and Controller.currentAccount.
     */
    private void commitEdits() {
        // The fields are written into parent here without calling validateForm again. finishStep
        // validated them before asking for confirmation.
        this.saving = true;
        this.storeContact();
        this.storeAddress();
        this.storeMore();
        if (!this.aboutArea.getText().equals(parent.about)) {
            parent.about = this.aboutArea.getText();
        }

        ((ContactEntry)parent).setSavePassword(this.savePasswordBox.getState());
        this.savePasswordIfEntered();
        // currentAccount receives the same choice, and the main window then gets the account as a
        // new entry.
        Controller.currentAccount.setSavePassword(this.savePasswordBox.getState());
        UiUtil.addWindow(this);
        Controller.mainWindow.addUser(Controller.currentAccount);
        // A new RequestSender is created before startClient is tried with the main window's
        // network handler.
        Controller.requestSender = new RequestSender();
        // If startClient returns false, a fresh RequestSender replaces the one just tried and Controller.connectForNewUser is not called.
        if (!Controller.requestSender.startClient(Controller.mainWindow.networkHandler)) {
            Controller.requestSender = new RequestSender();
            return;
        }

        // Only a started client leads to connectForNewUser. Its reply is then expected through
        // onSaveReply.
        Controller.connectForNewUser(this, true, false);
    }

    /**
     * 114 passes control to Controller.sendRegistration; any other code re-enables the steps.
     */
    void onSaveReply(int status, Object data) {
        if (status == 114) {
            Controller.sendRegistration(this);
        } else {
            UiUtil.removeWindow(this);
            this.saving = false;
            this.nextButton.setEnabled(true);
            this.backButton.setEnabled(true);
            this.securityPage.setEnabled(true);
        }

    }

    /**
     * The code is ignored, and only the wait window is removed.
     */
    void onNotify(int code) {
        UiUtil.removeWindow(this);
    }

    /**
     * The text and state are ignored, and only the wait window is removed.
     */
    void onNotifyText(String text, boolean state) {
        UiUtil.removeWindow(this);
    }

    /**
     * Same decision as case 126 in onEvent: statuses 110, 125 and 126 or a result of 1 or 2 end
     * the wait, and anything else re-sends request 1120 for parent.number.
     */
    void onErrorCode(int status, int result) {
        if (status != 110 && status != 125 && status != 126) {
            if (result != 1 && result != 2) {
                Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.request((short)1120, ((ContactEntry)parent).number));
            } else {
                UiUtil.removeWindow(this);
            }
        } else {
            UiUtil.removeWindow(this);
        }

    }

    /**
     * Only a 114 with result other than 1 sets parent.count to 1. It then tears the dialog down like
     * closeWindow and brings Controller.mainWindow to the front. Every other outcome just calls UiUtil.removeWindow.
     */
    void onLoginResult(int status, int result) {
        if (status != 114) {
            UiUtil.removeWindow(this);
        } else if (result == 1) {
            UiUtil.removeWindow(this);
        } else {
            ((ContactEntry)parent).count = 1;
            this.hide();
            this.unregister();
            this.removeAll();
            if (this.parent != null) {
                UserEntry parentEntry = this.parent;
                parentEntry.windows.removeWindow(this);
                Controller.mainWindow.updateUser(parentEntry);
            }

            this.dispose();
            Controller.mainWindow.setVisible(true);
            Controller.mainWindow.toFront();
            Controller.mainWindow.requestFocus();
        }

    }

}
