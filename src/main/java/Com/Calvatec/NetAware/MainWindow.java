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

/**
 * Main window. It holds the user list, the other list, the toolbar, the status bar and three popup
 * menus, and it swaps places with altWindow. A timer drives its periodic refresh.
 */
public class MainWindow extends Frame implements EventHandler, m {
  public int        pending;
  public NetworkHandler      imageCache;
  public ContactView      userList,
                    otherList;

  private EventLoop         app;
  private Poller        timer;
  public int     width  = 160,
                    height = 300;
  Point             savedPosition;
  private Dimension minSize;

  private boolean   altShown = false;
  protected SmallWindow       altWindow;

  private ButtonPair        toolbar;

  private ThreeDBorder userListBorder,
                    otherListBorder;

  private Scrollbar scrollbar;

  private StatusCanvas        statusBar;
  private ThreeDBorder statusBorder;
  public MenuWindow         statusMenu, mainMenu, userMenu;

  private ListEntry         selectedItem;
  private boolean   connectEnabled;
  private Button    addUsersButton,
                    icqButton;
  private ImageButton     iconButton;

  private int       currentOwner;
  private boolean   enabled = true;
  private int       refreshTicks;

  private MessageBox           exitDialog,
                    registerDialog,
                    existingUserDialog,
                    ownerDialog;

  /**
   * The timer is started last because tick dereferences userList, otherList and statusBar, which
   * exist only after initComponents.
   */
  public MainWindow(EventLoop parent) {
    super();
    app = parent;
    imageCache = null;
    altWindow = new SmallWindow(this);
	initComponents();
    startTimer();
  }

  public EventLoop getEventLoop() {
    return app;
  }

  /**
   * Dispatches by id: 126 goes to Controller.Ж, 148 to Controller.τ and 160 to tick. Other ids are ignored.
   * Exceptions are swallowed, so a failing command or tick is silent and does not stop later
   * calls.
   */
  public void onEvent(int id, int key, Object arg) {
    try {
      switch(id) {
        case 126:
          Controller.Ж(key, arg);
          break;
        case 148:
          Controller.τ(this, key);
          break;
        case 160:
          tick();
          break;
      }
    } catch (Exception er) {
    }
  }

  private int  dispatchWindowCommand(int key, Object arg) {
    Controller.τ(this, key);
    return 1;
  }

  private int  dispatchCommand(int key, Object arg) {
    Controller.Ж(key, arg);
    return 1;
  }

