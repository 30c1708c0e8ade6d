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

/**
 * Dialog that registers an existing account from a UIN and password. It finishes only once
 * handleUserInfo and handleServerInfo have both run with both flags set.
 */
final class ExistingAccountDialog extends BaseFrame implements m, Drawable {
    private ContactEntry gcHelper = new ContactEntry();
    private boolean fromStartup;
    private boolean dispatching;
    private boolean gotUserInfo = false;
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
    private String uinText;
    private int uin;
    private String passwordText;

    /**
     * The layout uses AWT GridBagConstraints codes: anchor 17 is WEST and 10 is CENTER, gridwidth
     * 0 is REMAINDER (ends the row) and -1 is RELATIVE (next to last in the row).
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
        this.savePasswordBox.setState(true);
        this.formPanel = new Panel();
        this.bannerPanel = new DelegatingPanel(this);
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        this.formPanel.setLayout(layout);
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.anchor = 17;
        constraints.gridwidth = 0;
        layout.setConstraints(this.titleLabel, constraints);
        this.formPanel.add(this.titleLabel);
        constraints.anchor = 17;
        constraints.gridwidth = -1;
        constraints.insets = new Insets(5, 5, 5, 0);
        layout.setConstraints(this.uinLabel, constraints);
        this.formPanel.add(this.uinLabel);
        constraints.gridy = -1;
        constraints.gridwidth = 0;
        constraints.insets = new Insets(5, 0, 5, 5);
        layout.setConstraints(this.uinField, constraints);
        this.formPanel.add(this.uinField);
        constraints.anchor = 17;
        constraints.gridwidth = -1;
        layout.setConstraints(this.passwordLabel, constraints);
        this.formPanel.add(this.passwordLabel);
        constraints.gridy = -1;
        constraints.gridwidth = 0;
        layout.setConstraints(this.passwordField, constraints);
        this.formPanel.add(this.passwordField);
        constraints.anchor = 10;
        constraints.gridwidth = 0;
        layout.setConstraints(this.savePasswordBox, constraints);
        this.formPanel.add(this.savePasswordBox);
        Container buttons = new Panel();
        buttons.setLayout(new GridLayout(1, 2, 30, 0));
        buttons.add(this.okButton = new Button("OK"));
        buttons.add(this.cancelButton = new Button("Cancel"));
        layout.setConstraints(buttons, constraints);
        this.formPanel.add(buttons);
        GridBagLayout outerLayout = new GridBagLayout();
        GridBagConstraints outerConstraints = new GridBagConstraints();
        this.setLayout(outerLayout);
        outerConstraints.insets = new Insets(5, 5, 5, 5);
        outerConstraints.anchor = 17;
        outerConstraints.gridwidth = -1;
        outerLayout.setConstraints(this.formPanel, outerConstraints);
        this.add(this.formPanel);
        outerConstraints.insets = new Insets(10, 10, 10, 10);
        outerConstraints.fill = 1;
        outerConstraints.ipadx = 30;
        outerConstraints.ipady = 30;
        outerConstraints.gridwidth = 0;
        outerLayout.setConstraints(this.bannerPanel, outerConstraints);
        this.add(this.bannerPanel);
        BaseFrame.whitenTextComponents(this);
        canvas = this.bannerPanel;
        this.pack();
        this.show();
        // Focus is requested only after show, since a component that is not showing cannot take
        // focus.
        this.uinField.requestFocus();
    }

    public void focusUinField() {
        this.uinField.requestFocus();
    }

    public void onEvent(int command, int status, Object data) {
        // Data that is not an Integer leaves result at 0, which is the value cases 124 and 126
        // treat as success.
        int result = 0;

        if (data != null) {
            try {
                result = (Integer) data;
            } catch (ClassCastException e) {
                ;
            }
        }

        // The superclass sees every reply before this dialog handles it.
        super.onEvent(command, status, data);

        // Any exception thrown while handling a reply is caught and dropped here, leaving the
        // controls as the handler left them.
        try {
            switch (command) {
                case 114:
                    this.handleUserInfo(status, data);
                    break;
                case 115:
                    this.handleServerInfo(status, data);
                    break;
                case 124:
                    // On status 114 with result 0 this sends the same request as requestInfo. A
                    // nonzero result is reported as a password error, and any other status as a
                    // connection error.
                    if (status == 114) {
                        if (result == 0) {
                            Controller._॒.addWindow(this, 0, Controller.ड़.ɢ());
                        } else {
                            this.showPasswordError();
                        }
                    } else {
                        this.showConnectError();
                    }
                    break;
                case 126:
                    // Sends requests 1120 then 1130 for the stored UIN, as requestConfig does,
                    // rereading the field before each one.
                    if (status == 114) {
                        if (result == 0) {
                            result = Controller._॔.number;
                            Controller._॒.addWindow(this, 0, Controller.ड़.ȏ((short) 1120, result));
                            result = Controller._॔.number;
                            Controller._॒.addWindow(this, 0, Controller.ड़.ȏ((short) 1130, result));
                        } else {
                            this.showConnectError();
                        }
                    } else {
                        this.showConnectError();
                    }
                    break;
                case 148:
                    // Only a 148 reply with status 114 stores the entered settings.
                    if (status == 114) {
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
        // AWT codes: 201 is WINDOW_DESTROY, 1001 is ACTION_EVENT, and 401 is KEY_PRESS with key 10
        // (Enter). Enter acts like a press only when the event targets one of the buttons.
        if (event.id == 201) {
            this.cancel();
            return true;
        } else if (event.id != 1001 && (event.id != 401 || event.key != 10)) {
            return super.handleEvent(event);
        } else {
            if (event.target == this.okButton) {
                // The inputs are disabled before the request so a second press cannot send it
                // again. The rejection paths enable them again.
                this.passwordField.enable(false);
                this.uinField.enable(false);
                this.okButton.enable(false);
                this.savePasswordBox.enable(false);
                this.onOkPressed();
            } else {
                if (event.target != this.cancelButton) {
                    return super.handleEvent(event);
                }

                this.cancel();
            }

            return true;
        }
    }

    void closeDialog() {
        Controller._॒.removeAllForWindow(this);
        UiUtil.removeWindow(this);
        UiUtil.removeWindow(this);
        this.hide();
        this.unregister();
        this.removeAll();
        if (parent != null) {
            UserEntry parentEntry = parent;
            parentEntry.windows.removeWindow(this);
            Controller.ग़.updateUser(parentEntry);
        }

        this.dispose();
    }

    /**
     * Same teardown as closeDialog. It then clears Controller._॔ and calls Controller.ϋ when the dialog was opened at
     * startup, otherwise Controller.Њ(Controller.ख़).
     */
    void cancel() {
        Controller._॒.removeAllForWindow(this);
        UiUtil.removeWindow(this);
        UiUtil.removeWindow(this);
        this.hide();
        this.unregister();
        this.removeAll();
        if (parent != null) {
            UserEntry parentEntry = parent;
            parentEntry.windows.removeWindow(this);
            Controller.ग़.updateUser(parentEntry);
        }

        this.dispose();
        if (this.fromStartup) {
            Controller._॔ = null;
            Controller.ϋ();
        } else {
            Controller._॔ = null;
            Controller.Њ(Controller.ख़);
        }

    }

