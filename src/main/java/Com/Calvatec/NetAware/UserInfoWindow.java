/*
 * Opens a small placeholder window that asks the server for one user's details and fills them into
 * that user's entry when the reply comes. The constructor sends the request and registers the
 * window in Controller.waitingWindows under key 0 with the returned request id; replies then
 * arrive as event codes through onEvent. A success reply with status 0x72 is parsed into the
 * parent UserEntry, and done() detaches the window and refreshes the main list. Abort, failure and
 * unsuccessful replies show a notice and close the window without changing the entry.
 */
package Com.Calvatec.NetAware;

import java.awt.Panel;

class UserInfoWindow extends BaseFrame
{
    /**
     * Read only by updateTitle, which reacts to 1000 and 1001; any other value leaves the title as
     * set in the constructor.
     */
    int mode;
    boolean notInList;

    UserInfoWindow(EventLoop owner, UserEntry user, int requestedMode)
        {
        super (owner, user);
        setTitle("Getting User Info");
        add("Center", new Panel());
        resize(100, 80);
        mode = requestedMode;
        // The request call runs as an argument, so the id it returns is what gets stored with this
        // window.
        Controller.waitingWindows.addWindow(this, 0, Controller.requestSender.request((short)1120, user.number));
        // True only when the entry's group is exactly 1.
        notInList = user.group == 1;
        }

    /**
     * The superclass handler runs first. Codes other than these four get only that handling.
     */
    public void onEvent(int code, int status, Object data)
        {
        super.onEvent(code, status, data);
        switch (code)
            {
            case 102:
                handleFailure(status, data);
                break;

            case 111:
                onAbort(status, data);
                break;

            case 114:
                onSuccess(status, data);
                break;

            case 121:
                onClose(status, data);
                break;
            }
        }
    
    void done()
        {
        // Removing the window from the entry's list comes before updateUser, so the main window
        // redraws the row with this window already gone.
        UserEntry parentEntry = parent;
        parentEntry.windows.removeWindow(this);
        Controller.mainWindow.updateUser(parentEntry);
        hide();
        closeFrame();
        }
    
    void handleFailure(int status, Object data)
        {
        // 0x72 (114) is the success code, so here it leaves the window open. Any other code is
        // reported and closes the window.
        if (status != 0x72)
            {
            Controller.showNotice(status);
            hide();
            closeFrame();
            }
        }
 
    void onClose(int status, Object data)
        {
        hide();
        closeFrame();
        }

    void onSuccess(int status, Object data)
        {
        if (status == 0x72)
            {
            // This throws ClassCastException if data is not a Packet. The results of the first
            // three calls are discarded.
            PacketStream packet = (Packet)data;
            // The reads must follow the reply's layout: a short, an int, four strings, then one
            // byte. Reordering them would shift every field that follows.
            packet.open();
            packet.readShort();
            packet.readInt();
            parent.nick = packet.readString();
            parent.firstName = packet.readString();
            parent.lastName = packet.readString();
            parent.email = packet.readString();
            parent.authIndex = packet.readByte();
            // Runs after all five fields are set, so the label is built from the new values.
            parent.updateLabel();
            done();
            }
        else
            {
            // On a failed reply the entry keeps its old fields and done() is not called.
            Controller.showNotice(status);
            hide();
            closeFrame();
            }
        }

    void updateTitle()
        {
        if (mode == 1000)
            {
            setTitle("aa");
            }
        else if (mode == 1001)
            {
            setTitle("aa");
            }
        }

    void onAbort(int status, Object data)
        {
        // Shows a notice for whatever status arrives, with no check against 0x72.
        Controller.showNotice(status);
        hide();
        closeFrame();
        }
    }
