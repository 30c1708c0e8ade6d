package Com.Calvatec.NetAware;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Scrollbar;

/**
 * Keeps contacts sorted by group, then headers (rowKind == 1) before entries, then by label. Outside mode 6,
 * headers of groups with no entry shown are held in activeList.
 */
public class ContactView extends Canvas implements m {
	protected int mode;
	protected ObjectList contacts;
	protected ObjectList activeList;
	protected ObjectList baseList; // entries added through addToBase(); restoreList() resets activeList from it
	protected int width;
	protected int height;
	public int totalSize;
	
	protected int selectedIndex = -1;
	protected int viewMode = 1;
	protected int lastViewMode = 1;
	
	private MenuWindow mainMenu;
    private MenuWindow groupMenu;
    private MenuWindow currentMenu;

	private ListEntry menuItem;
	private boolean receiveEnabled;
	private boolean addEnabled;
	private boolean authEnabled;

	private Frame frame;
	public int scrollPos;
	private Scrollbar scrollbar;
    private boolean selectedFlag = false;
    private boolean menuShown = false; // true while a context menu is shown
    private boolean flip = true; // alternates on every partial repaint
    private BaseEntry currentEntry;
    private boolean dblclick = false;
    private long lastClick;
    private int scrollExt = -1;
	
	public ContactView(Frame frame, int mode, Scrollbar scrollbar) {
		super();
		this.frame = frame;
		this.mode = mode;
		this.scrollbar = scrollbar;
		contacts = new ObjectList();
		// Mode 6 builds only the group menu and has no activeList or baseList. Code that touches
		// those checks mode or null first.
		if (mode == 6) {
			buildGroupMenu();
		} else {
			activeList = new ObjectList();
			baseList = new ObjectList();
			buildContactMenu();
		} 
	}
	
	/**
	 * The three flags start out matching the state their items are created with. handleEvent then
	 * calls setItemVisible only when a state changes.
	 */
	private void buildContactMenu() {
        mainMenu = new MenuWindow(frame, this);
        mainMenu.updateSize();
        mainMenu.addItem(new ListEntry("Receive", Resources.icons[37], 200, false));
        mainMenu.addItem(new ListEntry(203, false));
        receiveEnabled = false;
        mainMenu.addItem(new ListEntry("Add to Contact List", Resources.icons[16], 210, false));
        addEnabled = false;
        mainMenu.addItem(new ListEntry("Send Events", 220, true));
        mainMenu.addItem(new ListEntry("Message", Resources.icons[0], 221, true));
        mainMenu.addItem(new ListEntry("URL", Resources.icons[2], 225, true));
        mainMenu.addItem(new ListEntry(227, false));
        mainMenu.addItem(new ListEntry("Re-Ask Authorization", Resources.icons[8], 228, false));
        authEnabled = false;
        mainMenu.addItem(new ListEntry(230, true));
        mainMenu.addItem(new ListEntry("Info", Resources.icons[16], 232, true));
        mainMenu.addItem(new ListEntry("Rename", Resources.icons[31], 233, true));
        mainMenu.addItem(new ListEntry("Delete", Resources.icons[17], 234, true));
        
        currentMenu = mainMenu;
	}
	
	private void buildGroupMenu() {
        groupMenu = new MenuWindow(frame, this);
        groupMenu.updateSize();
        groupMenu.addItem(new ListEntry("Receive", Resources.icons[16], 200, false));
        groupMenu.addItem(new ListEntry(203, false));
        receiveEnabled = false;
        groupMenu.addItem(new ListEntry("Send ICQ Program To", Resources.icons[32], 310, true));
        groupMenu.addItem(new ListEntry("World Wide Pager", 315, true));
        groupMenu.addItem(new ListEntry("Send WWPager Address To", Resources.icons[33], 317, true));
        groupMenu.addItem(new ListEntry("View My WWPager", Resources.icons[2], 318, true));
        groupMenu.addItem(new ListEntry("Web", 340, true));
        groupMenu.addItem(new ListEntry("Vendor HomePage", Resources.icons[2], 342, true));
        groupMenu.addItem(new ListEntry("ICQ HomePage", Resources.icons[2], 344, true));
        groupMenu.addItem(new ListEntry("Message Boards", Resources.icons[2], 346, true));
        groupMenu.addItem(new ListEntry("ICQ Network Status", Resources.icons[2], 348, true));

        currentMenu = groupMenu;
	}
	
