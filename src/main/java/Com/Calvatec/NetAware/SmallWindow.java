/*
 * Compact frame that shows a status canvas inside an etched border, with an image button beside it
 * that brings back the main window. A mouse-down with the meta modifier on the status canvas opens
 * receiveMenu, which nests the message and status submenus. handleEvent maps the id of a chosen
 * item to a call on the host MainWindow or on Controller. contacts is kept parallel to
 * messageMenu: updateMessageMenu rebuilds both, and a message item's id is the index that
 * sendMessageTo reads back. host.getPendingUser supplies the current entry, which decides which
 * items are shown and what animateStatus displays.
 */
package Com.Calvatec.NetAware;

import gjt.ImageButton;
import gjt.ThreeDBorder;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

/**
 * Small frame with the status area statusBar, an icon button and popup menus. The menu item ids drive the
 * switch in handleEvent.
 */
public class SmallWindow extends Frame implements m {
   private int borderWidth;
   private int borderHeight;
   public StatusCanvas statusBar;
   private ThreeDBorder border;
   /**
    * Top-level popup; the other two menus are attached to it as submenus.
    */
   private MenuWindow receiveMenu;
   private MenuWindow statusMenu;
   private MenuWindow messageMenu;
   private boolean reservedFlag;
   private int reservedCount;
   private ListEntry selectedItem;
   private MainWindow host;
   /**
    * Entries whose positions match the ids of the messageMenu items; sendMessageTo casts them to
    * UserEntry.
    */
   private ObjectList contacts;
   private ImageButton iconButton;
   /**
    * Alternated by animateStatus and passed to statusBar.setMessage.
    */
   private boolean showIcon;
   /**
    * Whether items 1000 and 1001 are currently shown, so they are switched on only once while
    * stateIndex stays nonzero.
    */
   private boolean receiveEnabled;

   public SmallWindow(MainWindow hostWindow) {
      this.host = hostWindow;
      this.contacts = new ObjectList();
      this.initComponents();
   }

   public boolean initComponents() {
      this.setBackground(Color.lightGray);
      GridBagLayout layout = new GridBagLayout();
      this.setLayout(layout);
      GridBagConstraints constraints = new GridBagConstraints();
      this.showIcon = true;
      // The border and the icon button share row 41. The border spans columns 2 and 3, and its
      // weightx of 1000 gives it nearly all extra width, while the button in column 4 has no
      // weight and keeps its own width against the east edge.
      constraints.gridx = 2;
      constraints.gridy = 41;
      constraints.gridwidth = 2;
      constraints.gridheight = 1;
      constraints.weightx = 1000.0D;
      constraints.weighty = 1.0D;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.anchor = GridBagConstraints.CENTER;
      this.statusBar = new StatusCanvas(Resources.icons, true);
      this.border = new ThreeDBorder(this.statusBar, 1, 2);
      this.border.etch();
      layout.setConstraints(this.border, constraints);
      this.add(this.border);
      constraints.gridx = 4;
      constraints.gridy = 41;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 0.0D;
      constraints.weighty = 0.0D;
      constraints.fill = GridBagConstraints.VERTICAL;
      constraints.anchor = GridBagConstraints.EAST;
      this.iconButton = new ImageButton(Resources.restoreButtonImage);
      layout.setConstraints(this.iconButton, constraints);
      this.add(this.iconButton);
      this.receiveMenu = new MenuWindow(this);
      this.receiveMenu.updateSize();
      // Items 1000 and 1001 start disabled and are enabled only when the current entry has a
      // nonzero stateIndex.
      this.receiveMenu.addItem(new ListEntry("Receive", null, 1000, false));
      this.receiveMenu.addItem(new ListEntry(1001, false));
      this.receiveMenu.addItem(new ListEntry("Open ICQ", null, 1002, true));
      this.messageMenu = new MenuWindow(this);
      this.messageMenu.updateSize();
      this.receiveMenu.addItem(new ListEntry(1005, true));
      this.receiveMenu.addItemWithSubmenu(new ListEntry("Message", null, 1006, true), this.messageMenu);
      this.statusMenu = new MenuWindow(this);
      this.statusMenu.updateSize();
      this.statusMenu.addItem(new ListEntry("Online/Connect", Resources.icons[5], 5001, true));
      this.statusMenu.addItem(new ListEntry("Away", Resources.icons[6], 5002, true));
      this.statusMenu.addItem(new ListEntry("DND (Do not Disturb)", Resources.icons[12], 5003, true));
      this.statusMenu.addItem(new ListEntry("Privacy (Invisible)", Resources.icons[14], 5004, true));
      this.statusMenu.addItem(new ListEntry("Offline/Disconnect", Resources.icons[7], 5005, true));
      // Items are added in display order: 1000, 1001, 1002, 1005, the Message submenu 1006, 1003,
      // then the Status submenu 1004.
      this.receiveMenu.addItem(new ListEntry(1003, true));
      this.receiveMenu.addItemWithSubmenu(new ListEntry("Status", null, 1004, true), this.statusMenu);
      this.receiveEnabled = false;
      this.borderHeight = this.border.size().height;
      this.borderWidth = this.border.size().width;
      this.pack();
      return true;
   }

