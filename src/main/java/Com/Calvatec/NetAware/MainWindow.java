/*
 * Main application frame: a toolbar, the contact list with its own scrollbar, a second one-row
 * list, and a bottom row with a menu button, a status display and a minimize button, plus popup
 * menus for status, main actions, accounts and help. handleEvent turns clicks and menu choices
 * into actions, mostly calls on Controller, and onEvent handles ids from the event loop, including
 * 160, which runs tick. A SmallWindow takes turns with this frame: showAltWindow and
 * showMainWindow swap visibility and share savedPosition, and altShown decides which one is
 * repainted and animated. Actions that would discard pending messages first ask through a
 * MessageBox, whose reply comes back through handleEvent.
 */
package Com.Calvatec.NetAware;

import gjt.ImageButton;
import gjt.ThreeDBorder;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Scrollbar;

public class MainWindow extends Frame implements EventHandler, m {
  public int        pending;
  public NetworkHandler      networkHandler;
  public ContactView      userList,
                    otherList;

  private EventLoop         app;
  private Poller        timer;
  /**
   * Client-area size; initComponents adds the frame insets to it for the first bounds and for
   * minSize.
   */
  public int     width  = 160,
                    height = 300;
  /**
   * Last frame position; updated on WINDOW_MOVED and reused whenever either window is shown.
   */
  Point             savedPosition;
  private Dimension minSize;

  /**
   * True while altWindow is shown in place of this frame.
   */
  private boolean   altShown = false;
  protected SmallWindow       altWindow;

  private ButtonPair        toolbar;

  private ThreeDBorder userListBorder,
                    otherListBorder;

  private Scrollbar scrollbar;

  private StatusCanvas        statusBar;
  private ThreeDBorder statusBorder;
  public MenuWindow         statusMenu, mainMenu, userMenu;

  /**
   * Last popup entry chosen; the account switch after the owner dialog reads its id.
   */
  private ListEntry         selectedItem;
  /**
   * True while Connect (100) is the item to hide on the next connected state.
   */
  private boolean   connectEnabled;
  private Button    addUsersButton,
                    icqButton;
  private ImageButton     iconButton;

  /**
   * Account number that currently has the owner mark in userMenu, or -1 for none.
   */
  private int       currentOwner;
  private boolean   enabled = true;
  /**
   * Counts ticks up to 7, then goes back to 0.
   */
  private int       refreshTicks;

  /**
   * Confirmation dialogs; handleEvent compares an action's target with each one to know which
   * deferred action to run.
   */
  private MessageBox           exitDialog,
                    registerDialog,
                    existingUserDialog,
                    ownerDialog;

  public MainWindow(EventLoop parent) {
    super();
    app = parent;
    networkHandler = null;
    // altWindow must exist before initComponents, and the timer starts only after every component
    // is built, since tick uses the lists and the status bar.
    altWindow = new SmallWindow(this);
	initComponents();
    startTimer();
  }

  public EventLoop getEventLoop() {
    return app;
  }