	/**
	 * Inserts entry before the first entry that sorts after it and returns that index. With no
	 * such entry, index stays at the size and entry is appended. An entry with null label goes
	 * after all entries of equal group and rowKind.
	 */
	public int addEntry(BaseEntry entry) {
		int index = contacts.count();
        hideMenus();
		for (int i = 0; i < index; i++) {
			BaseEntry existing = (BaseEntry) contacts.getAt(i);
			if ((entry.group < existing.group) ||
				(entry.group == existing.group && entry.rowKind > existing.rowKind) ||
				(entry.group == existing.group && entry.rowKind == existing.rowKind &&
				 entry.label != null && entry.label.compareTo(existing.label) < 0)) {
				index = i;
				break;
			}
		}

		contacts.insertAt(index, entry);
		if (index <= selectedIndex)
			selectedIndex++;
        if (entry.group <= 1)
            Controller.mainWindow.altWindow.updateMessageMenu(contacts);		
		totalSize += entry.getHeight();

        if (mode != 6) {
           /*
            * When a user entry is added, the last active-list entry
            * of the same group is moved into the view as well
            */
           if (entry.rowKind == 0) {
              for (int i = activeList.count() - 1 ; i >= 0; i--) {
                 BaseEntry header = (BaseEntry) activeList.getAt(i);
                 if (header.group == entry.group) {
                    // The matching entry is taken out of activeList before the recursive call. index
                    // still holds the index computed for the caller's entry.
                    entry = (BaseEntry) activeList.removeAt(i);
                    addEntry(entry);
                    break;
                 }
              }
           }
        }

		return index;
	}
	
	/**
	 * The entry goes into both lists so restoreList can rebuild activeList from baseList. The
	 * result is the one from activeList.
	 */
	public int addToBase(DividerRow header) {
	 baseList.addItem(header);
	 return activeList.addItem(header);
	}
	
	public void clearActive() {
		if (activeList != null)
			activeList.clearItems();
	}
	
	public boolean hasPendingMessage() {
		Object item;
		int count = contacts.count();
		for (int i = 0; i < count; i++) {
			item = contacts.getAt(i);
			if (item instanceof UserEntry && ((UserEntry) item).hasEntries())
				return true;
		}
		return false;
	}

	public UserEntry findPendingEntry() {
		Object item;
		UserEntry entry;
		int count = contacts.count();
		for (int i = 0; i < count; i++) {
			item = contacts.getAt(i);
			if (item instanceof UserEntry) {
				entry = (UserEntry) item; 
				if (entry.stateIndex != 0)
				   return entry;
			}
		}
		return null;
	}

	/**
	 * Resetting scrollExt to -1 makes the next paintList start from the current height.
	 */
	public void clearAll() {
		clearActive();
		hideMenus();
		contacts.clearAll();
		selectedIndex = -1;
		totalSize = 0;
		Controller.mainWindow.altWindow.clearMessageMenu();
		if (scrollbar != null) {
            scrollbar.disable();
            scrollbar.setValues(0,0,0,1);
		    scrollPos = 0;
            scrollExt = -1;
        }
	}

    public void hideMenus() {
        menuShown = false;

       if ((currentMenu != null) && currentMenu.isShowing())
          currentMenu.dismiss();
        if ((mainMenu != null) && mainMenu.isShowing())
           mainMenu.dismiss();
        if ((groupMenu != null) && groupMenu.isShowing())
           groupMenu.dismiss();
    }