  public boolean initComponents() {
    int x = 0, y = 0;
    GridBagConstraints c;
    GridBagLayout gb;
    boolean flag = true;

    // initialise variables
    savedPosition = new Point(100, 50);
    currentOwner = -1;
    imageCache = new NetworkHandler(app);

    // create lists
    scrollbar = new Scrollbar(Scrollbar.VERTICAL, 0, 0, 0, 1);
    scrollbar.disable();
    userList = new ContactView(this, 8, scrollbar);
    otherList = new ContactView(this, 6, null);
    addStatusIcons();

    // configure frame
    Insets in = insets();
    // Frame size is the insets plus a 160x300 content area. With 4-pixel insets on every side that
    // gives 168x308. minSize is the same value, so the minimum size equals the initial size.
    reshape(savedPosition.x,
            savedPosition.y,
            in.left + in.right + width,
            in.top + in.bottom + height);
    minSize = new Dimension(in.left + in.right + width,
                            in.top + in.bottom + height);

    setBackground(Color.lightGray);
    setTitle("");
    setIconImage(Resources._ً[5]);

    // setup windows
    gb = new GridBagLayout();
    setLayout(gb);
    c = new GridBagConstraints();

    // add toolbar
    c.gridx = x; c.gridy = y;
    c.gridwidth = 6; c.gridheight = 1;
    c.weightx = 100; c.weighty = 0;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(1, 2, 0, 2);
    toolbar = new ButtonPair();
    gb.setConstraints(toolbar, c);
    add(toolbar);
    y++;

    // add friend list -----------------------------------
    // create grid constraints
    c.gridx = x; c.gridy = y;
    // The user list spans 38 rows (1 to 38) and takes all vertical slack through weighty 100. The
    // other list lands on row 39.
    c.gridwidth = 6; c.gridheight = 38;
    c.weightx = 100; c.weighty = 100;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.WEST;

    userListBorder = new ThreeDBorder(userList, 1, 0);
    userListBorder.ˍ();
    userListBorder.setLayout(new BorderLayout());
    userListBorder.resize(userListBorder.preferredSize());
    userListBorder.setBackground(Color.lightGray);
    userListBorder.add("Center", userList);

    // add scrollbar
    Container p = new Panel();
    p.setLayout(new BorderLayout());
    p.add("East", scrollbar);
    userListBorder.add("East", p);

    // add 'add users' button
    addUsersButton = new Button("Add Users");
    addUsersButton.setFont(DividerRow.Ø);
    userListBorder.add("South", addUsersButton);

    // add list container
    gb.setConstraints(userListBorder, c);
    add(userListBorder);
    y += c.gridheight;

    // other list
    c.gridx = x; c.gridy = y;
    c.gridwidth = 6; c.gridheight = 1;
    c.weightx = 100; c.weighty = 0;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.WEST;

    // add other list
    otherListBorder = new ThreeDBorder(otherList, 1, 0);
    otherListBorder.ˍ();
    otherListBorder.resize(otherListBorder.preferredSize());
    gb.setConstraints(otherListBorder, c);
    add(otherListBorder);
    // the bottom row leaves one grid row empty
    y += c.gridheight + 1;

    // ICQ menu button
    c.gridx = x; c.gridy = y;
    c.gridwidth = 2; c.gridheight = 1;
    // Both buttons use weightx 0 and keep their width, so the status bar (weightx 100) absorbs the
    // horizontal slack. Columns: ICQ 0 to 1, status 2 to 3, icon 4.
    c.weightx = 0; c.weighty = 0;
    c.fill = GridBagConstraints.VERTICAL;
    c.anchor = GridBagConstraints.WEST;

    // add ICQ button
    icqButton = new Button("ICQ");
    gb.setConstraints(icqButton, c);
    add(icqButton);

    // status bar
    c.gridx = 2; c.gridy = y;
    c.gridwidth = 2; c.gridheight = 1;
    c.weightx = 100; c.weighty = 0;
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.CENTER;
    statusBar = new StatusCanvas(Resources._ً, false);

    // add status border
    statusBorder = new ThreeDBorder(statusBar, 1, 2);
    statusBorder.ˍ();
    gb.setConstraints(statusBorder, c);
    add(statusBorder);

    // status icon button
    c.gridx = 4; c.gridy = y;
    c.gridwidth = 1; c.gridheight = 1;
    c.weightx = 0; c.weighty = 0;
    c.fill = GridBagConstraints.VERTICAL;
    c.anchor = GridBagConstraints.EAST;
    iconButton = new ImageButton(Resources._َ);
    gb.setConstraints(iconButton, c);
    add(iconButton);

    // create popup menus ---------------------------------
    // status popup
    statusMenu = new MenuWindow(this);
    statusMenu.Û();
    // Item ids must match the cases in handleEvent. Item 50 has no case, so clicking it only
    // closes the popups.
    statusMenu.È(new ListEntry("Status", 50, true));
    statusMenu.È(new ListEntry("Online/Connect", Resources._ً[5], 51, true));
    statusMenu.È(new ListEntry("Away", Resources._ً[6], 52, true));
    statusMenu.È(new ListEntry("DND (Do not Disturb)", Resources._ً[12], 53, true));
    statusMenu.È(new ListEntry("Privacy (Invisible)", Resources._ً[14], 54, true));
    statusMenu.È(new ListEntry("Offline/Disconnect", Resources._ً[7], 55, true));

    // main menu
    mainMenu = new MenuWindow(this);
    mainMenu.Û();
    mainMenu.È(new ListEntry("Connect", Resources._ً[38], 100, true));
    // Disconnect starts disabled while connectEnabled is true. setConnectState relies on this
    // pairing.
    mainMenu.È(new ListEntry("Disconnect", Resources._ً[38], 101, false));
    connectEnabled = true;
    mainMenu.È(new ListEntry("ICQ Global Directory", 110, true));
    mainMenu.È(new ListEntry("Search/Add Users", Resources._ً[11], 111, true));
    mainMenu.È(new ListEntry("Future Users Watch", Resources._ً[8], 112, true));

    // account menu
    MenuWindow g = new MenuWindow(this, mainMenu);
    g.Û();
    MenuWindow u = userMenu = new MenuWindow(this, g);
    u.Û();

    // current user
    g.È(new ListEntry("View/Change My Listings", null, 1001, true));
    // Items with only an id (1002, 1004, 1102) are separators; handleEvent ignores them.
    g.È(new ListEntry(1002, true));
    // userMenu is attached as the submenu here. Its entries are added later by loadGroups.
    g.Ô(new ListEntry("Change User", null, 1003, true), u);
    g.È(new ListEntry(1004, true));
    g.È(new ListEntry("Register A New User", null, 1005, true));
    g.È(new ListEntry("Register an Existing User", null, 1006, true));
    mainMenu.Ô(new ListEntry("Current User (ICQ#)", Resources._ً[28], 113, true), g);

    // other items
    mainMenu.È(new ListEntry("My Settings", 120, true));
    mainMenu.È(new ListEntry("Preferences", Resources._ً[27], 121, true));

    // help menu
    g = new MenuWindow(this, mainMenu);
    g.Û();
    g.È(new ListEntry("Goto Help Page", null, 1101, true));
    g.È(new ListEntry(1102, true));
    g.È(new ListEntry("About", null, 1103, true));
    mainMenu.Ô(new ListEntry("Help", Resources._ً[26], 122, true), g);
    mainMenu.È(new ListEntry("Exit", 130, true));
    mainMenu.È(new ListEntry("Shut Down", Resources._ً[17], 131, true));

    toolbar._́(1);

    return flag;
  }