  /**
   * Dispatches by id: 126 goes to Controller.handleNetworkEvent, 148 to Controller.sessionFailed and 160 to tick. Other ids are ignored.
   * Exceptions are swallowed, so a failing command or tick is silent and does not stop later
   * calls.
   */
  public void onEvent(int id, int key, Object arg) {
    try {
      switch(id) {
        case 126:
          Controller.handleNetworkEvent(key, arg);
          break;
        case 148:
          Controller.sessionFailed(this, key);
          break;
        case 160:
          tick();
          break;
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Same call as case 148 in onEvent; always returns 1.
   */
  private int  dispatchWindowCommand(int key, Object arg) {
    Controller.sessionFailed(this, key);
    return 1;
  }

  /**
   * Same call as case 126 in onEvent; always returns 1.
   */
  private int  dispatchCommand(int key, Object arg) {
    Controller.handleNetworkEvent(key, arg);
    return 1;
  }

  public boolean initComponents() {
    // x stays 0 and y tracks the next free grid row: toolbar at 0, user list over rows 1 to 38,
    // other list at 39, and the bottom row at 41.
    int x = 0, y = 0;
    GridBagConstraints constraints;
    GridBagLayout layout;

    // initialise variables
    savedPosition = new Point(100, 50);
    currentOwner = -1;
    networkHandler = new NetworkHandler(app);

    // create lists
    scrollbar = new Scrollbar(Scrollbar.VERTICAL, 0, 0, 0, 1);
    scrollbar.disable();
    userList = new ContactView(this, 8, scrollbar);
    otherList = new ContactView(this, 6, null);
    // addStatusIcons uses userList, so it can only run once the lists exist.
    addStatusIcons();

    // configure frame
    Insets frameInsets = insets();
    reshape(savedPosition.x,
            savedPosition.y,
            frameInsets.left + frameInsets.right + width,
            frameInsets.top + frameInsets.bottom + height);
    minSize = new Dimension(frameInsets.left + frameInsets.right + width,
                            frameInsets.top + frameInsets.bottom + height);

    setBackground(Color.lightGray);
    setTitle("");
    setIconImage(Resources.icons[5]);

    // setup windows
    layout = new GridBagLayout();
    setLayout(layout);
    constraints = new GridBagConstraints();

    // add toolbar
    constraints.gridx = x; constraints.gridy = y;
    constraints.gridwidth = 6; constraints.gridheight = 1;
    // weighty 0 keeps the toolbar at its preferred height, while the user list with weighty 100
    // takes all extra vertical space.
    constraints.weightx = 100; constraints.weighty = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets(1, 2, 0, 2);
    toolbar = new ButtonPair();
    layout.setConstraints(toolbar, constraints);
    add(toolbar);
    y++;

    // add friend list -----------------------------------
    // create grid constraints
    constraints.gridx = x; constraints.gridy = y;
    constraints.gridwidth = 6; constraints.gridheight = 38;
    constraints.weightx = 100; constraints.weighty = 100;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.WEST;

    // The user list fills the center of an etched border, with the scrollbar panel on the east
    // side and the Add Users button on the south side.
    userListBorder = new ThreeDBorder(userList, 1, 0);
    userListBorder.etch();
    userListBorder.setLayout(new BorderLayout());
    userListBorder.resize(userListBorder.preferredSize());
    userListBorder.setBackground(Color.lightGray);
    userListBorder.add("Center", userList);

    // add scrollbar
    Container scrollPanel = new Panel();
    scrollPanel.setLayout(new BorderLayout());
    scrollPanel.add("East", scrollbar);
    userListBorder.add("East", scrollPanel);

    // add 'add users' button
    addUsersButton = new Button("Add Users");
    addUsersButton.setFont(DividerRow.FONT);
    userListBorder.add("South", addUsersButton);

    // add list container
    layout.setConstraints(userListBorder, constraints);
    add(userListBorder);
    y += constraints.gridheight;

    // other list
    constraints.gridx = x; constraints.gridy = y;
    constraints.gridwidth = 6; constraints.gridheight = 1;
    constraints.weightx = 100; constraints.weighty = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.WEST;

    // add other list
    otherListBorder = new ThreeDBorder(otherList, 1, 0);
    otherListBorder.etch();
    otherListBorder.resize(otherListBorder.preferredSize());
    layout.setConstraints(otherListBorder, constraints);
    add(otherListBorder);
    // the bottom row leaves one grid row empty
    y += constraints.gridheight + 1;

    // ICQ menu button
    constraints.gridx = x; constraints.gridy = y;
    // Bottom row columns: menu button in 0 to 1, status display in 2 to 3, minimize button in 4;
    // only the status display has horizontal weight, so it takes any extra width.
    constraints.gridwidth = 2; constraints.gridheight = 1;
    constraints.weightx = 0; constraints.weighty = 0;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.anchor = GridBagConstraints.WEST;

    // add ICQ button
    icqButton = new Button("ICQ");
    layout.setConstraints(icqButton, constraints);
    add(icqButton);

    // status bar
    constraints.gridx = 2; constraints.gridy = y;
    constraints.gridwidth = 2; constraints.gridheight = 1;
    constraints.weightx = 100; constraints.weighty = 0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.CENTER;
    statusBar = new StatusCanvas(Resources.icons, false);

    // add status border
    statusBorder = new ThreeDBorder(statusBar, 1, 2);
    statusBorder.etch();
    layout.setConstraints(statusBorder, constraints);
    add(statusBorder);

    // status icon button
    constraints.gridx = 4; constraints.gridy = y;
    constraints.gridwidth = 1; constraints.gridheight = 1;
    constraints.weightx = 0; constraints.weighty = 0;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.anchor = GridBagConstraints.EAST;
    iconButton = new ImageButton(Resources.minimizeButtonImage);
    layout.setConstraints(iconButton, constraints);
    add(iconButton);

    // create popup menus ---------------------------------
    // status popup
    statusMenu = new MenuWindow(this);
    statusMenu.updateSize();
    statusMenu.addItem(new ListEntry("Status", 50, true));
    statusMenu.addItem(new ListEntry("Online/Connect", Resources.icons[5], 51, true));
    statusMenu.addItem(new ListEntry("Away", Resources.icons[6], 52, true));
    statusMenu.addItem(new ListEntry("DND (Do not Disturb)", Resources.icons[12], 53, true));
    statusMenu.addItem(new ListEntry("Privacy (Invisible)", Resources.icons[14], 54, true));
    statusMenu.addItem(new ListEntry("Offline/Disconnect", Resources.icons[7], 55, true));

    // main menu
    mainMenu = new MenuWindow(this);
    mainMenu.updateSize();
    mainMenu.addItem(new ListEntry("Connect", Resources.icons[38], 100, true));
    mainMenu.addItem(new ListEntry("Disconnect", Resources.icons[38], 101, false));
    // connectEnabled starts true, so the first setConnectState(true) hides item 100 and shows item
    // 101.
    connectEnabled = true;
    mainMenu.addItem(new ListEntry("ICQ Global Directory", 110, true));
    mainMenu.addItem(new ListEntry("Search/Add Users", Resources.icons[11], 111, true));
    mainMenu.addItem(new ListEntry("Future Users Watch", Resources.icons[8], 112, true));

    // account menu
    MenuWindow submenu = new MenuWindow(this, mainMenu);
    submenu.updateSize();
    // userMenu hangs off the account submenu as the Change User submenu; loadGroups fills it with
    // one entry per account.
    userMenu = new MenuWindow(this, submenu);
    userMenu.updateSize();

    // current user
    submenu.addItem(new ListEntry("View/Change My Listings", null, 1001, true));
    submenu.addItem(new ListEntry(1002, true));
    submenu.addItemWithSubmenu(new ListEntry("Change User", null, 1003, true), userMenu);
    submenu.addItem(new ListEntry(1004, true));
    submenu.addItem(new ListEntry("Register A New User", null, 1005, true));
    submenu.addItem(new ListEntry("Register an Existing User", null, 1006, true));
    mainMenu.addItemWithSubmenu(new ListEntry("Current User (ICQ#)", Resources.icons[28], 113, true), submenu);

    // other items
    mainMenu.addItem(new ListEntry("My Settings", 120, true));
    mainMenu.addItem(new ListEntry("Preferences", Resources.icons[27], 121, true));

    // help menu
    submenu = new MenuWindow(this, mainMenu);
    submenu.updateSize();
    submenu.addItem(new ListEntry("Goto Help Page", null, 1101, true));
    submenu.addItem(new ListEntry(1102, true));
    submenu.addItem(new ListEntry("About", null, 1103, true));
    mainMenu.addItemWithSubmenu(new ListEntry("Help", Resources.icons[26], 122, true), submenu);
    mainMenu.addItem(new ListEntry("Exit", 130, true));
    mainMenu.addItem(new ListEntry("Shut Down", Resources.icons[17], 131, true));

    toolbar.select(ButtonPair.FIRST);

    return true;
  }

  /**
   * Clears userList and then adds DividerRow(0) to DividerRow(4). It must run after userList is created.
   */
  public void addStatusIcons() {
    userList.clearActive();
    userList.addToBase(new DividerRow(0));
    userList.addToBase(new DividerRow(1));
    userList.addToBase(new DividerRow(2));
    userList.addToBase(new DividerRow(3));
    userList.addToBase(new DividerRow(4));
  }

  public Dimension getMinSize() {
    return minimumSize();
  }

  public Dimension minimumSize() {
    return minSize;
  }

  public boolean handleEvent(Event evt) {
    // WINDOW_MOVED records the position but does not return, so the event still reaches the later
    // checks and the base class.
    if (evt.id == Event.WINDOW_MOVED) {
	  closePopups();
      savedPosition.x = evt.x;
      savedPosition.y = evt.y;
    }

    if (evt.id == Event.ACTION_EVENT) {

      // check for dialog actions
      if (evt.target == exitDialog) {
        // evt.arg is cast to Integer; only the value 3 runs the deferred action, and any other
        // reply is consumed without acting.
        if (((Integer) evt.arg).intValue() == 3) {
          exitNow();
        }
        return true;
      } else if (evt.target == existingUserDialog) {
        if (((Integer) evt.arg).intValue() == 3) {
          loginExisting();
        }
        return true;
      } else if (evt.target == registerDialog) {
        if (((Integer) evt.arg).intValue() == 3) {
          registerUser();
        }
        return true;
      } else if (evt.target == ownerDialog) {
        if (((Integer) evt.arg).intValue() == 3) {
          Controller.switchAccount(selectedItem.id);
        }
        return true;
      }
    }
    if (evt.id == Event.WINDOW_DESTROY) {
      exit();
      return true;
    }

    // Every scroll kind copies the scrollbar value into userList.scrollPos. The event is consumed whatever
    // its kind.
    if (evt.target == scrollbar) {
      if (evt.id == Event.SCROLL_LINE_UP) {
        userList.scrollPos = scrollbar.getValue();
        userList.repaint();
      } else if (evt.id == Event.SCROLL_LINE_DOWN) {
        userList.scrollPos = scrollbar.getValue();
        userList.repaint();
      } else if (evt.id == Event.SCROLL_PAGE_UP) {
        userList.scrollPos = scrollbar.getValue();
        userList.repaint();
      } else if (evt.id == Event.SCROLL_PAGE_DOWN) {
        userList.scrollPos = scrollbar.getValue();
        userList.repaint();
      } else if (evt.id == Event.SCROLL_ABSOLUTE) {
        userList.scrollPos = scrollbar.getValue();
        userList.repaint();
      }
      return true;
    }

    if (evt.target == icqButton && evt.id == Event.ACTION_EVENT) {
      // The menu opens above the button: its top is the frame y plus the button y minus the menu
      // height, for example 50 + 280 - 120 = 210.
      Point origin = location();
      Point buttonPos = icqButton.location();
      // A menu that is already showing is only resized and moved, without closing the others
      // first.
      if (!mainMenu.isShowing()) closePopups();
      mainMenu.resizeToFit();
      mainMenu.showAt(origin.x + buttonPos.x,
                origin.y + buttonPos.y - mainMenu.size().height);
      return true;
    }

    if (evt.target == iconButton && evt.id == Event.ACTION_EVENT) {
      closePopups();
      // The button is redrawn raised before this frame hides itself in favor of altWindow.
      iconButton.paintRaised();
      showAltWindow();
      return true;
    }

    // A press in one list hides menus and calls clearSelection on the other list. addUser applies the same
    // pairing.
    if (evt.target == userList && evt.id == Event.MOUSE_DOWN) {
      hideMenus();
      otherList.clearSelection();
      return true;
    } else if (evt.target == otherList && evt.id == Event.MOUSE_DOWN) {
      hideMenus();
      userList.clearSelection();
      return true;
    }

    // show status button
    if (evt.target == statusBar) {
      // Hover swaps the border between raise and etch. etch is also the state set in initComponents.
      if (evt.id == Event.MOUSE_ENTER) {
        statusBorder.raise();
        statusBorder.repaint();
      } else if (evt.id == Event.MOUSE_EXIT) {
        statusBorder.etch();
        statusBorder.repaint();
      } else if (evt.id == Event.MOUSE_DOWN) {
        // Placed the same way as the main menu, with its bottom edge at the top of the status
        // border.
        Point origin = location();
        if (!statusMenu.isShowing()) closePopups();
        statusMenu.resizeToFit();
        statusMenu.showAt(origin.x + statusBorder.location().x,
                  origin.y + statusBorder.location().y - statusMenu.size().height);
      }
      return true;
    }

    // add users button
    if (evt.target == addUsersButton && evt.id == Event.ACTION_EVENT) {
      closePopups();
      searchUsers();
      return true;
	}

    // check for popup menu items clicked
    if (evt.target instanceof MenuWindow &&
        evt.id == Event.ACTION_EVENT) {
      // The item is stored before the popups close, because the owner dialog reads selectedItem.id
      // later.
      selectedItem = (ListEntry) evt.arg;
      closePopups();
      switch (selectedItem.id) {
        case 51:    // online
          goOnline();
          break;
        case 52:    // away
          goAway();
          break;
        case 53:    // dnd
          goDnd();
          break;
        case 54:    // privacy
          goInvisible();
          break;
        case 55:    // offline
          disconnect();
          break;

        case 100:    // connect
          connect();
          break;
        case 101:    // disconnect
          disconnect();
          break;
        // This entry and the others below with an empty case do nothing in this switch.
        case 110:   // icq directory
          break;
        case 111:   // search for users
          searchUsers();
          break;
        case 112:   // future user watch
          watchUsers();
          break;
        case 113:   // user
          break;

        case 121:   // preferences
          showSettings();
          break;
        case 122:   // help
          break;

        case 131:   // exit
          exit();
          break;
        // submenu items
        case 1001:  // view/change
          showDirectory();
          break;
        case 1002:  // separator
          break;
        case 1003:  // change user
          // submenu
          break;
        case 1004:  // separator
          break;
        case 1005:  // register new
          registerNewUser();
          break;
        case 1006:  // existing
          existingUser();
          break;
        case 1101:  // goto help page
          Controller.openUrl("http://www.help-desk.example/java/help");
          break;
        case 1102:  // separator
          break;
        case 1103:  // about
          showAbout();
          break;
        default:
		  // check to see if another user was selected
		  if (selectedItem.id > 10000) {
		    if (Controller.currentAccount.number != selectedItem.id) {
			  changeOwner();
		    }
		  }
      }
      return true;
    }

    // Any other mouse press closes open popups before the base class sees it.
    if (evt.id == Event.MOUSE_DOWN) {
      closePopups();
    }

    return super.handleEvent(evt);
  }

  public void refreshAll() {
    // Only the window currently in view is repainted.
    if (!altShown) {
      repaint();
      userList.repaint();
    } else {
      altWindow.repaint();
    }
  }

  public void showAltWindow() {
    // Controller.currentAccount must be set, since its numberText becomes the small window's
    // title.
    setVisible(false);
    altWindow.setTitle(Controller.currentAccount.numberText);
    altWindow.setLocation(savedPosition);
    altWindow.setVisible(true);
    altWindow.toFront();
    altShown = true;
  }

  public void showMainWindow() {
    altWindow.setVisible(false);
    // Both swaps reuse savedPosition, so the two windows appear at the same spot.
    setLocation(savedPosition);
	setVisible(true);
	toFront();
    altShown = false;
  }

  public void hideMenus() {
    // The null checks let this run before initComponents has built the menus.
    if (statusMenu != null && statusMenu.isShowing()) statusMenu.dismiss();
    if (mainMenu != null && mainMenu.isShowing()) mainMenu.dismiss();
    if (userMenu != null && userMenu.isShowing()) userMenu.dismiss();
  }

  public void closePopups() {
    // Besides the frame's own menus, this also hides the menus of both lists.
    hideMenus();
	if (userList != null) {
	  userList.hideMenus();
	}
	if (otherList != null) {
	  otherList.hideMenus();
	}
  }

  public void restore() {
    show();
    toolbar.select(ButtonPair.FIRST);
  }

  public void updateStatus(int state) {
    // Both status displays get the state, so switching windows shows the current state. Only the
    // visible one is repainted. A state value of 0 counts as disconnected.
    altWindow.statusBar.setState(state);
    statusBar.setState(state);
    if (altShown) altWindow.statusBar.repaint();
    else statusBar.repaint();

    if (state == 0) {
      setConnectState(false);
    } else {
      setConnectState(true);
    }
  }

  // select list based on type
  public void addUser(UserEntry user) {
    // Type 6 goes to otherList and every other type to userList. updateUser and selectUser use the
    // same rule.
    if (user.group == 6) {
      otherList.addEntry(user);
      userList.clearSelection();
      otherList.repaint();
    } else {
      userList.addEntry(user);
      otherList.clearSelection();
      userList.repaint();
    }
  }

  public void setFilter(int mode) {
    userList.setViewMode(mode);
  }

  // loads user group menu
  public void loadGroups() {
    int i, size = Controller.accounts.count();
    ContactEntry account;

    // Each entry's id is the account number, which handleEvent uses to pick the account to switch
    // to.
    for (i = 0; i < size; i++) {
      account = (ContactEntry) Controller.accounts.getAt(i);
      userMenu.addItem(new ListEntry(account.label, null, account.number, true));
    }
  }

  public void refreshGroups() {
    // loadGroups only appends, so the menu is hidden and removeAllItems is called first. The owner mark is then
    // set again on the reloaded entries.
    if (userMenu.isShowing()) userMenu.hide();
    userMenu.removeAllItems();
    loadGroups();
    if (Controller.currentAccount != null) {
      setCurrentOwner(Controller.currentAccount.number);
    }
  }

  // set current group
  public void setCurrentOwner(int owner) {
    // remove mark from current owner submenu and
    // set new owner to active
    if (currentOwner != -1) {
      // For example, moving from 1234 to 5678 clears the image on entry 1234 and puts icons[39] on
      // 5678; passing -1 only clears.
      userMenu.setItemImage(currentOwner, null);
    }
    currentOwner = owner;
    if (currentOwner != -1) userMenu.setItemImage(currentOwner, Resources.icons[39]);
  }

  private void shutdownResources() {
    stopTimer();
    Controller.shutdown();
  }

  public void updateUser(UserEntry user) {
    // Group 6 entries go into otherList, and they also get the owner mark and set view mode 1 on
    // userList; every other entry is inserted into userList.
    if (user.group == 6) {
      otherList.insertAfterGroup(user);
      setCurrentOwner(user.number);
      setFilter(1);
      otherList.validate();
      otherList.repaint();
    } else {
      userList.insertAfterGroup(user);
      userList.validate();
      userList.repaint();
    }
  }

  public void refreshLists() {
    userList.restoreList();
    otherList.restoreList();
  }

  public void selectUser(UserEntry user) {
    if (user.group != 6) {
      userList.selectEntry(user);
    }
  }

  public void moveUser(UserEntry user, int group) {
    // A move within the same group does nothing; only userList handles moves.
    if (user.group == group) {
      return;
    }
    userList.moveEntry(user, group);
    userList.validate();
    userList.repaint();
  }

  public void removeUserEntry(UserEntry user) {
    userList.removeEntry(user);
    userList.validate();
    userList.repaint();
  }

  public void goOnline() {
    // goOnline and connect differ only in the third argument they pass to Controller.logOn.
    Controller.logOn(this, true, true);
  }

  public void connect() {
    Controller.logOn(this, true, false);
  }

  public void disconnect() {
    Controller.disconnect(true, false);
  }

  public void goAway() {
    Controller.goAway();
  }

  public void goInvisible() {
    Controller.goInvisible();
  }

  public void goDnd() {
    Controller.goDnd();
  }

  public void showDirectory() {
    Controller.showOwnDetails();
  }

  public void searchUsers() {
    Controller.searchOrWatch(false);
  }

  public void watchUsers() {
    Controller.searchOrWatch(true);
  }

  public void registerNewUser() {
    // While a contact has pending messages, a modal dialog asks first, and handleEvent runs
    // registerUser only when it returns 3. Otherwise the action runs at once. existingUser, exit
    // and changeOwner follow the same pattern.
    if (hasPendingMessage()) {
      registerDialog = new MessageBox(this, null, true);
      registerDialog.setMessage(50, "register a new user now");
      registerDialog.display();
    } else {
      registerUser();
    }
  }

  public void registerUser() {
    Controller.registerNewUser((byte) 3, true);
  }

  public void existingUser() {
    if (hasPendingMessage()) {
      existingUserDialog = new MessageBox(this, null, true);
      existingUserDialog.setMessage(50, "regsiter an existing user now");
      existingUserDialog.display();
    } else {
      loginExisting();
    }
  }

  public void loginExisting() {
    Controller.registerExistingUser(false);
  }

  public void showSettings() {
    Controller.showPreferences(this);
  }

  public void showAbout() {
    Controller.showAbout(this);
  }

  public void exit() {
    if (hasPendingMessage()) {
      exitDialog = new MessageBox(this, null, true);
      exitDialog.setMessage(50, "exit now");
      exitDialog.display();
    } else {
      exitNow();
    }
  }

  public void exitNow() {
    // Order: stop the timer and shut Controller down, close the frame, send the logout request,
    // then end the process with status 0.
    shutdownResources();
	hide();
	dispose();
    Controller.requestSender.logout();
    System.exit(0);
  }

  private void changeOwner() {
    // The switch uses selectedItem, which handleEvent stored before the popups closed.
    if (hasPendingMessage()) {
      ownerDialog = new MessageBox(this, null, true);
      ownerDialog.setMessage(50, "change owner now");
      ownerDialog.display();
    } else {
      Controller.switchAccount(selectedItem.id);
    }
  }

  private void changeOwnerNow() {
    Controller.switchAccount(selectedItem.id);
  }

  public void setConnectState(boolean connected) {
    if (connected) {
      // connectEnabled limits setItemVisible calls to real transitions; repeating the same state is a no-op.
      if (connectEnabled) {
        mainMenu.setItemVisible(100, false);
        mainMenu.setItemVisible(101, true);
        connectEnabled = false;
      }
    } else {
      if (!connectEnabled) {
        mainMenu.setItemVisible(100, true);
        mainMenu.setItemVisible(101, false);
        connectEnabled = true;
      }
    }
  }

  public boolean hasPendingMessage() {
    boolean result = false;
    // Tolerates null lists. The result is true if either list reports hasPendingMessage.
    if (userList != null) result |= userList.hasPendingMessage();
    if (otherList != null) result |= otherList.hasPendingMessage();
    return result;
  }

  public UserEntry getPendingUser() {
    UserEntry user = null;
    // otherList is searched first; userList is searched only when that finds nothing or otherList
    // is null.
    if (otherList != null) user = otherList.findPendingEntry();
    if (userList != null && user == null) user = userList.findPendingEntry();

    return user;
  }

  private void startTimer() {
    // The counter is reset so the first refresh comes on the seventh tick after the start.
    refreshTicks = 0;
    timer = new Poller(this, 75);
    timer.start();
  }

  private void stopTimer() {
    // The null check makes repeated calls harmless, and clearing timer lets a later startTimer
    // create a new Poller.
    if (timer != null) {
      timer.stop();
      timer = null;
    }
    refreshTicks = 0;
  }

  private void tick() {
    refreshTicks++;
    // The lists and status bar refresh on every 7th tick, while UiUtil.notifyWindows runs on every tick.
    if (refreshTicks == 7) {
      if (altShown) {
		altWindow.animateStatus();
	  } else {
	    // update behaviours
        userList.repaintPartial();
        otherList.repaintPartial();
        statusBar.advance();
	  }
      // For example, ticks 1 to 6 only notify windows, and the 7th also refreshes and sets the
      // counter back to 0.
      refreshTicks = 0;
    }
    UiUtil.notifyWindows();
  }
}