    /**
     * Whitespace-only text counts as empty and shows dialog 34.
     */
    boolean checkPasswordEntered(TextComponent field) {
        if (field.getText().trim().length() == 0) {
            MessageBox dialog = new MessageBox(this, parent, true);
            dialog.Q(34, "Password");
            dialog.M();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The text is trimmed and the bounds are exclusive: with 1001 and 2147483646, only 1002
     * through 2147483645 pass. Empty text returns false without a dialog, unlike non-numeric or
     * out-of-range text.
     */
    boolean checkNumberInRange(TextComponent field, int min, int max, String name) {
        String text = field.getText().trim();
        if (text.length() == 0) {
            return false;
        } else {
            try {
                int value = Integer.parseInt(text);
                if (value > min && value < max) {
                    return true;
                }
            } catch (Exception e) {
                ;
            }

            MessageBox dialog = new MessageBox(this, parent, true);
            dialog.Q(34, name);
            dialog.M();
            return false;
        }
    }

    /**
     * Values are read before validation so that saveSettings later stores what was typed. uin
     * stays 0 unless both checks pass.
     */
    private boolean readInput() {
        this.uinText = this.uinField.getText();
        this.uin = 0;
        this.passwordText = this.passwordField.getText();
        if (this.checkNumberInRange(this.uinField, 1001, 2147483646, "ICQ#") && this.checkPasswordEntered(this.passwordField)) {
            try {
                this.uin = (new Integer(this.uinText.trim()));
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            // On rejection, the inputs disabled in handleEvent are enabled again.
            this.passwordField.enable(true);
            this.uinField.enable(true);
            this.okButton.enable(true);
            this.savePasswordBox.enable(true);
            return false;
        }
    }

    private void onOkPressed() {
        if (this.readInput()) {
            // Proceeds only when Controller.г returns null for this UIN. Otherwise the inputs are
            // re-enabled and dialog 49 shows the entered text.
            if (Controller.г(this.uin) == null) {
                UiUtil.addWindow(this);
                Controller.Ϣ(this, true, false);
            } else {
                this.passwordField.enable(true);
                this.uinField.enable(true);
                this.okButton.enable(true);
                this.savePasswordBox.enable(true);
                MessageBox dialog = new MessageBox(this, parent, true);
                dialog.Q(49, this.uinText);
                dialog.M();
            }

        }
    }

    /**
     * The password and the save flag are each written to two fields of Controller._॔ with the same value.
     */
    private void saveSettings() {
        Controller._॔.number = this.uin;
        Controller._॔.numberText = this.uinText;
        Controller._॔.password = this.passwordText;
        Controller._॔.newPassword = this.passwordText;
        Controller._॔.savePassword = this.savePasswordBox.getState();
        Controller._॔.newSavePassword = this.savePasswordBox.getState();
        Controller.Р(this.uin, this.passwordText, this);
    }

    void requestInfo() {
        Controller._॒.addWindow(this, 0, Controller.ड़.ɢ());
    }

    void requestConfig() {
        int uinValue = Controller._॔.number;
        Controller._॒.addWindow(this, 0, Controller.ड़.ȏ((short) 1120, uinValue));
        uinValue = Controller._॔.number;
        Controller._॒.addWindow(this, 0, Controller.ड़.ȏ((short) 1130, uinValue));
    }

    private void showConnectError() {
        UiUtil.removeWindow(this);
        this.passwordField.enable(true);
        this.uinField.enable(true);
        this.okButton.enable(true);
        this.savePasswordBox.enable(true);
        MessageBox dialog = new MessageBox(this, parent, true);
        dialog.Q(48, null);
        dialog.M();
        Controller.ϐ(false, false);
    }

    void showPasswordError() {
        UiUtil.removeWindow(this);
        this.passwordField.enable(true);
        this.uinField.enable(true);
        this.okButton.enable(true);
        this.savePasswordBox.enable(true);
        MessageBox dialog = new MessageBox(this, parent, true);
        dialog.Q(39, "Password");
        this.passwordField.requestFocus();
        dialog.M();
    }

    void handleUserInfo(int status, Object data) {
        if (status == 114) {
            this.gotUserInfo = true;
            // The first three reads are discarded and the later reads are assigned in sequence, so
            // the call order must follow the reply layout.
            PacketStream packet = (Packet) data;
            packet.open();
            packet.readShort();
            packet.readInt();
            Controller._॔.nick = packet.readString();
            Controller._॔.firstName = packet.readString();
            Controller._॔.lastName = packet.readString();
            Controller._॔.email = packet.readString();
            Controller._॔.title = null;
            Controller._॔.updateLabel();
            Controller._॔.authIndex = packet.readByte();
        } else if (!this.dispatching) {
            this.dispatching = true;
            Controller.Ф(status);
            this.dispatching = false;
        }

        // Registration completes only once both replies have arrived
        if (this.gotUserInfo && this.gotServerInfo) {
            this.finishRegistration();
        }

    }

    /**
     * Applies Controller._॔ to the main window, then runs the same teardown as closeDialog. The window title
     * becomes the UIN as text, for example 123456 becomes "123456".
     */
    private void finishRegistration() {
        Controller._॔.setTitle(Controller._॔.getDisplayName());
        Controller.к();
        Controller.Џ();
        Controller.क़.addItem(Controller._॔);
        Controller.ग़.userMenu.addItem(new ListEntry(Controller._॔.label, null, Controller._॔.number, true));
        Controller.ग़.setCurrentOwner(Controller._॔.number);
        Controller.ग़.addStatusIcons();
        Controller.ग़.addUser(Controller._॔);
        Controller.ग़.setTitle(Integer.toString(Controller._॔.number));
        Controller.ग़.restore();
        Controller._॒.removeAllForWindow(this);
        UiUtil.removeWindow(this);
        UiUtil.removeWindow(this);
        this.hide();
        this.unregister();
        this.removeAll();
        if (parent != null) {
            UserEntry parentEntry = parent;
            parentEntry.windows.removeWindow(this);
            Controller.ग़.updateUser(parentEntry);
        }

        this.dispose();
    }

    void handleServerInfo(int status, Object data) {
        // The flag is set whatever the status, so a failed reply here still lets registration
        // finish once handleUserInfo has succeeded.
        this.gotServerInfo = true;
        PacketStream packet;
        if (status == 114) {
            packet = (Packet) data;
            packet.open();
            packet.readShort();
            packet.readInt();
            Controller._॔.city = packet.readString();
            Controller._॔.countryCode = packet.readShort();
            Controller._॔.typeCode = (char) packet.readByte();
            Controller._॔.addressState = packet.readString();
            Controller._॔.age = packet.readShort();
            Controller._॔.genderIndex = packet.readByte();
            Controller._॔.phone = packet.readString();
            Controller._॔.homePage = packet.readString();
            Controller._॔.about = packet.readString();
            Controller._॔.activate();
        } else if (status != 112 && status != 131) {
            if (!this.dispatching) {
                this.dispatching = true;
                Controller.Ф(status);
                this.dispatching = false;
            }
        } else {
            Controller._॔.city = "";
            Controller._॔.countryCode = -1;
            Controller._॔.addressState = "";
            Controller._॔.age = -1;
            Controller._॔.genderIndex = 0;
            Controller._॔.phone = "";
            Controller._॔.homePage = "";
            Controller._॔.about = "";
        }

        if (this.gotUserInfo && this.gotServerInfo) {
            this.finishRegistration();
        }

    }

    /**
     * Paint hook that acts only for the banner panel. Command 1000 matches no case in A, so only
     * super.onEvent acts on it.
     */
    public void draw(Graphics graphics, Component component) {
        if (component == this.bannerPanel) {
            this.bannerPanel.location();
            this.bannerPanel.size();
            this.animX = 1;
            this.animY = 50;
            this.onEvent(1000, 0, (Object) null);
        }

    }
}