	/**
	 * Removing entry first keeps it from being matched or appearing twice. With no header of its group,
	 * entry goes to index 0. totalSize is not changed. The selection stays on its entry.
	 */
	public void insertAfterGroup(UserEntry entry) {
		int insertAt = 0;
		Object selected = selectedIndex != -1 ? contacts.getAt(selectedIndex) : null;
		contacts.removeItem(entry);
		int count = contacts.count();
		for (int i = 0; i < count; i++) {
			BaseEntry item = (BaseEntry) contacts.getAt(i);
			if (item.rowKind == 1 &&
				item.group == entry.group) {
				insertAt = i + 1;
				break;
			}
		}
		contacts.insertAt(insertAt, entry);
		if (selected != null)
			selectedIndex = contacts.indexOfItem(selected);
        Controller.mainWindow.altWindow.updateMessageMenu(contacts);		
	}
	
	/**
	 * Matches by identity. Returns -1 if entry is not present.
	 */
	public int removeEntry(UserEntry entry) {
        hideMenus();

		int count = contacts.count();
		for (int i = 0; i < count; i++) {
			BaseEntry item = (BaseEntry) contacts.getAt(i);
			if (item == entry) {
				totalSize -= item.getHeight();
				contacts.removeItem(item);
				// selectedIndex is cleared when the removed entry was the selected one, and follows
				// its entry when a row above it goes.
				if (i == selectedIndex) {
					hideMenus();
					selectedIndex = -1;
				} else if (i < selectedIndex)
					selectedIndex--;

                if (mode != 6) {
                    /*
                     * 1. another entry of the same group is left - return its index
                     * 2. otherwise move the group header to the active list
                     */
                    int k;
                    for (k = 0; k < contacts.count(); k++) {
                        item = (BaseEntry) contacts.getAt(k);
                        if (item.group == entry.group && item.rowKind != 1) {
                            Controller.mainWindow.altWindow.updateMessageMenu(contacts);
                            return k;
                        }
                    }

                    for (k = 0; k < contacts.count(); k++) {
                        item = (BaseEntry) contacts.getAt(k);
                        if (item.rowKind == 1 && item.group == entry.group) {
                            // The header's former index is returned, though it is no longer in
                            // contacts.
                            if (k < selectedIndex)
                                selectedIndex--;
                            activeList.addItem(contacts.removeAt(k));
                            Controller.mainWindow.altWindow.updateMessageMenu(contacts);
                            return k;
                        }
                    }
                }

                Controller.mainWindow.altWindow.updateMessageMenu(contacts);		
				return i;
			}
		}
        Controller.mainWindow.altWindow.updateMessageMenu(contacts);		
		return -1;
	}
	
	/**
	 * Starts activeList again from a copy of baseList, then runs addEntry on the head entry count
	 * times. With one entry or none, nothing changes. activeList exists only outside mode 6.
	 */
	public void restoreList() {
          int count = contacts.count();
          if (count <= 1)
             return;

          activeList.clearItems();
          activeList = (ObjectList) baseList.clone();
          Object selected = selectedIndex != -1 ? contacts.getAt(selectedIndex) : null;
          for (int i = count; i > 0; i--) {
             totalSize -= ((BaseEntry) contacts.getAt(0)).getHeight();
             addEntry((BaseEntry) contacts.removeAt(0));
          }
          if (selected != null)
             selectedIndex = contacts.indexOfItem(selected);
	}

	public int indexOf(BaseEntry entry) {
		return contacts.indexOfItem(entry);
	}

	/**
	 * A move is a removal plus a sorted re-add, so headers follow the entry. Moving to the same
	 * group does nothing.
	 */
	public void moveEntry(UserEntry entry, int group) {
		if (entry.group == group)
			return;

		removeEntry(entry);
		entry.group = group;
		addEntry(entry);
	}

	public void onReceive() {
		Controller.openEvents(selectedEntry());
	}

	public void onAddToContacts() {
		Controller.addContact(selectedEntry(), this, false);
	}

