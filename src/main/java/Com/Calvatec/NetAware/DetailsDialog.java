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
import java.awt.TextComponent;
import java.util.Date;

/**
 * Dialog showing a user's details on tabbed pages. When parent.group is 6 the pages are editable and a
 * Security page is added; otherwise the fields are read-only. For a new user the tabs are stepped
 * through with Next and Back.
 */
public final class DetailsDialog extends BaseFrame implements m, Drawable {
    private static final int FLAG_CONTACT = 2;
    private static final int FLAG_DETAILS = 4;
    private static final int FLAG_PASSWORD = 8;

    private static final int TAB_MAIN = 0;
    private static final int TAB_ADDRESS = 1;
    private static final int TAB_MORE = 2;
    private static final int TAB_ABOUT = 3;
    /**
     * Tab index i shows the card named String.valueOf(i), so this order must match cards "0" to
     * "4". Only the first tabCount names are drawn, which hides "Security" when tabCount is 4.
     */
    String[] tabNames = { "Main", "Address", "More", "About", "Security" };
    int tabCount;

    Dimension initialSize;
    int currentTab;
    CardLayout cardLayout;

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
     * Number of replies still awaited. Each reply handler decrements it and re-enables the dialog
     * once it reaches zero or below.
     */
    int pendingRequests;
    /**
     * Set while Controller.Ф runs, so a handler reached during that call does not report a second time.
     */
    boolean reporting;
    /**
     * Field initializers run after super(...) returns, so this reads parent as the superclass
     * constructor left it.
     */
    boolean isNewUser = (parent.group == 6) && (parent.number == 0);
    byte closeAction;
    /**
     * Bit set of what changed: 2 for contact fields, 4 for address, more or about, 8 for password.
     * These match the FLAG_ constants.
     */
    int changedFlags;
    /**
     * True while a new-user save is running. Cancel then aborts the save instead of closing.
     */
    boolean saving;

    /**
     * closeWindow acts on closeAction only for a new user. 2 calls Controller.ϋ, 3 clears Controller._॔ and calls
     * Controller.Њ, and any other value does nothing. The two-argument constructor leaves it 0.
     */
    DetailsDialog(EventLoop var1, UserEntry var2, byte var3) {
        this(var1, var2);
        this.closeAction = var3;
    }