  /**
   * Clears userList and then adds g(0) to g(4). It must run after userList is created.
   */
  public void addStatusIcons() {
    userList.ǳ();
    userList.ǿ(new DividerRow(0));
    userList.ǿ(new DividerRow(1));
    userList.ǿ(new DividerRow(2));
    userList.ǿ(new DividerRow(3));
    userList.ǿ(new DividerRow(4));
  }

  public Dimension getMinSize() {
    return minimumSize();
  }

  public Dimension minimumSize() {
    return minSize;
  }

  public boolean handleEvent(Event evt) {
    // The moved position is kept so that showAltWindow and showMainWindow reopen at the same spot.
    // Popups are positioned from the frame location, so they are closed.
    if (evt.id == Event.WINDOW_MOVED) {
	  closePopups();
      savedPosition.x = evt.x;
      savedPosition.y = evt.y;
    }

    if (evt.id == Event.ACTION_EVENT) {

      // check for dialog actions
      if (evt.target == exitDialog) {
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
          Controller.Ϡ(selectedItem.Џ);
        }
        return true;
      }
    }
    if (evt.id == Event.WINDOW_DESTROY) {
      exit();
      return true;
    }

    // Every scroll kind copies the scrollbar value into userList.ҷ. The event is consumed whatever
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

    // The menu's bottom edge is placed on the button's top edge. With the frame at (100,50), the
    // button at (4,280) and a 200-high menu, it opens at (104,130). Other popups are closed only
    // when this menu is not already up, so a repeat click does not hide it first.
    if (evt.target == icqButton && evt.id == Event.ACTION_EVENT) {
      Point p = location();
      Point b = icqButton.location();
      if (!mainMenu.isShowing()) closePopups();
      mainMenu.Õ();
      mainMenu.Ð(p.x + b.x,
                p.y + b.y - mainMenu.size().height);
      return true;
    }

    if (evt.target == iconButton && evt.id == Event.ACTION_EVENT) {
      closePopups();
      iconButton.ē();
      showAltWindow();
      return true;
    }

    // A press in one list hides menus and calls ǣ on the other list. addUser applies the same
    // pairing.
    if (evt.target == userList && evt.id == Event.MOUSE_DOWN) {
      hideMenus();
      otherList.ǣ();
      return true;
    } else if (evt.target == otherList && evt.id == Event.MOUSE_DOWN) {
      hideMenus();
      userList.ǣ();
      return true;
    }

    // show status button
    if (evt.target == statusBar) {
      // Hover swaps the border between ˌ and ˍ. ˍ is also the state set in initComponents.
      if (evt.id == Event.MOUSE_ENTER) {
        statusBorder.ˌ();
        statusBorder.repaint();
      } else if (evt.id == Event.MOUSE_EXIT) {
        statusBorder.ˍ();
        statusBorder.repaint();
      } else if (evt.id == Event.MOUSE_DOWN) {
        Point p = location();
        if (!statusMenu.isShowing()) closePopups();
        statusMenu.Õ();
        statusMenu.Ð(p.x + statusBorder.location().x,
                  p.y + statusBorder.location().y - statusMenu.size().height);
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
      // The item is stored before the popups close, because the owner dialog reads selectedItem.Џ
      // later.
      selectedItem = (ListEntry) evt.arg;
      closePopups();
      switch (selectedItem.Џ) {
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
          Controller.Љ("http://www.help-desk.example/java/help");
          break;
        case 1102:  // separator
          break;
        case 1103:  // about
          showAbout();
          break;
        default:
		  // check to see if another user was selected
		  if (selectedItem.Џ > 10000) {
		    if (Controller._॔.number != selectedItem.Џ) {
			  changeOwner();
		    }
		  }
      }
      return true;
    }

    // Any other press closes the popups and still falls through to the default handling.
    if (evt.id == Event.MOUSE_DOWN) {
      closePopups();
    }

    return super.handleEvent(evt);
  }