   public boolean handleEvent(Event event) {
      // current is read once and may be null; every branch below uses this same value.
      UserEntry current = this.host.getPendingUser();
      // On WINDOW_MOVED the new position is stored in host.savedPosition. The window's own focus
      // loss is skipped: a click hands its focus on to the status canvas.
      if(event.id == Event.LOST_FOCUS && event.target != this && this.receiveMenu != null && this.receiveMenu.isShowing()) {
         this.receiveMenu.dismiss();
      }

      if(event.id == Event.WINDOW_MOVED) {
         if(this.receiveMenu != null && this.receiveMenu.isShowing()) {
            this.receiveMenu.dismiss();
         }

         this.host.savedPosition.x = event.x;
         this.host.savedPosition.y = event.y;
      }

      if(event.id == Event.WINDOW_DESTROY) {
         this.host.exit();
         return true;
      } else if(event.target == this.iconButton && event.id == Event.ACTION_EVENT) {
         if(this.receiveMenu != null && this.receiveMenu.isShowing()) {
            this.receiveMenu.dismiss();
         }

         this.iconButton.paintRaised();
         this.host.showMainWindow();
         return true;
      } else if(event.target == this.statusBar) {
         // Entering the status canvas raises the border and leaving it etches it again, as a hover
         // highlight.
         if(event.id == Event.MOUSE_ENTER) {
            this.border.raise();
            this.border.repaint();
         } else if(event.id == Event.MOUSE_EXIT) {
            this.border.etch();
            this.border.repaint();
         } else if(event.id == Event.MOUSE_DOWN && (event.modifiers & Event.META_MASK) != 0) {
            Point origin = this.location();
            if(this.receiveMenu != null && this.receiveMenu.isShowing()) {
               this.receiveMenu.dismiss();
            }

            // Items 1000 and 1001 are made visible only when current exists with a nonzero
            // stateIndex; otherwise they are hidden on every open.
            if(current != null && current.stateIndex != 0) {
               if(!this.receiveEnabled) {
                  this.receiveMenu.setItemVisible(1000, true);
                  this.receiveMenu.setItemVisible(1001, true);
                  this.receiveEnabled = true;
               }
            } else {
               this.receiveMenu.setItemVisible(1000, false);
               this.receiveMenu.setItemVisible(1001, false);
               this.receiveEnabled = false;
            }

            this.receiveMenu.resizeToFit();
            // The menu opens centered under the border in screen terms. For a window at (100, 200)
            // and a border at (5, 5) of size 80×20, it opens at (145, 225).
            this.receiveMenu.showAt(origin.x + this.border.location().x + this.border.size().width / 2, origin.y + this.border.location().y + this.border.size().height);
         } else if(event.id == Event.MOUSE_DOWN) {
            if(this.receiveMenu != null && this.receiveMenu.isShowing()) {
               this.receiveMenu.dismiss();
            }

            // A double click opens the current entry, or calls host.showMainWindow when there is none.
            if(event.clickCount > 1) {
               if(current != null) {
                  Controller.openEvents(current);
               } else {
                  this.host.showMainWindow();
               }
            }
         }

         // Every event aimed at the status canvas is consumed, whether or not a branch handled it.
         return true;
      } else if(event.target instanceof MenuWindow && event.id == Event.ACTION_EVENT) {
         this.selectedItem = (ListEntry)event.arg;
         if(this.receiveMenu != null && this.receiveMenu.isShowing()) {
            this.receiveMenu.dismiss();
         }

         // Ids 1001 and 1003 through 1006 have no case and reach default, where ids of 1000 and
         // above do nothing.
         switch(this.selectedItem.id) {
         case 1000:
            // current is passed as is; item 1000 is visible only when current was non-null with a
            // nonzero stateIndex as the menu opened.
            Controller.openEvents(current);
            break;
         case 1002:
            this.host.showMainWindow();
            break;
         case 5001:
            this.host.goOnline();
            break;
         case 5002:
            this.host.goAway();
            break;
         case 5003:
            this.host.goDnd();
            break;
         case 5004:
            this.host.goInvisible();
            break;
         case 5005:
            this.host.disconnect();
            break;
         default:
            // Items below 1000 are indexes into the contact list of the message menu
            if(this.selectedItem.id < 1000) {
               this.sendMessageTo(this.selectedItem.id);
            }
         }

         return true;
      } else {
         return super.handleEvent(event);
      }
   }