	public void onReAsk() {
		Controller.requestAuthorization(selectedEntry());
	}
	
	public void onUrl() {
		Controller.showSendUrl(selectedEntry(), null);
	}
	
	public void onMessage() {
		Controller.showSendMessage(selectedEntry(), false);
	}
	
	public void onDelete() {
     UserEntry entry = selectedEntry();
     
		MessageBox dialog = new MessageBox(Controller.mainWindow, entry, false);
		dialog.setMessage(33, entry.label);
		dialog.display();
	}
	
	public void onInfo() {
		Controller.showContactDetails(selectedEntry());
	}
	
	public void onRename() {
		Controller.renameContact(selectedEntry());
	}

	public void onSendProgram() {
		Controller.searchOrWatch(true);
	}

	public void onSendWwpAddress() {
		Controller.showPager();
	}
	
	/**
	 * Redraws from scrollPos until the drawn height passes the view height. In view mode 2 it
	 * stops at the first entry with group > 1; sorting by group puts all later entries there too.
	 */
	public void repaintPartial() {
		Graphics g = getGraphics();
		if (g != null) {
			int top = 0;
			int count = contacts.count();
			for (int i = scrollPos; i < count; i++) {
				currentEntry = (BaseEntry) contacts.elementAt(i);
				if (viewMode == 2 && currentEntry.group > 1)
					break;

				top += currentEntry.drawIcon(g, top, width, (selectedIndex == i), true, flip);
						
				if (top > height)
					break;
			}
			// flip is passed to drawIcon and toggled after each pass, so consecutive calls draw with
			// alternating values.
			flip = !flip;
			g.dispose();
		}
	}
	
	public void paint(Graphics g) {
	    super.paint(g);	
	    paintList(g);
	    if (mode == 6) {
	       Controller.mainWindow.userList.repaint();
	    }
	}
	
	private void paintList(Graphics g) {
		int top = 0;

		// width and height are refreshed here, and repaintPartial and minimumSize use them.
		width = bounds().width;
		height = bounds().height;

		g.setColor(Color.lightGray);
		g.fillRect(0, 0, width, height);

		// Contact view is changed from "Compact" to "All" or vice-versa
		if (viewMode != lastViewMode) {
		   lastViewMode = viewMode;
		   scrollPos = 0;
		   scrollExt = -1;
		}

		// In view mode 2, only the leading run of entries with group at most 1 counts.
		int shownCount = 0;
		if (viewMode == 2) {
			int count = contacts.count();
			for (int i = 0; i < count; i++) {
				currentEntry = (BaseEntry) contacts.elementAt(i);
				if (currentEntry.group > 1)
					break;
						
				shownCount++;
			}
		} else {
			shownCount = contacts.count();
		}

        /*
         * Scroll back up while the preceding entries still fit
         * into the visible height
         */
        if (scrollbar != null) {
           if (scrollExt > height || scrollExt == -1) {
               scrollExt = height;
           }
           else if ((scrollPos > 0) && (scrollExt < height)) {
              // Example: height 200, scrollExt 150, entry above with getHeight 30. 180 < 200, so scrollPos
              // drops by one and scrollExt becomes 180. A further 30 would give 210, so the loop
              // stops.
              while ((scrollPos > 0) && ((currentEntry = (BaseEntry) contacts.elementAt(scrollPos - 1)).getHeight() + scrollExt < height)) {
                 scrollPos--;
                 scrollExt += currentEntry.getHeight();
              }
           }
        }

		// fullyShown counts entries drawn whole; the entry that crosses the bottom edge is not counted.
		int fullyShown = 0;
		for (int i = scrollPos; i < shownCount; i++) {
			currentEntry = (BaseEntry) contacts.elementAt(i);
			fullyShown++;
			
         top += currentEntry.drawRow(g, top, width, (selectedIndex == i));

			if (top > height) {
				fullyShown--;
				break;
			}
		}
		
      if (scrollbar != null) {
         if (shownCount - fullyShown > 0) {
            // With a visible amount of 1, the position runs from 0 to shownCount - fullyShown.
            // Example: 10 entries and 6 fit, so scrollPos can reach 4.
            scrollbar.setValues(scrollPos, 1, 0, shownCount - fullyShown + 1); // set scroll properly
            scrollbar.enable();
         }
         else
            scrollbar.disable();
      }
	}
	