  /**
   * Only the window currently shown is repainted.
   */
  public void refreshAll() {
    if (!altShown) {
      repaint();
      userList.repaint();
    } else {
      altWindow.repaint();
    }
  }

  /**
   * The main window is hidden first and altWindow opens at savedPosition. altShown steers
   * refreshAll, updateStatus and tick.
   */
  public void showAltWindow() {
    Point p = savedPosition;
    setVisible(false);
    altWindow.setTitle(Controller._॔.numberText);
    altWindow.setLocation(p);
    altWindow.setVisible(true);
    altWindow.toFront();
    altShown = true;
  }

  public void Ƽ() {
    Point p = savedPosition;
    altWindow.setVisible(false);
    setLocation(p);
	setVisible(true);
	toFront();
    altShown = false;
  }

  public void hideMenus() {
    if (statusMenu != null && statusMenu.isShowing()) statusMenu.É();
    if (mainMenu != null && mainMenu.isShowing()) mainMenu.É();
    if (userMenu != null && userMenu.isShowing()) userMenu.É();
  }

  public void closePopups() {
    hideMenus();
	if (userList != null) {
	  userList.Ǿ();
	}
	if (otherList != null) {
	  otherList.Ǿ();
	}
  }

  public void Ǖ() {
    show();
    toolbar._́(1);
  }

  public void Ʒ(int flags) {
    // Both status displays get the flags, so switching windows shows the current state. Only the
    // visible one is repainted. A flags value of 0 counts as disconnected.
    altWindow.Α.ơ(flags);
    statusBar.ơ(flags);
    if (altShown) altWindow.Α.repaint();
    else statusBar.repaint();

    if (flags == 0) {
      setConnectState(false);
    } else {
      setConnectState(true);
    }
  }

  // select list based on type
  public void ƾ(UserEntry u) {
    // Type 6 goes to otherList and every other type to userList. updateUser and hideUser use the
    // same rule.
    if (u.group == 6) {
      otherList.Ȁ(u);
      userList.ǣ();
      otherList.repaint();
    } else {
      userList.Ȁ(u);
      otherList.ǣ();
      userList.repaint();
    }
  }

  public void Ʋ(int mode) {
    userList.Ǻ(mode);
  }

  // loads user group menu
  public void loadGroups() {
    int i, size = Controller.क़.count();
    ContactEntry g;

    for (i = 0; i < size; i++) {
      g = (ContactEntry) Controller.क़.getAt(i);
      userMenu.È(new ListEntry(g.label, null, g.number, true));
    }
  }

  public void ǀ() {
    // loadGroups only appends, so the menu is hidden and Ë is called first. The owner mark is then
    // set again on the reloaded entries.
    if (userMenu.isShowing()) userMenu.hide();
    userMenu.Ë();
    loadGroups();
    if (Controller._॔ != null) {
      setCurrentOwner(Controller._॔.number);
    }
  }

  // set current group
  public void setCurrentOwner(int owner) {
    // remove mark from current owner submenu and
    // set new owner to active
    if (currentOwner != -1) {
      userMenu.Ø(currentOwner, null);
    }
    currentOwner = owner;
    if (currentOwner != -1) userMenu.Ø(currentOwner, Resources._ً[39]);
  }

  private void shutdownResources() {
    stopTimer();
    Controller.а();
  }

  public void Ǜ(UserEntry u) {
    // A type 6 user also becomes the current owner and switches the filter to 1.
    if (u.group == 6) {
      otherList.ǻ(u);
      setCurrentOwner(u.number);
      Ʋ(1);
      otherList.validate();
      otherList.repaint();
    } else {
      userList.ǻ(u);
      userList.validate();
      userList.repaint();
    }
  }

  public void refreshLists() {
    userList.Ǵ();
    otherList.Ǵ();
  }

  public void hideUser(UserEntry u) {
    if (u.group != 6) {
      userList.Ǽ(u);
    }
  }