   private void receive(UserEntry entry) {
      Controller.openEvents(entry);
   }

   private void openMain() {
      this.host.showMainWindow();
   }

   /**
    * index must be a position in contacts, and the element there is cast to UserEntry.
    */
   public void sendMessageTo(int index) {
      Controller.showSendMessage((UserEntry)this.contacts.elementAt(index), false);
   }

   /**
    * Both are cleared together so item ids keep matching positions in contacts.
    */
   public void clearMessageMenu() {
      this.messageMenu.removeAllItems();
      this.contacts.clearAll();
   }

   /**
    * Rebuilds the message menu from list. Entries with rowKind equal to 0 are added, and the first entry
    * with group above 1 ends the scan.
    */
   public void updateMessageMenu(ObjectList list) {
      // An open messageMenu is closed before its items change.
      if(this.messageMenu.isShowing()) {
         this.messageMenu.dismiss();
      }

      // Items are removed only when contacts holds any, which relies on the two being filled
      // together below.
      if(this.contacts.count() > 0) {
         this.messageMenu.removeAllItems();
         this.contacts.clearAll();
      }

      int count = 0;

      // For example, entries A (group 0, rowKind 0), B (group 0, rowKind 1), C (group 1, rowKind
      // 0) and D (group 2) give item A with id 0 and item C with id 1, and the scan stops at D.
      for(int k = 0; k < list.count(); ++k) {
         BaseEntry entry = (BaseEntry)list.elementAt(k);
         if(entry.group > 1) {
            break;
         }

         if(entry.rowKind == 0) {
            // Each item id equals the entry's position in contacts, which sendMessageTo relies on. count grows
            // only for added entries, so ids run 0, 1, 2 without gaps.
            this.messageMenu.addItem(new ListEntry(entry.label, null, count, true));
            this.contacts.addElement(entry);
            ++count;
         }
      }

   }

   /**
    * Closes receiveMenu if it is open, with the same guard handleEvent uses.
    */
   private void hideMenu() {
      if(this.receiveMenu != null && this.receiveMenu.isShowing()) {
         this.receiveMenu.dismiss();
      }

   }

   /**
    * setMessage receives showIcon before the flip, so consecutive calls pass true, false, true and
    * so on, starting from the true set in initComponents.
    */
   public void animateStatus() {
      UserEntry current = this.host.getPendingUser();
      // While the current entry has a nonzero stateIndex, each call flips showIcon so statusBar alternates.
      // Otherwise statusBar.advance runs.
      if(current == null || current != null && current.stateIndex == 0) {
         this.statusBar.advance();
      } else {
         this.statusBar.setMessage(current.label, current.stateIndex, this.showIcon);
         this.showIcon = !this.showIcon;
      }

   }
}