    DetailsDialog(EventLoop var1, UserEntry var2) {
        super(var1, var2);
        if (this.isNewUser)
            this.setTitle("Register A New User");
        else
            this.setTitle(new StringBuffer("User Info On: ").append(var2.label).toString());
        this.pendingRequests = 0;
        this.reporting = false;
        this.saving = false;
        this.setResizable(false);
        this.setBackground(UiUtil.BG_COLOR);
        this.tabBar = new DelegatingPanel(this);
        this.cardLayout = new CardLayout();
        this.cardPanel = new Panel();
        this.cardPanel.setLayout(this.cardLayout);
        GridBagLayout var3 = new GridBagLayout();
        GridBagConstraints var4 = new GridBagConstraints();
        this.mainPage = new DelegatingPanel(this);
        this.mainPage.setLayout(var3);
        var4.insets = new Insets(20, 5, 0, 10);
        // For a new user, the UIN and IP fields are created but never added to the page. The later
        // setText and setEditable calls still have objects to work on.
        if (this.isNewUser) {
            this.uinField = new LimitedTextField(18);
            this.ipField = new LimitedTextField(18);
        } else {
            this.addCell(this.mainPage, this.uinField = new LimitedTextField(18), var3, var4, true);
            this.addCell(this.mainPage, this.ipField = new LimitedTextField(18), var3, var4, false);
        }
        this.addCell(this.mainPage, this.nickField = new LimitedTextField(18, 20), var3, var4, true);
        this.addCell(this.mainPage, this.emailField = new LimitedTextField(18, 60), var3, var4, false);
        this.addCell(this.mainPage, this.firstNameField = new LimitedTextField(18, 20), var3, var4, true);
        this.addCell(this.mainPage, this.lastNameField = new LimitedTextField(18, 20), var3, var4, false);
        this.cardPanel.add("0", this.mainPage);
        this.addressPage = new DelegatingPanel(this);
        this.addressPage.setLayout(var3);
        // Date.toString ends with the zone name and the year. Cutting at the last 'G' (char 71)
        // drops a zone such as GMT and everything after it. If there is no 'G', the whole string
        // stays.
        String var5 = new Date().toString();
        int var6 = var5.lastIndexOf(71);
        if (var6 != -1)
            var5 = var5.substring(0, var6);
        this.localTimeField = new LimitedTextField(18);
        this.localTimeField.setText(var5);
        this.localTimeField.setBackground(Color.lightGray);
        if (parent.group == 6) {
            // One GridBagConstraints is reused for every cell. setConstraints stores a copy, so
            // later edits here do not change cells already added.
            var4.gridx = 0;
            var4.gridy = 0;
            this.addCell(this.addressPage, this.cityField = new LimitedTextField(18, 50), var3, var4, true);
            var4.gridx = 1;
            var4.gridy = 0;
            // The list spans three rows beside the fields. gridheight goes back to 1 right after,
            // so the next cells do not inherit it.
            var4.gridheight = 3;
            this.countryList = new List(7, false);
            this.addCell(this.addressPage, this.countryList, var3, var4, false);
            var4.gridheight = 1;
            var4.gridx = 0;
            var4.gridy = 1;
            this.addCell(this.addressPage, this.stateField = new LimitedTextField(18, 3), var3, var4, true);
            var4.gridx = 0;
            var4.gridy = 2;
            this.addCell(this.addressPage, this.localTimeField, var3, var4, true);
        } else {
            this.addCell(this.addressPage, this.cityField = new LimitedTextField(18, 50), var3, var4, true);
            this.addCell(this.addressPage, this.stateField = new LimitedTextField(18, 3), var3, var4, false);
            this.addCell(this.addressPage, this.countryField = new LimitedTextField(18), var3, var4, true);
            this.addCell(this.addressPage, this.localTimeField, var3, var4, false);
        }

        this.cardPanel.add("1", this.addressPage);
        this.morePage = new DelegatingPanel(this);
        this.morePage.setLayout(var3);
        if (parent.group == 6) {
            var4.gridx = 0;
            var4.gridy = 0;
            this.addCell(this.morePage, this.homePageField = new LimitedTextField(18, 255), var3, var4, true);
            var4.gridx = 1;
            var4.gridy = 0;
            var4.gridheight = 3;
            this.addCell(this.morePage, this.genderList = new List(7, false), var3, var4, false);
            var4.gridheight = 1;
            var4.gridx = 0;
            var4.gridy = 1;
            this.addCell(this.morePage, this.ageField = new LimitedTextField(18, 3), var3, var4, true);
            var4.gridx = 0;
            var4.gridy = 2;
            this.addCell(this.morePage, this.phoneField = new LimitedTextField(18, 40), var3, var4, true);
        } else {
            this.addCell(this.morePage, this.homePageField = new LimitedTextField(18, 255), var3, var4, true);
            this.addCell(this.morePage, this.ageField = new LimitedTextField(18, 3), var3, var4, false);
            this.addCell(this.morePage, this.phoneField = new LimitedTextField(18, 40), var3, var4, true);
            this.addCell(this.morePage, this.genderField = new LimitedTextField(18), var3, var4, false);
        }

        this.cardPanel.add("2", this.morePage);
        this.aboutPanel = new Panel();
        this.aboutPanel.add(this.aboutArea = new LimitedTextArea("", 7, 40, 1, 450));
        this.cardPanel.add("3", this.aboutPanel);
        // The Security page, password fields and checkboxes exist only when parent.group is 6.
        if (parent.group == 6) {
            this.securityPage = new DelegatingPanel(this);
            this.securityPage.setLayout(var3);
            var4.insets = new Insets(20, 5, 0, 10);
            // 17 is GridBagConstraints.WEST, so the password fields and checkboxes line up on the
            // left.
            var4.anchor = 17;
            var4.gridx = 0;
            var4.gridy = 0;
            this.addCell(this.securityPage, this.passwordField = new LimitedTextField(18, 8), var3, var4, true);
            var4.gridx = 0;
            var4.gridy = 1;
            this.addCell(this.securityPage, this.retypePasswordField = new LimitedTextField(18, 8), var3, var4, true);
            this.passwordField.setEchoChar('*');
            this.retypePasswordField.setEchoChar('*');
            var4.insets = new Insets(5, 5, 0, 10);
            this.savePasswordBox = new Checkbox("Save password");
            if (!this.isNewUser)
                this.savePasswordBox.setState(true);

            var4.gridx = 0;
            var4.gridy = 2;
            this.addCell(this.securityPage, this.savePasswordBox, var3, var4, true);
            this.authGroup = new CheckboxGroup();
            this.allowAllBox = new Checkbox("All users may add me to their contact list", this.authGroup, true);
            this.authRequiredBox = new Checkbox("My authorization is required", this.authGroup, false);
            var4.gridx = 0;
            var4.gridy = 3;
            this.addCell(this.securityPage, this.allowAllBox, var3, var4, true);
            var4.gridx = 0;
            var4.gridy = 4;
            this.addCell(this.securityPage, this.authRequiredBox, var3, var4, true);
            this.cardPanel.add("4", this.securityPage);
        }

        GridBagLayout var7 = new GridBagLayout();
        GridBagConstraints var8 = new GridBagConstraints();
        // 11 is GridBagConstraints.NORTH. The 50-pixel top inset leaves room for the tab strip
        // painted above the cards.
        var8.anchor = 11;
        this.tabBar.setLayout(var7);
        var8.insets = new Insets(50, 20, 20, 20);
        var7.setConstraints(this.cardPanel, var8);
        this.tabBar.add(this.cardPanel);
        this.add(this.tabBar, "Center");
        this.buttonPanel = new DelegatingPanel(this);
        GridBagLayout var9 = new GridBagLayout();
        GridBagConstraints var10 = new GridBagConstraints();
        this.buttonPanel.setLayout(var9);
        var10.insets = new Insets(20, 20, 20, 20);
        boolean editable = var2.group == 6;
        Panel var11 = new Panel();
        // 2 is FlowLayout.RIGHT, with a 20-pixel gap between buttons.
        var11.setLayout(new FlowLayout(2, 20, 0));
        if (this.isNewUser) {
            var11.add(this.cancelButton = new Button("Cancel"));
            var11.add(this.backButton = new Button("Back"));
            var11.add(this.nextButton = new Button("Next"));
            this.backButton.setEnabled(true);
        } else {
            var11.add(this.cancelButton = new Button("Cancel"));
            var11.add(this.saveButton = new Button(editable ? "Save" : "Update"));
        }

        var9.setConstraints(var11, var10);
        this.buttonPanel.add(var11);
        this.add(this.buttonPanel, "South");
        int var13;
        // Fills the lists and reflects parent's stored save-password flag and authorization byte. A
        // byte of 0 selects "My authorization is required".
        if (editable) {
            for (var13 = 0; var13 < CountryTable.COUNTRY_NAMES.length; ++var13)
                this.countryList.addItem(CountryTable.COUNTRY_NAMES[var13]);

            this.genderList.addItem(UserEntry.genderNames[0]);
            this.genderList.addItem(UserEntry.genderNames[1]);
            this.genderList.addItem(UserEntry.genderNames[2]);
            BaseFrame.whitenTextComponents(this);
            this.uinField.setEditable(false);
            this.uinField.setBackground(Color.lightGray);
            this.ipField.setEditable(false);
            this.ipField.setBackground(Color.lightGray);
            this.localTimeField.setEditable(false);
            this.localTimeField.setBackground(Color.lightGray);
            this.tabCount = 5;
            boolean var14 = ((ContactEntry) parent).savePassword;
            byte var12 = parent.authIndex;
            this.savePasswordBox.setState(var14);
            if (var12 == 0)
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
        // pack sizes the window before the fields are filled. initialSize is taken at the end, and
        // paint holds the window to that width.
        this.pack();
        this.uinField.setText(var2.numberText);
        String var15 = parent.nick;
        String var16 = parent.firstName;
        String var17 = parent.lastName;
        String var18 = parent.email;
        this.setContactFields(var15, var16, var17, var18);
        int var19 = parent.genderIndex;
        String var20 = parent.homePage;
        String var21 = parent.phone;
        int var22 = parent.age;
        this.setMoreFields(var19, var20, var21, var22);
        String var23 = parent.city;
        int var24 = parent.countryCode;
        String var25 = parent.addressState;
        this.setAddressFields(var23, var24, var25);
        String var26 = parent.about;
        this.aboutArea.setText(this.textOrDefault(var26));
        this.initialSize = this.getSize();
    }

    /**
     * Shows the dialog, then runs ŀ at once.
     */
    public void ń() {
        this.show();
        this.ŀ();
    }

    /**
     * Places one cell on the current row. true sets gridwidth to RELATIVE (-1), making the cell
     * next-to-last; false sets REMAINDER (0), ending the row. Alternating true and false gives two
     * cells per row.
     */
    void addCell(Panel var1, Component var2, GridBagLayout var3, GridBagConstraints var4, boolean var5) {
        var4.gridwidth = var5 ? -1 : 0;
        var3.setConstraints(var2, var4);
        var1.add(var2);
    }

    /**
     * getLocation is relative to the parent, so the Graphics must belong to that parent. The
     * caption sits above the top edge, offset by UiUtil.ascent minus 5.
     */
    void drawLabel(Graphics var1, Component var2, String var3) {
        Point var4 = var2.getLocation();
        var1.drawString(var3, var4.x, var4.y - UiUtil.ascent + 5);
    }

    /**
     * For the tab bar, draws a raised animFrame: white top and left, dark gray bottom and right. It
     * runs from x=5 to 10 past the card panel's right edge, and from y=35 down. With a bar 300
     * high, var6 is 35 + 300 - 40 = 295.
     */
    public void α(Graphics var1, Component var2) {
        Rectangle var3;
        Dimension var4;
        int var5;
        int var6;
        if (var2 == this.tabBar) {
            var3 = this.tabBar.getBounds();
            var4 = this.cardPanel.getSize();
            var5 = this.cardPanel.getLocation().x + var4.width + 5 + 5;
            var6 = 35 + var3.height - 40;
            var1.setColor(Color.white);
            var1.drawLine(5, 35, var5, 35);
            var1.drawLine(5, 35, 5, var6);
            var1.setColor(Color.darkGray);
            var1.drawLine(6, var6, var5, var6);
            var1.drawLine(var5, 35 + 1, var5, var6);
            var1.setColor(Color.black);
            var1.setColor(UiUtil.BG_COLOR);
            // Clears the 150 x 22 strip above the animFrame before drawing the tabs or the heading.
            var1.fillRect(5, 13, 150, 22);
            if (this.isNewUser) {
                var1.setColor(Color.black);
                var1.drawString("Please enter your details", 15, 15 + UiUtil.ascent);
            } else {
                // Tabs are 55 pixels wide; handleEvent maps clicks with the same width.
                BaseFrame.drawLabels(var1, this.tabNames, this.tabCount, 55, this.currentTab);
            }
        }

        if (var2 == this.mainPage) {
            if (!this.isNewUser)
                this.drawLabel(var1, this.uinField, "ICQ # (UIN)");

            this.drawLabel(var1, this.ipField, "Current / Last IP Number");
            this.drawLabel(var1, this.nickField, "Nick Name:");
            this.drawLabel(var1, this.emailField, "EMail:");
            this.drawLabel(var1, this.firstNameField, "First Name:");
            this.drawLabel(var1, this.lastNameField, "Last Name:");
        }

        if (var2 == this.addressPage) {
            this.drawLabel(var1, this.cityField, "City");
            this.drawLabel(var1, this.stateField, "State");
            if (parent.group == 6)
                this.drawLabel(var1, this.countryList, "Country");
            else
                this.drawLabel(var1, this.countryField, "Country");

            this.drawLabel(var1, this.localTimeField, "Local Time:");
        }

        if (var2 == this.morePage) {
            this.drawLabel(var1, this.homePageField, "HomePage:");
            this.drawLabel(var1, this.ageField, "Age:");
            this.drawLabel(var1, this.phoneField, "Telephone Number:");
            if (parent.group == 6)
                this.drawLabel(var1, this.genderList, "Gender");
            else
                this.drawLabel(var1, this.genderField, "Gender");
        }

        if (var2 == this.securityPage) {
            this.drawLabel(var1, this.passwordField, "Password:");
            this.drawLabel(var1, this.retypePasswordField, "Retype Password:");
        }

        if (var2 == this.buttonPanel) {
            animX = this.buttonPanel.getSize().width - 50;
            animY = this.buttonPanel.getSize().height / 2 - 16;
            this.onEvent(1000, 0, (Object)null);
        }

    }

    /**
     * Snaps the window back to its packed width if anything widens it.
     */
    public void paint(Graphics var1) {
        if (this.getSize().width > this.initialSize.width) {
            this.setSize(this.initialSize);
        }

    }

    public boolean handleEvent(Event var1) {
        // 501 is Event.MOUSE_DOWN. Tab clicks count only near the top of the bar and never for a
        // new user.
        if (!this.isNewUser && var1.id == 501 && var1.target == this.tabBar && var1.y <= 35 + UiUtil.ascent + 10) {
            // Tabs start at x=6 and are 55 pixels wide, so x=61 to 115 picks tab 1. Integer
            // division truncates toward zero, so x=1 to 5 also gives tab 0.
            int var2 = (var1.x - 6) / 55;
            if (var2 >= 0 && var2 < this.tabCount) {
                this.currentTab = var2;
                this.cardLayout.show(this.cardPanel, String.valueOf(this.currentTab));
                this.tabBar.repaint();
            }
        }

        // 201 is Event.WINDOW_DESTROY.
        if (var1.id == 201)
            this.closeWindow();

        // 1001 is Event.ACTION_EVENT, raised by the buttons and by confirmDialog.
        if (var1.id == 1001) {
            // The confirm dialog answers with an Integer: 3 commits the new user's data, 4 hands
            // control back to the steps. The event is consumed only for a new user.
            if (var1.target == this.confirmDialog) {
                if (this.isNewUser) {
                    this.requestFocus();
                    if ((Integer)var1.arg == 3)
                        this.commitEdits();
                    else if ((Integer)var1.arg == 4) {
                        this.saving = false;
                        this.nextButton.setEnabled(true);
                        this.backButton.setEnabled(true);
                        this.securityPage.setEnabled(true);
                    }

                    return true;
                }
            } else if (var1.target == this.saveButton)
                this.ŀ();
            else if (var1.target == this.cancelButton) {
                // During a new-user save, Cancel stops waiting and re-enables the steps rather
                // than closing.
                if (this.isNewUser) {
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
            } else if (var1.target == this.nextButton) {
                // Tab 4 is the last step; Next there validates and asks for confirmation.
                if (this.currentTab == 4) {
                    this.finishStep();
                } else {
                    // If all four main fields are blank, dialog 36 is shown, but currentTab still
                    // advances.
                    if (this.currentTab == 0 && this.emailField.getText().trim().equals("") && this.firstNameField.getText().trim().equals("") && this.lastNameField.getText().trim().equals("") && this.nickField.getText().trim().equals("")) {
                        MessageBox var2 = new MessageBox(this, (UserEntry)null, true);
                        var2.Q(36, (String)null);
                        var2.M();
                    }

                    ++this.currentTab;
                    this.backButton.setEnabled(this.currentTab > 0);
                    this.cardLayout.show(this.cardPanel, String.valueOf(this.currentTab));
                    this.tabBar.repaint();
                }
            } else if (var1.target == this.backButton) {
                // Back on the first page closes the dialog.
                if (this.currentTab == 0)
                    this.closeWindow();

                --this.currentTab;
                this.cardLayout.show(this.cardPanel, String.valueOf(this.currentTab));
                this.tabBar.repaint();
            }
        }

        return super.handleEvent(var1);
    }

    boolean sameText(String var1, String var2) {
        return var1.equals(var2);
    }

    /**
     * Same teardown as closeWindow, without the closeAction step.
     */
    private void disposeWindow() {
        this.hide();
        this.unregister();
        this.removeAll();
        if (this.parent != null) {
            UserEntry var1 = this.parent;
            var1.windows.removeWindow(this);
            Controller.ग़.updateUser(var1);
        }

        this.dispose();
    }

    /**
     * Tears down and disposes first; a new user's closeAction runs only after that.
     */
    private void closeWindow() {
        this.hide();
        this.unregister();
        this.removeAll();
        if (this.parent != null) {
            UserEntry var1 = this.parent;
            var1.windows.removeWindow(this);
            Controller.ग़.updateUser(var1);
        }

        this.dispose();
        if (this.isNewUser) {
            switch(this.closeAction) {
                case 2:
                    Controller.ϋ();
                    break;
                case 3:
                    Controller._॔ = null;
                    Controller.Њ(Controller.ख़);
            }
        }

    }

    /**
     * Rejects text longer than var2 characters (counted before trimming), text holding U+FFFE,
     * and, when var3 is true, text with a comma. Empty text passes. With var2 = 8, a
     * nine-character password fails.
     */
    boolean isTextValid(TextComponent var1, int var2, boolean var3) {
        String var4 = var1.getText();
        return var4.length() > var2 || -1 != var4.indexOf('\ufffe') || var3 && -1 != var4.indexOf(',') ? false : true;
    }

    boolean checkText(TextComponent var1, int var2, boolean var3, String var4) {
        boolean var5 = this.isTextValid(var1, var2, var3);
        if (!var5) {
            MessageBox var6 = new MessageBox(this, this.parent, true);
            var6.Q(34, var4);
            var6.M();
        }

        return var5;
    }

    boolean checkEmail(TextComponent var1, int var2, boolean var3, String var4) {
        boolean var5 = this.isTextValid(var1, var2, var3);
        if (var5) {
            String var6 = var1.getText().trim();
            if (var6.length() > 0 && (-1 == var6.indexOf('@') || -1 == var6.indexOf('.') || 0 == var6.indexOf('@') || 0 == var6.indexOf('.') || var6.indexOf('@') != var6.lastIndexOf('@')))
                var5 = false;
        }

        if (!var5) {
            MessageBox var7 = new MessageBox(this, this.parent, true);
            var7.Q(34, var4);
            var7.M();
        }

        return var5;
    }

    /**
     * Accepts only an integer strictly between var2 and var3; with 0 and 999 that is 1 to 998.
     * Empty text returns false without a dialog. Unparsable or out-of-range text shows dialog 34
     * naming var4.
     */
    boolean checkNumber(TextComponent var1, int var2, int var3, String var4) {
        String var5 = var1.getText().trim();
        if (var5.length() == 0) {
            return false;
        } else {
            try {
                int var6 = Integer.parseInt(var5);
                if (var6 > var2 && var6 < var3)
                    return true;
            } catch (Exception var7) {
            }

            MessageBox var8 = new MessageBox(this, this.parent, true);
            var8.Q(34, var4);
            var8.M();
            return false;
        }
    }

    /**
     * && short-circuits, so checking stops at the first failure and at most one error dialog
     * appears. The order is contact, address, more, about, password.
     */
    int validateForm() {
        if (this.validateContact() != 0 && this.validateAddress() != 0 && this.validateMore() != 0
                && this.checkText(this.aboutArea, 255, false, "About") && this.validatePassword() != 0)
            return 1;
        return 0;
    }

    int validateContact() {
        if (this.checkEmail(this.emailField, 60, true, "EMail") && this.checkText(this.firstNameField, 20, true, "First Name")
                && this.checkText(this.lastNameField, 20, true, "Last Name") && this.checkText(this.nickField, 20, true, "Nick Name"))
            return 1;
        return 0;
    }

    /**
     * Always returns 2, so saveChanges always counts a contact request. Authorization is stored as
     * 0 when required and 1 when everyone may add.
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

    int hasPassword() {
        return this.passwordField.getText().equals("") ? 0 : 1;
    }

    /**
     * The password may have at most 8 characters and no comma. It must equal the retyped text
     * exactly, with no trimming; a mismatch shows dialog 40. Two empty fields pass.
     */
    int validatePassword() {
        if (!this.checkText(this.passwordField, 8, true, "Password")) {
            return 0;
        } else {
            if (!this.passwordField.getText().equals(this.retypePasswordField.getText())) {
                MessageBox var1 = new MessageBox(this, (UserEntry)null, true);
                var1.Q(40, (String)null);
                var1.M();
                return 0;
            } else {
                return 1;
            }
        }
    }

    void savePasswordIfEntered() {
        if (this.passwordField.getText().length() > 0)
            ((ContactEntry)parent).setNewPassword(this.passwordField.getText());

    }

    void storeSavePassword() {
        ((ContactEntry)parent).setSavePassword(this.savePasswordBox.getState());
    }

    int validateMore() {
        // Age is optional; when present it must be 1 to 998.
        if (this.ageField.getText().length() > 0 && !this.checkNumber(this.ageField, 0, 999, "Age")) {
            return 0;
        } else {
            return !this.checkText(this.phoneField, 40, true, "Telephone Number") ? 0 : (this.checkText(this.homePageField, 100, true, "HomePage") ? 1 : 0);
        }
    }

    /**
     * No gender selection (-1) is stored as 0. Empty age is stored as 0; otherwise validateMore
     * has already checked it.
     */
    int storeMore() {
        int var1 = this.ageField.getText().length();
        parent.homePage = this.homePageField.getText();
        parent.phone = this.phoneField.getText();
        parent.genderIndex = (byte)this.genderList.getSelectedIndex();
        if (parent.genderIndex == -1)
            parent.genderIndex = 0;

        if (parent.genderIndex < 0)
            parent.genderIndex = 0;

        parent.age = var1 == 0 ? 0 : Integer.parseInt(this.ageField.getText());
        return 2;
    }

    /**
     * Byte 0 selects "authorization required" and anything else "all users". The CheckboxGroup
     * clears the other box.
     */
    void setAuthState(boolean var1, byte var2) {
        this.savePasswordBox.setState(var1);
        if (var2 == 0)
            this.authRequiredBox.setState(true);
        else
            this.allowAllBox.setState(true);

    }

    int validateAddress() {
        return this.checkText(this.cityField, 50, true, "City") && this.checkText(this.stateField, 3, true, "State") ? 1 : 0;
    }

    /**
     * The selected country row is mapped through CountryTable.COUNTRY_CODES, and -1 there is stored as 0.
     */
    int storeAddress() {
        int var1 = CountryTable.COUNTRY_CODES[this.countryList.getSelectedIndex()];
        if (var1 == -1)
            var1 = 0;

        // 3 means nothing changed, 2 means the fields were updated
        if (this.cityField.getText().trim().equals(parent.city) && var1 == parent.countryCode && this.stateField.getText().trim().equals(parent.addressState)) {
            return 3;
        } else {
            parent.countryCode = var1;
            parent.addressState = this.stateField.getText().trim();
            parent.city = this.cityField.getText().trim();
            return 2;
        }
    }

    int validateAboutText() {
        return !this.checkText(this.aboutArea, 255, false, "About") ? 0 : 1;
    }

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
     * Flags 2 and 4 are recorded for Ń. It returns early if a store step returns 0.
     */
    void saveChanges() {
        this.pendingRequests = 0;
        int var1 = this.storeContact();
        if (var1 == 0)
            return;

        if (var1 == 2) {
            ++this.pendingRequests;
            this.changedFlags |= 2;
        }

        int var2 = this.storeAddress();
        if (var2 == 0)
            return;

        int var3 = this.storeMore();
        if (var3 == 0)
            return;

        int var4 = this.storeAbout();
        if (var4 == 0)
            return;

        if (var2 == 2 || var3 == 2 || var4 == 2) {
            ++this.pendingRequests;
            this.changedFlags |= 4;
        }

        this.storeSavePassword();
    }

    /**
     * Editable: validate everything, count a password request if one was typed, lock the pages and
     * pass parent to PasswordDialog. Otherwise: send the info request and wait for two replies.
     */
    public void ŀ() {
        if (parent.group == 6) {
            this.changedFlags = 0;
            if (this.validateForm() == 0) {
                return;
            }

            boolean var3 = this.hasPassword() == 1;
            if (var3) {
                ++this.pendingRequests;
                this.changedFlags |= 8;
            }

            this.disableControls();
            new PasswordDialog(this, (ContactEntry)parent, 3);
        } else {

            int var5 = parent.number;
            Controller._॒.addWindow(this, 0, Controller.ड़.ȏ((short)1120, var5));
            // onUserInfoReply and onAddressReply each take one off; Save comes back when both have
            // arrived.
            this.pendingRequests = 2;
            UiUtil.addWindow(this);
            this.saveButton.setEnabled(false);
        }

    }

    /**
     * Sends one request for each bit set in changedFlags. pendingRequests is zeroed first, so
     * these sends are not counted. While disconnected nothing is sent: notice 110 is shown.
     */
    public void Ń() {
        if (Controller.offline()) {
            this.Ĝ();
            return;
        }
        this.pendingRequests = 0;
        Controller.ग़.refreshGroups();
        UiUtil.addWindow(this);
        int var1;
        if ((this.changedFlags & 2) != 0) {
            this.pendingRequests = 0;
            var1 = Controller.ड़.ɮ();
            Controller._॒.addWindow(this, 0, var1);
        }

        if ((this.changedFlags & 4) != 0) {
            this.pendingRequests = 0;
            var1 = Controller.ड़.ȅ();
            Controller._॒.addWindow(this, 0, var1);
        }

        if ((this.changedFlags & 8) != 0) {
            this.pendingRequests = 0;
            var1 = Controller.ड़.ɥ();
            Controller._॒.addWindow(this, 0, var1);
        }

        Controller.Џ();
    }

    /**
     * Editable: null becomes "". Read-only: null or "" becomes "Not Entered".
     */
    String textOrDefault(String var1) {
        if (parent.group == 6) {
            return var1 == null ? "" : var1;
        } else {
            return var1 != null && var1.length() != 0 ? var1 : "Not Entered";
        }
    }

    void setContactFields(String var1, String var2, String var3, String var4) {
        this.nickField.setText(this.textOrDefault(var1));
        this.lastNameField.setText(this.textOrDefault(var3));
        this.firstNameField.setText(this.textOrDefault(var2));
        this.emailField.setText(this.textOrDefault(var4));
        // "N\A" is shown when there is no parent, when parent.group is 1, 3 or 10, or when the address
        // is 0.
        if (this.parent == null || parent.group == 1 || parent.group == 3 || parent.group == 10 || parent.ipAddress == 0) {
            this.ipField.setText("N\\A");
        } else {
            // dotted form of the stored address, lowest byte first
            String var5 = new String();

            for(int var6 = 0; var6 < 4; ++var6) {
                int var7 = (parent.ipAddress >>> 8 * var6) % 256;
                var7 = var7 < 0 ? var7 + 256 : var7;
                var5 = new StringBuffer(String.valueOf(var5)).append(Integer.toString(var7)).toString();
                var5 = var6 < 3 ? new StringBuffer(String.valueOf(var5)).append(".").toString() : var5;
            }

            this.ipField.setText(var5);
        }

    }

    void setAddressFields(String var1, int var2, String var3) {
        this.cityField.setText(this.textOrDefault(var1));
        if (parent.group == 6) {
            this.countryList.select(CountryTable.indexForCode(var2));
        } else {
            this.countryField.setText(CountryTable.nameForCode(var2));
        }

        this.stateField.setText(this.textOrDefault(var3));
    }

    void setMoreFields(int var1, String var2, String var3, int var4) {
        if (parent.group == 6) {
            this.genderList.select(var1);
        } else {
            int var5 = var1;
            // A gender index outside 0 to 2 is shown as entry 0.
            if (var1 < 0 || var1 > 2)
                var5 = 0;

            this.genderField.setText(UserEntry.genderNames[var5]);
        }

        this.homePageField.setText(this.textOrDefault(var2));
        this.phoneField.setText(this.textOrDefault(var3));
        // An age of 0 or below, including the -1 reset value, shows blank when editable and "Not
        // Entered" otherwise.
        if (var4 <= 0) {
            this.ageField.setText(parent.group == 6 ? "" : "Not Entered");
        } else {
            this.ageField.setText(Integer.toString(var4));
        }

    }

    void setAboutText(String var1) {
        this.aboutArea.setText(this.textOrDefault(var1));
    }

    /**
     * Calls super first, then routes by var1; 116 and 117 share a handler. Inside the handlers, a
     * code of 114 means the reply carries data.
     */
    public void onEvent(int var1, int var2, Object var3) {
        super.onEvent(var1, var2, var3);
        int var4;
        int var5;
        switch(var1) {
            case 111:
                this.onPendingError(var2, var3);
                break;
            case 113:
                this.onLoginResult(var2, (Integer)var3);
                break;
            case 114:
                this.onUserInfoReply(var2, var3);
                break;
            case 115:
                this.onAddressReply(var2, var3);
                break;
            case 116:
            case 117:
                this.onPendingDone(var2, var3);
                break;
            case 119:
                this.onPendingDone2(var2, var3);
                break;
            case 120:
                this.onPendingDone3(var2, var3);
                break;
            case 126:
                var4 = (Integer)var3;
                // Codes 110, 125, 126 or an Integer of 1 or 2 just end with UiUtil.removeWindow. Anything else
                // re-sends the 1120 request for parent.number, the same as onErrorCode.
                if (var2 != 110 && var2 != 125 && var2 != 126) {
                    if (var4 != 1 && var4 != 2) {
                        var4 = ((ContactEntry)parent).number;
                        var5 = Controller.ड़.ȏ((short)1120, var4);
                        Controller._॒.addWindow(this, 0, var5);
                    } else {
                        UiUtil.removeWindow(this);
                    }
                } else {
                    UiUtil.removeWindow(this);
                }
                break;
            case 148:
                this.onSaveReply(var2, var3);
        }

    }

    /**
     * On 114, three values are discarded, then nick, first, last, email and the authorization byte
     * are read. The read order must match the reply layout. Any other code zeroes the count and is
     * reported once.
     */
    void onUserInfoReply(int var1, Object var2) {
        --this.pendingRequests;
        if (this.pendingRequests <= 0) {
            UiUtil.removeWindow(this);
            this.saveButton.setEnabled(true);
        }

        if (var1 == 114) {
            int var3 = parent.number;
            int var4 = Controller.ड़.ȏ((short)1130, var3);
            Controller._॒.addWindow(this, 0, var4);
            PacketStream var5 = (Packet)var2;
            // the leading reply fields are read and discarded
            var5.open();
            var5.readShort();
            var5.readInt();
            parent.nick = var5.readString();
            parent.firstName = var5.readString();
            parent.lastName = var5.readString();
            parent.email = var5.readString();
            parent.updateLabel();
            parent.authIndex = var5.readByte();
            this.setContactFields(parent.nick, parent.firstName, parent.lastName, parent.email);
        } else {
            UiUtil.removeWindow(this);
            this.saveButton.setEnabled(true);
            this.pendingRequests = 0;
            if (!this.reporting) {
                this.reporting = true;
                Controller.Ф(var1);
                this.reporting = false;
            }
        }

    }

    /**
     * On 114, city, country, a char, state, age, gender, phone, homepage and about are read in
     * reply order. 112 or 131 clear them, setting country and age to -1 so the fields show blank.
     * Other codes are reported.
     */
    void onAddressReply(int var1, Object var2) {
        --this.pendingRequests;
        if (this.pendingRequests <= 0) {
            UiUtil.removeWindow(this);
            this.saveButton.setEnabled(true);
        }

        if (var1 == 114) {
            PacketStream var3 = (Packet)var2;
            // the leading reply fields are read and discarded
            var3.open();
            var3.readShort();
            var3.readInt();
            parent.city = var3.readString();
            parent.countryCode = var3.readShort();
            parent.typeCode = (char)var3.readByte();
            parent.addressState = var3.readString();
            parent.age = var3.readShort();
            parent.genderIndex = var3.readByte();
            parent.phone = var3.readString();
            parent.homePage = var3.readString();
            parent.about = var3.readString();
            parent.activate();
            this.setMoreFields(parent.genderIndex, parent.homePage, parent.phone, parent.age);
            this.setAddressFields(parent.city, parent.countryCode, parent.addressState);
            String var4 = parent.about;
            this.aboutArea.setText(this.textOrDefault(var4));
        } else if (var1 != 112 && var1 != 131) {
            if (!this.reporting) {
                this.reporting = true;
                Controller.Ф(var1);
                this.reporting = false;
            }
        } else {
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
     * Reports only while requests are outstanding, and zeroes the count.
     */
    void onPendingError(int var1, Object var2) {
        if (this.pendingRequests != 0) {
            this.pendingRequests = 0;
            if (!this.reporting) {
                this.reporting = true;
                Controller.Ф(var1);
                this.reporting = false;
            }
        }

    }

    void decrementPending() {
        --this.pendingRequests;
        if (this.pendingRequests <= 0)
            this.Ĝ();

    }

    /**
     * Re-enables every page and Save; disableControls undoes exactly these calls.
     */
    public void Ĝ() {
        UiUtil.removeWindow(this);
        this.mainPage.setEnabled(true);
        this.addressPage.setEnabled(true);
        this.cardPanel.setEnabled(true);
        this.morePage.setEnabled(true);
        this.securityPage.setEnabled(true);
        this.saveButton.setEnabled(true);
    }

    void disableControls() {
        this.mainPage.setEnabled(false);
        this.addressPage.setEnabled(false);
        this.cardPanel.setEnabled(false);
        this.morePage.setEnabled(false);
        this.securityPage.setEnabled(false);
        this.saveButton.setEnabled(false);
    }

    /**
     * 119 and 120 repeat this same pattern.
     */
    void onPendingDone(int var1, Object var2) {
        --this.pendingRequests;
        if (this.pendingRequests <= 0) {
            this.Ĝ();
        }

        if (var1 != 114 && !this.reporting) {
            this.reporting = true;
            Controller.Ф(var1);
            this.reporting = false;
        }

    }

    void onPendingDone2(int var1, Object var2) {
        --this.pendingRequests;
        if (this.pendingRequests <= 0) {
            this.Ĝ();
        }

        if (var1 != 114 && !this.reporting) {
            this.reporting = true;
            Controller.Ф(var1);
            this.reporting = false;
        }

    }

    void onPendingDone3(int var1, Object var2) {
        --this.pendingRequests;
        if (this.pendingRequests <= 0) {
            this.Ĝ();
        }

        if (var1 != 114 && !this.reporting) {
            this.reporting = true;
            Controller.Ф(var1);
            this.reporting = false;
        }

    }

    /**
     * An empty password shows dialog 38 and opens no confirmation. Otherwise Next, Back and the
     * Security page stay locked while confirmDialog's answer comes back through handleEvent.
     */
    private void finishStep() {
        this.passwordField.getText();
        if (this.validateForm() == 0) {
            return;
        }

        if (this.passwordField.getText().equals("")) {
            MessageBox var4 = new MessageBox(this, (UserEntry)null, true);
            var4.Q(38, (String)null);
            var4.M();
        } else {
            this.nextButton.setEnabled(false);
            this.backButton.setEnabled(false);
            this.securityPage.setEnabled(false);
            this.confirmDialog = new MessageBox(this, (UserEntry)null, true);
            this.confirmDialog.Q(37, (String)null);
            this.confirmDialog.M();
        }
    }

    /**
     * saving is set first so Cancel during the save aborts instead of closing. The save-password
     * choice goes to both parent and Controller._॔.
     */
    private void commitEdits() {
        this.saving = true;
        this.storeContact();
        this.storeAddress();
        this.storeMore();
        if (!this.aboutArea.getText().equals(parent.about)) {
            parent.about = this.aboutArea.getText();
        }

        ((ContactEntry)parent).setSavePassword(this.savePasswordBox.getState());
        this.savePasswordIfEntered();
        Controller._॔.setSavePassword(this.savePasswordBox.getState());
        UiUtil.addWindow(this);
        Controller.ग़.addUser(Controller._॔);
        Controller.ड़ = new RequestSender();
        // If ɘ returns false, a fresh RequestSender replaces the one just tried and Controller.ϓ is not called.
        if (!Controller.ड़.ɘ(Controller.ग़.networkHandler)) {
            Controller.ड़ = new RequestSender();
            return;
        }

        Controller.ϓ(this, true, false);
    }

    /**
     * 114 passes control to Controller.Т; any other code re-enables the steps.
     */
    void onSaveReply(int var1, Object var2) {
        if (var1 == 114) {
            Controller.Т(this);
        } else {
            UiUtil.removeWindow(this);
            this.saving = false;
            this.nextButton.setEnabled(true);
            this.backButton.setEnabled(true);
            this.securityPage.setEnabled(true);
        }

    }

    void onNotify(int var1) {
        UiUtil.removeWindow(this);
    }

    void onNotifyText(String var1, boolean var2) {
        UiUtil.removeWindow(this);
    }

    void onErrorCode(int var1, int var2) {
        int var3;
        if (var1 != 110 && var1 != 125 && var1 != 126) {
            if (var2 != 1 && var2 != 2) {
                int var4 = ((ContactEntry)parent).number;
                var3 = Controller.ड़.ȏ((short)1120, var4);
                Controller._॒.addWindow(this, 0, var3);
            } else {
                UiUtil.removeWindow(this);
            }
        } else {
            UiUtil.removeWindow(this);
        }

    }

    /**
     * Only a 114 with var2 other than 1 sets parent.ڣ to 1. It then tears the dialog down like
     * closeWindow and brings Controller.ग़ to the front. Every other outcome just calls UiUtil.removeWindow.
     */
    void onLoginResult(int var1, int var2) {
        if (var1 != 114) {
            UiUtil.removeWindow(this);
        } else if (var2 == 1) {
            UiUtil.removeWindow(this);
        } else {
            ((ContactEntry)parent).count = 1;
            this.hide();
            this.unregister();
            this.removeAll();
            if (this.parent != null) {
                UserEntry var4 = this.parent;
                var4.windows.removeWindow(this);
                Controller.ग़.updateUser(var4);
            }

            this.dispose();
            Controller.ग़.setVisible(true);
            Controller.ग़.toFront();
            Controller.ग़.requestFocus();
        }

    }

}