  public void moveUser(UserEntry u, int list) {
    // Does nothing when the user is already in the target list.
    if (u.group == list) {
      return;
    }
    userList.ǵ(u, list);
    userList.validate();
    userList.repaint();
  }

  public void removeUserEntry(UserEntry u) {
    userList.Ǩ(u);
    userList.validate();
    userList.repaint();
  }

  public void goOnline() {
    Controller.ν(this, true, true);
  }

  public void connect() {
    Controller.ν(this, true, false);
  }

  public void disconnect() {
    Controller.ϐ(true, false);
  }

  public void goAway() {
    Controller.Ϟ();
  }

  public void goInvisible() {
    Controller.Ц();
  }

  public void goDnd() {
    Controller.ω();
  }

  public void showDirectory() {
    Controller.ι();
  }

  public void searchUsers() {
    Controller.м(false);
  }

  public void watchUsers() {
    Controller.м(true);
  }

  public void registerNewUser() {
    // With any list selection, a modal dialog asks first, and handleEvent runs registerUser only
    // when it returns 3. Otherwise the action runs at once. existingUser, exit and changeOwner
    // follow the same pattern.
    if (hasSelectedUsers()) {
      registerDialog = new MessageBox(this, null, true);
      registerDialog.Q(50, "register a new user now");
      registerDialog.M();
    } else {
      registerUser();
    }
  }

  public void registerUser() {
    Controller.Ϯ((byte) 3, true);
  }

  public void existingUser() {
    if (hasSelectedUsers()) {
      existingUserDialog = new MessageBox(this, null, true);
      existingUserDialog.Q(50, "regsiter an existing user now");
      existingUserDialog.M();
    } else {
      loginExisting();
    }
  }

  public void loginExisting() {
    Controller.ϒ(false);
  }

  public void showSettings() {
    Controller.δ(this);
  }

  public void showAbout() {
    Controller.Ы(this);
  }

  public void exit() {
    if (hasSelectedUsers()) {
      exitDialog = new MessageBox(this, null, true);
      exitDialog.Q(50, "exit now");
      exitDialog.M();
    } else {
      exitNow();
    }
  }

  public void exitNow() {
    // Resources stop before the frame is disposed. System.exit ends the JVM, so nothing after it
    // runs.
    shutdownResources();
	hide();
	dispose();
    Controller.ड़.ɗ();
    System.exit(0);
  }

  private void changeOwner() {
    if (hasSelectedUsers()) {
      ownerDialog = new MessageBox(this, null, true);
      ownerDialog.Q(50, "change owner now");
      ownerDialog.M();
    } else {
      Controller.Ϡ(selectedItem.Џ);
    }
  }

  private void changeOwnerNow() {
    Controller.Ϡ(selectedItem.Џ);
  }

  public void setConnectState(boolean connected) {
    if (connected) {
      // connectEnabled limits Ñ calls to real transitions; repeating the same state is a no-op.
      if (connectEnabled) {
        mainMenu.Ñ(100, false);
        mainMenu.Ñ(101, true);
        connectEnabled = false;
      }
    } else {
      if (!connectEnabled) {
        mainMenu.Ñ(100, true);
        mainMenu.Ñ(101, false);
        connectEnabled = true;
      }
    }
  }

  public boolean hasSelectedUsers() {
    boolean result = false;
    // Tolerates null lists. The result is true if either list reports ǭ.
    if (userList != null) result |= userList.ǭ();
    if (otherList != null) result |= otherList.ǭ();
    return result;
  }

  public UserEntry Ǘ() {
    UserEntry u = null;
    // otherList takes precedence; userList is consulted only when otherList returns null.
    if (otherList != null) u = otherList.Ǡ();
    if (userList != null && u == null) u = userList.Ǡ();

    return u;
  }

  private void startTimer() {
    refreshTicks = 0;
    // Resetting refreshTicks on start and stop makes each run count from zero.
    timer = new Poller(this, 75);
    timer.start();
  }

  private void stopTimer() {
    if (timer != null) {
      timer.stop();
      timer = null;
    }
    refreshTicks = 0;
  }

  private void tick() {
    refreshTicks++;
    // The lists and status bar refresh on every 7th tick, while UiUtil.___3 runs on every tick.
    if (refreshTicks == 7) {
      if (altShown) {
		altWindow.ã();
	  } else {
	    // update behaviours
        userList.Ǳ();
        otherList.Ǳ();
        statusBar.Ƣ();
	  }
      refreshTicks = 0;
    }
    UiUtil.___3();
  }
}
