/*
 * Collects an existing account number and password, checks them locally, and then steps through a
 * chain of network replies until the account is fully registered. handleEvent disables the inputs
 * and calls onOkPressed, which validates through readInput and, for an account that
 * Controller.findAccount does not already know, calls Controller.connectForRegistration. onEvent
 * then routes replies by command: 148 stores the entered values and calls
 * Controller.verifyExistingUser, 124 sends a login, 126 requests items 1120 and 1130, and 114 and
 * 115 fill Controller.currentAccount from reply packets. Once both reply flags are set,
 * finishRegistration publishes the account and closes the dialog, while the error paths turn the
 * inputs back on so the user can retry.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Checkbox;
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
import java.awt.TextComponent;

final class ExistingAccountDialog extends BaseFrame implements m, Drawable {
    private ContactEntry gcHelper = new ContactEntry();
    /**
     * Set at construction and read only by cancel, where it chooses between Controller.showWelcome
     * and Controller.cancelRegistration.
     */
    private boolean fromStartup;
    /**
     * True only while a reply handler is inside Controller.showNotice, so a failure reported
     * meanwhile by either handler does not open a second notice.
     */
    private boolean dispatching;
    /**
     * Set by handleUserInfo only on status 114; together with gotServerInfo it gates
     * finishRegistration, and neither flag is cleared after being set.
     */
    private boolean gotUserInfo = false;
    /**
     * Set by handleServerInfo for every status, success or not.
     */
    private boolean gotServerInfo = false;
    private Panel bannerPanel;
    private Panel formPanel;
    private Button okButton;
    private Button cancelButton;
    private Button spareButton;
    private LimitedTextField uinField;
    private LimitedTextField passwordField;
    private Label titleLabel;
    private Label uinLabel;
    private Label passwordLabel;
    private Checkbox savePasswordBox;
    /**
     * Field text exactly as typed, untrimmed; saveSettings copies it to numberText and the
     * duplicate-account message shows it.
     */
    private String uinText;
    /**
     * Stays 0 until readInput parses a number that passed the range check.
     */
    private int uin;
    private String passwordText;

    /**
     * The layout uses AWT GridBagConstraints names: gridwidth REMAINDER ends the row and RELATIVE
     * is next to last in the row.
     */
    ExistingAccountDialog(EventLoop owner, boolean startup) {
        super(owner, "");
        this.fromStartup = startup;
        this.setTitle("Register an existing user");
        this.setResizable(false);
        this.setBackground(UiUtil.BG_COLOR);
        this.titleLabel = new Label("Enter your ICQ# (UIN) and Password");
        this.uinLabel = new Label("ICQ#:");
        this.passwordLabel = new Label("Password:");
        this.uinField = new LimitedTextField(12, 10);
        this.passwordField = new LimitedTextField(12, 8);
        this.passwordField.setEchoCharacter('*');
        this.savePasswordBox = new Checkbox("Save password");
        // Starts checked; saveSettings copies its state into both save flags of the account.
        this.savePasswordBox.setState(true);
        this.formPanel = new Panel();
        // draw compares its component argument against this panel, so only this instance triggers
        // the banner hook.
        this.bannerPanel = new DelegatingPanel(this);
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        this.formPanel.setLayout(layout);
        // Form grid: the title alone on the first row, then two label and field rows, then the
        // checkbox and the button panel, each closing its row with REMAINDER.
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(this.titleLabel, constraints);
        this.formPanel.add(this.titleLabel);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        // Labels get no right inset and fields no left inset, so each label sits directly against
        // its field.
        constraints.insets = new Insets(5, 5, 5, 0);
        layout.setConstraints(this.uinLabel, constraints);
        this.formPanel.add(this.uinLabel);
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets = new Insets(5, 0, 5, 5);
        layout.setConstraints(this.uinField, constraints);
        this.formPanel.add(this.uinField);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        layout.setConstraints(this.passwordLabel, constraints);
        this.formPanel.add(this.passwordLabel);
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(this.passwordField, constraints);
        this.formPanel.add(this.passwordField);
        // The checkbox and the button panel share the same centered, full-row constraints.
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(this.savePasswordBox, constraints);
        this.formPanel.add(this.savePasswordBox);
        Container buttons = new Panel();
        // A one-row GridLayout gives OK and Cancel equal widths with a 30-pixel gap between them.
        buttons.setLayout(new GridLayout(1, 2, 30, 0));
        buttons.add(this.okButton = new Button("OK"));
        buttons.add(this.cancelButton = new Button("Cancel"));
        layout.setConstraints(buttons, constraints);
        this.formPanel.add(buttons);
        // Outer grid: the form on the left, and the banner closing the row, filled both ways and
        // padded by 30 pixels in each direction.
        GridBagLayout outerLayout = new GridBagLayout();
        GridBagConstraints outerConstraints = new GridBagConstraints();
        this.setLayout(outerLayout);
        outerConstraints.insets = new Insets(5, 5, 5, 5);
        outerConstraints.anchor = GridBagConstraints.WEST;
        outerConstraints.gridwidth = GridBagConstraints.RELATIVE;
        outerLayout.setConstraints(this.formPanel, outerConstraints);
        this.add(this.formPanel);
        outerConstraints.insets = new Insets(10, 10, 10, 10);
        outerConstraints.fill = GridBagConstraints.BOTH;
        outerConstraints.ipadx = 30;
        outerConstraints.ipady = 30;
        outerConstraints.gridwidth = GridBagConstraints.REMAINDER;
        outerLayout.setConstraints(this.bannerPanel, outerConstraints);
        this.add(this.bannerPanel);
        BaseFrame.whitenTextComponents(this);
        canvas = this.bannerPanel;
        this.pack();
        this.show();
        // Focus is requested only after show, since an AWT component that is not yet showing
        // cannot take it.
        this.uinField.requestFocus();
    }

    public void focusUinField() {
        this.uinField.requestFocus();
    }

    public void onEvent(int command, int status, Object data) {
        // result holds data only when data is an Integer; a Packet or other object makes the cast
        // fail and result stays 0. For example, Integer 5 on command 124 with status 114 gives
        // result 5 and the password error.
        int result = 0;

        if (data != null) {
            try {
                result = (Integer) data;
            } catch (ClassCastException e) {
                ;
            }
        }

        // The base class sees every event first, including the commands handled below.
        super.onEvent(command, status, data);

        // Any exception from a handler, such as one thrown while reading a reply packet, is
        // swallowed here and no error is shown.
        try {
            switch (command) {
                case 114:
                    this.handleUserInfo(status, data);
                    break;
                case 115:
                    this.handleServerInfo(status, data);
                    break;
                case 124:
                    // Only status 114 with result 0 moves on to the login request, which is the
                    // same one requestInfo sends.
                    if (status == 114) {
                        if (result == 0) {
                            Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.login());
                        } else {
                            this.showPasswordError();
                        }
                    } else {
                        this.showConnectError();
                    }
                    break;
                case 126:
                    if (status == 114) {
                        if (result == 0) {
                            // Same two requests as requestConfig, keyed by the account number that
                            // saveSettings stored.
                            Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.request((short) 1120, Controller.currentAccount.number));
                            Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.request((short) 1130, Controller.currentAccount.number));
                        } else {
                            this.showConnectError();
                        }
                    } else {
                        this.showConnectError();
                    }
                    break;
                case 148:
                    if (status == 114) {
                        // Success copies the typed values into Controller.currentAccount before
                        // verification starts.
                        this.saveSettings();
                    } else {
                        this.showConnectError();
                    }
            }

        } catch (Exception e) {
            ;
        }
    }

    public boolean handleEvent(Event event) {
        // Enter acts like a press only when the event targets one of the buttons.
        if (event.id == Event.WINDOW_DESTROY) {
            this.cancel();
            return true;
        } else if (event.id != Event.ACTION_EVENT && (event.id != Event.KEY_PRESS || event.key != Event.ENTER)) {
            return super.handleEvent(event);
        } else {
            if (event.target == this.okButton) {
                // The inputs are disabled so OK cannot be pressed again while an attempt runs;
                // readInput, the duplicate-account branch and both error dialogs turn them back
                // on.
                this.passwordField.enable(false);
                this.uinField.enable(false);
                this.okButton.enable(false);
                this.savePasswordBox.enable(false);
                this.onOkPressed();
            } else {
                // Events aimed at any other component, including Enter typed in a text field, go
                // to the base class.
                if (event.target != this.cancelButton) {
                    return super.handleEvent(event);
                }

                this.cancel();
            }

            return true;
        }
    }

    void closeDialog() {
        // Teardown order: drop the waits this dialog registered through waitingWindows, remove it
        // from UiUtil, hide, unregister, remove children, detach it from any parent entry, and
        // dispose last. cancel and finishRegistration repeat these same steps.
        Controller.waitingWindows.removeAllForWindow(this);
        UiUtil.removeWindow(this);
        UiUtil.removeWindow(this);
        this.hide();
        this.unregister();
        this.removeAll();
        // When a parent entry exists, this window is taken out of that entry's window list and the
        // main window redraws the entry.
        if (parent != null) {
            UserEntry parentEntry = parent;
            parentEntry.windows.removeWindow(this);
            Controller.mainWindow.updateUser(parentEntry);
        }

        this.dispose();
    }

    /**
     * Same teardown as closeDialog. It then clears Controller.currentAccount and calls Controller.showWelcome when the dialog was opened at
     * startup, otherwise Controller.cancelRegistration(Controller.previousAccount).
     */
    void cancel() {
        Controller.waitingWindows.removeAllForWindow(this);
        UiUtil.removeWindow(this);
        UiUtil.removeWindow(this);
        this.hide();
        this.unregister();
        this.removeAll();
        if (parent != null) {
            UserEntry parentEntry = parent;
            parentEntry.windows.removeWindow(this);
            Controller.mainWindow.updateUser(parentEntry);
        }

        this.dispose();
        if (this.fromStartup) {
            Controller.currentAccount = null;
            Controller.showWelcome();
        } else {
            Controller.currentAccount = null;
            Controller.cancelRegistration(Controller.previousAccount);
        }

    }

    boolean checkPasswordEntered(TextComponent field) {
        // Whitespace-only text counts as empty; message 34 names the Password field and false is
        // returned.
        if (field.getText().trim().length() == 0) {
            MessageBox dialog = new MessageBox(this, parent, true);
            dialog.setMessage(34, "Password");
            dialog.display();
            return false;
        } else {
            return true;
        }
    }

    boolean checkNumberInRange(TextComponent field, int min, int max, String name) {
        String text = field.getText().trim();
        // Empty text returns false without showing any message, unlike a bad value.
        if (text.length() == 0) {
            return false;
        } else {
            try {
                int value = Integer.parseInt(text);
                // Both bounds are exclusive: with min 1001 and max 2147483646, the text 1001
                // fails, 1002 passes, and 2147483645 is the largest value accepted.
                if (value > min && value < max) {
                    return true;
                }
            } catch (Exception e) {
                ;
            }

            MessageBox dialog = new MessageBox(this, parent, true);
            dialog.setMessage(34, name);
            dialog.display();
            return false;
        }
    }

    private boolean readInput() {
        this.uinText = this.uinField.getText();
        // uin is cleared first, so a failed attempt never keeps the previous number.
        this.uin = 0;
        this.passwordText = this.passwordField.getText();
        // The number is checked before the password, and && stops at the first failure, so at most
        // one message appears.
        if (this.checkNumberInRange(this.uinField, 1001, 2147483646, "ICQ#") && this.checkPasswordEntered(this.passwordField)) {
            try {
                // The text is trimmed again here, matching what checkNumberInRange accepted;
                // uinText itself stays untrimmed.
                this.uin = (new Integer(this.uinText.trim()));
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            // Validation failed, so the inputs that handleEvent disabled are turned back on.
            this.passwordField.enable(true);
            this.uinField.enable(true);
            this.okButton.enable(true);
            this.savePasswordBox.enable(true);
            return false;
        }
    }

    private void onOkPressed() {
        if (this.readInput()) {
            // Proceeds only when Controller.findAccount returns null for this UIN. Otherwise the inputs are
            // re-enabled and dialog 49 shows the entered text.
            if (Controller.findAccount(this.uin) == null) {
                // The dialog is added to UiUtil before the connection starts; showConnectError and
                // showPasswordError remove it again.
                UiUtil.addWindow(this);
                Controller.connectForRegistration(this, true, false);
            } else {
                this.passwordField.enable(true);
                this.uinField.enable(true);
                this.okButton.enable(true);
                this.savePasswordBox.enable(true);
                MessageBox dialog = new MessageBox(this, parent, true);
                dialog.setMessage(49, this.uinText);
                dialog.display();
            }

        }
    }

    /**
     * The password and the save flag are each written to two fields of Controller.currentAccount with the same value.
     */
    private void saveSettings() {
        Controller.currentAccount.number = this.uin;
        Controller.currentAccount.numberText = this.uinText;
        Controller.currentAccount.password = this.passwordText;
        Controller.currentAccount.newPassword = this.passwordText;
        Controller.currentAccount.savePassword = this.savePasswordBox.getState();
        Controller.currentAccount.newSavePassword = this.savePasswordBox.getState();
        // Verification starts only after the account fields are filled, because the later request
        // steps read Controller.currentAccount.number.
        Controller.verifyExistingUser(this.uin, this.passwordText, this);
    }

    void requestInfo() {
        // Sends the same login request that onEvent sends for command 124 on success.
        Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.login());
    }

    void requestConfig() {
        // Same pair of requests as the success branch of command 126 in onEvent.
        Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.request((short) 1120, Controller.currentAccount.number));
        Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.request((short) 1130, Controller.currentAccount.number));
    }

    private void showConnectError() {
        UiUtil.removeWindow(this);
        this.passwordField.enable(true);
        this.uinField.enable(true);
        this.okButton.enable(true);
        this.savePasswordBox.enable(true);
        MessageBox dialog = new MessageBox(this, parent, true);
        dialog.setMessage(48, null);
        dialog.display();
        // Unlike showPasswordError, this path also drops the connection after showing message 48,
        // so a retry goes through connectForRegistration again.
        Controller.disconnect(false, false);
    }

    void showPasswordError() {
        UiUtil.removeWindow(this);
        this.passwordField.enable(true);
        this.uinField.enable(true);
        this.okButton.enable(true);
        this.savePasswordBox.enable(true);
        MessageBox dialog = new MessageBox(this, parent, true);
        dialog.setMessage(39, "Password");
        // Focus moves to the password field before the message is displayed, so it is ready for a
        // corrected entry.
        this.passwordField.requestFocus();
        dialog.display();
    }

    void handleUserInfo(int status, Object data) {
        if (status == 114) {
            // The flag is set before the packet is read, so the reply counts as received even if
            // reading throws; onEvent swallows that exception.
            this.gotUserInfo = true;
            PacketStream packet = (Packet) data;
            packet.open();
            // The leading short and int are read and discarded; the rest must be read in this
            // order: nick, first name, last name, email, then the auth byte.
            packet.readShort();
            packet.readInt();
            Controller.currentAccount.nick = packet.readString();
            Controller.currentAccount.firstName = packet.readString();
            Controller.currentAccount.lastName = packet.readString();
            Controller.currentAccount.email = packet.readString();
            // title is cleared before updateLabel runs.
            Controller.currentAccount.title = null;
            Controller.currentAccount.updateLabel();
            Controller.currentAccount.authIndex = packet.readByte();
        } else if (!this.dispatching) {
            this.dispatching = true;
            Controller.showNotice(status);
            this.dispatching = false;
        }

        // Registration completes only once both replies have arrived
        if (this.gotUserInfo && this.gotServerInfo) {
            this.finishRegistration();
        }

    }

    /**
     * Applies Controller.currentAccount to the main window, then runs the same teardown as closeDialog. The window title
     * becomes the UIN as text, for example 123456 becomes "123456".
     */
    private void finishRegistration() {
        Controller.currentAccount.setTitle(Controller.currentAccount.getDisplayName());
        Controller.existingUserRegistered();
        Controller.save();
        // The account joins Controller.accounts and gets a userMenu entry whose id is its number,
        // which MainWindow.handleEvent uses to pick an account to switch to.
        Controller.accounts.addItem(Controller.currentAccount);
        Controller.mainWindow.userMenu.addItem(new ListEntry(Controller.currentAccount.label, null, Controller.currentAccount.number, true));
        // The new entry gets the owner mark, and addStatusIcons resets the main list's group rows
        // before the account itself is added.
        Controller.mainWindow.setCurrentOwner(Controller.currentAccount.number);
        Controller.mainWindow.addStatusIcons();
        Controller.mainWindow.addUser(Controller.currentAccount);
        Controller.mainWindow.setTitle(Integer.toString(Controller.currentAccount.number));
        Controller.mainWindow.restore();
        // From here on, the same teardown as closeDialog.
        Controller.waitingWindows.removeAllForWindow(this);
        UiUtil.removeWindow(this);
        UiUtil.removeWindow(this);
        this.hide();
        this.unregister();
        this.removeAll();
        if (parent != null) {
            UserEntry parentEntry = parent;
            parentEntry.windows.removeWindow(this);
            Controller.mainWindow.updateUser(parentEntry);
        }

        this.dispose();
    }

    void handleServerInfo(int status, Object data) {
        // Unlike gotUserInfo, this flag is set for every status, so a failed reply here still lets
        // registration finish once the user reply has succeeded.
        this.gotServerInfo = true;
        PacketStream packet;
        if (status == 114) {
            packet = (Packet) data;
            packet.open();
            // Same short and int header as the user reply; after it, the field order is fixed and
            // must match the reply layout.
            packet.readShort();
            packet.readInt();
            Controller.currentAccount.city = packet.readString();
            Controller.currentAccount.countryCode = packet.readShort();
            Controller.currentAccount.typeCode = (char) packet.readByte();
            Controller.currentAccount.addressState = packet.readString();
            Controller.currentAccount.age = packet.readShort();
            Controller.currentAccount.genderIndex = packet.readByte();
            Controller.currentAccount.phone = packet.readString();
            Controller.currentAccount.homePage = packet.readString();
            Controller.currentAccount.about = packet.readString();
            // activate runs only after a complete successful read.
            Controller.currentAccount.activate();
        } else if (status != 112 && status != 131) {
            if (!this.dispatching) {
                this.dispatching = true;
                Controller.showNotice(status);
                this.dispatching = false;
            }
        } else {
            // Statuses 112 and 131 reset the profile to empty strings, -1 for country code and
            // age, and 0 for the gender index; typeCode is left unchanged and activate is not
            // called.
            Controller.currentAccount.city = "";
            Controller.currentAccount.countryCode = -1;
            Controller.currentAccount.addressState = "";
            Controller.currentAccount.age = -1;
            Controller.currentAccount.genderIndex = 0;
            Controller.currentAccount.phone = "";
            Controller.currentAccount.homePage = "";
            Controller.currentAccount.about = "";
        }

        if (this.gotUserInfo && this.gotServerInfo) {
            this.finishRegistration();
        }

    }

    /**
     * Paint hook that acts only for the banner panel. Command 1000 matches no case in onEvent, so only
     * super.onEvent acts on it.
     */
    public void draw(Graphics graphics, Component component) {
        if (component == this.bannerPanel) {
            this.bannerPanel.location();
            this.bannerPanel.size();
            this.animX = 1;
            this.animY = 50;
            this.onEvent(1000, 0, null);
        }

    }
}