	public boolean handleEvent(Event evt) {
	 if (evt.target == this) {
	    if (evt.id == Event.MOUSE_DOWN) {
	       // A press within 500 ms of the previous one counts as a double click. lastClick moves
	       // on either way, so three quick presses give two doubles.
	       if (evt.when - lastClick > 500) {
	          dblclick = false;
	          lastClick = evt.when;
	       }
	       else {
          	lastClick = evt.when;
	          dblclick = true;
	       }
           // Hit testing uses drawnY and height from the last drawing pass. Entries above scrollPos are
           // skipped.
           for (int i = scrollPos, count = contacts.count(); i < count; i++) {
              BaseEntry entry = (BaseEntry) contacts.elementAt(i);

               if (evt.y >= entry.drawnY && evt.y < entry.drawnY + entry.height) {
	              // A press on another row changes the selection, and ((MainWindow) frame).hideMenus() runs for
	              // entries and headers alike. A press on the selected row sets selectedFlag,
	              // which decides the return value.
	              if (selectedIndex != i) {
      	           if (entry.rowKind == 0)
      	              selectedIndex = i;
      	           else
                     selectedIndex = -1; // group header is clicked, no entry is selected
                     ((MainWindow) frame).hideMenus();
					  Graphics g = getGraphics();
					  if (g != null) {
					     paint(g);
					     g.dispose();
					  }
                  selectedFlag = false;
	              }
	              else {
                  selectedFlag = true;
	              }

	              if (entry.rowKind == 0 &&
	                  ((viewMode == 2 && entry.group <= 1) || viewMode == 1)) {
        		   // The menu opens only when modifiers equal META_MASK exactly; any extra
        		   // modifier skips it.
        		   if (evt.modifiers == Event.META_MASK) {
      		         // Entries with group == 4 get items 220, 221, 225 and 232 set to false.
      		         if (entry.group == 4) {
          		       currentMenu.setItemVisible(220, false);
          		       currentMenu.setItemVisible(221, false);
          		       currentMenu.setItemVisible(225, false);
          		       currentMenu.setItemVisible(232, false);
       		         }
       		         else {
          		       currentMenu.setItemVisible(220, true);
                      currentMenu.setItemVisible(221, true);
                      currentMenu.setItemVisible(225, true);
                      currentMenu.setItemVisible(232, true);
       		         }

            		 if (((UserEntry) entry).stateIndex != 0) {
            		     // The flags hold the last state set on currentMenu, so setItemVisible is called only
            		     // on change.
            		     if (!receiveEnabled) {
			                 currentMenu.setItemVisible(200, true);
			                 if (mode == 6)
			                    currentMenu.setItemVisible(203, true);
				             receiveEnabled = true;
				         }
                     }
       		         else if (receiveEnabled) {
			             currentMenu.setItemVisible(200, false);
			             if (mode == 6)
			                currentMenu.setItemVisible(203, false);
			             receiveEnabled = false;
                     }

           		      if (entry.group == 1) {
           		         if (!addEnabled) {
                              currentMenu.setItemVisible(210, true);
                              addEnabled = true;
                           }
           		      }
           		      else if (addEnabled) {
              			 currentMenu.setItemVisible(210, false);
              			 addEnabled = false;
           		      }

			          if (entry.group == 3) {
			             if (!authEnabled) {
              		         currentMenu.setItemVisible(227, true);
                            currentMenu.setItemVisible(228, true);
           		            authEnabled = true;
           		         }
           		      }
           		      else if (authEnabled) {
              			  currentMenu.setItemVisible(227, false);
              			  currentMenu.setItemVisible(228, false);
              			  authEnabled = false;
           		      }

	        		     Point pos = frame.location();
	        		     Insets frameInsets = frame.insets();
	                   if (!menuShown) {
                           ((MainWindow) frame).hideMenus();
                       }

                       // Screen position is the frame origin plus insets plus the click point, one
                       // row height (entry.height) lower and 5 pixels right.
                       int y = pos.y + frameInsets.top + evt.y + entry.height;
                       if (mode == 6)
                          y += 22; // the group view menu is shown further down
	           	       currentMenu.showAt(pos.x + frameInsets.left + evt.x + 5, y);
		               menuShown = true;
		               
		               if (selectedFlag)
		                  return true; // skip further handler
		               else
		                  return false;
		            }
                    else if ((evt.modifiers & Event.META_MASK) == 0 &&
                             (evt.clickCount > 1 || dblclick) &&
                              Controller.openEvents((UserEntry) entry) &&
                              selectedFlag &&
                              mode != 6 &&
                              entry.group != 4) {
                        // Controller.openEvents in the condition runs whenever META_MASK is clear and the press is
                        // a double click. It runs before the selection, mode and group checks, so
                        // reordering changes when it is called.
                        onMessage(); // Double click has same action of message menu
                    }

		            if (selectedFlag)
		               return true;
		            else
  	                  return false;
	              }

  	              // A press on a header, or on an entry hidden in view mode 2, is consumed without
  	              // a menu.
  	              return true;
			 }
		  }
		  /*
          * Click outside all entries hides the context menus
          */
          hideMenus();
		  return false;
        }
        else if (evt.id == Event.KEY_PRESS) {
           // Every key press is consumed; Delete acts only with a selection.
           if (evt.key == Event.DELETE && selectedIndex != -1) {
              onDelete();
           }
           return true;
        }
	 }
	 else if (evt.target instanceof MenuWindow && evt.id == Event.ACTION_EVENT) {
		menuItem = (ListEntry) evt.arg;
        // Ids without a case are consumed as well.
        switch(menuItem.id) {
          case 200:
              onReceive();
          break;
          case 210:
              onAddToContacts();
          break;
          case 228:
              onReAsk();
          break;
          case 232:
              onInfo();
          break;
          case 233:
              onRename();
          break;
          case 221:
              onMessage();
          break;
          case 225:
              onUrl();
          break;
          case 234:
              onDelete();
          break;
          case 310:
              onSendProgram();
          break;
          case 317:
              onSendWwpAddress();
          break;
          case 318:
              Controller.openUrl(new StringBuffer("http://wwp.vendor.example/").append(Controller.currentAccount.number).toString());
          break;
          case 342:
              Controller.openUrl("http://www.vendor.example");
          break;
          case 344:
              Controller.openUrl("http://www.icq.com");
          break;
          case 346:
              Controller.openUrl("http://www.vendor.example/message.html");
          break;
          case 348:
              Controller.openUrl("http://www.vendor.example/status.html");
          break;
                        
        }
        return true;
     }
     return super.handleEvent(evt);
	}
	
	/**
	 * selectedIndex must name an existing entry; it is -1 when nothing is selected.
	 */
	public UserEntry selectedEntry() {
		return (UserEntry) contacts.elementAt(selectedIndex);
	}

	public void clearSelection() {
		if (selectedIndex != -1) {
			selectedIndex = -1;
            hideMenus();
			repaint();
		}
	}
	
	public void selectEntry(UserEntry entry) {
		selectedIndex = indexOf(entry);
		hideMenus();
		repaint();
	}

	public void setViewMode(int newMode) {
		viewMode = newMode;
		repaint();
	}
	
	public Dimension preferredSize() {
		return minimumSize();
	}
	
	public Dimension minimumSize() {
		// width is the value recorded by the last paintList, 0 before the first paint.
		return new Dimension(width, UserEntry.ROW_HEIGHT);
	}

}
