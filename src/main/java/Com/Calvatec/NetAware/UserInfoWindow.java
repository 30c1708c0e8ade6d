package Com.Calvatec.NetAware;

import java.awt.Panel;

class UserInfoWindow extends BaseFrame
{
    int mode;
    boolean flag;

    UserInfoWindow(EventLoop frame_arg, UserEntry session_arg, int mode_arg)
        {
        super (frame_arg, session_arg);
        setTitle("Getting User Info");
        add("Center", new Panel());
        resize(100, 80);
        mode = mode_arg;
        int userNumber = session_arg.number;
        Controller._॒.addWindow(this, 0, Controller.ड़.ȏ((short)1120, userNumber));
        flag = session_arg.group == 1;
        }

    /**
     * The superclass handler runs first. Codes other than these four get only that handling.
     */
    public void onEvent(int o, int i, Object oAdditional)
        {
        super.onEvent(o, i, oAdditional);
        switch (o)
            {
            case 102:
                handleFailure(i, oAdditional);
                break;

            case 111:
                onAbort(i, oAdditional);
                break;

            case 114:
                onSuccess(i, oAdditional);
                break;

            case 121:
                onClose(i, oAdditional);
                break;
            }
        }
    
    void done()
        {
        UserEntry obj = parent;
        obj.windows.removeWindow(this);
        Controller.ग़.updateUser(obj);
        hide();
        closeFrame();
        }
    
    void handleFailure(int inum, Object oAdditional)
        {
        // 0x72 (114) is the success code, so here it leaves the window open. Any other code is
        // reported and closes the window.
        if (inum != 0x72)
            {
            Controller.Ф(inum);
            hide();
            closeFrame();
            }
        }
 
    void onClose(int i, Object oAdditional)
        {
        hide();
        closeFrame();
        }

    void onSuccess(int inum, Object oAdditional)
        {
        if (inum == 0x72)
            {
            // This throws ClassCastException if oAdditional is not a w. The results of the first
            // three calls are discarded.
            PacketStream obj = (Packet)oAdditional;
            obj.open();
            obj.readShort();
            obj.readInt();
            parent.nick = obj.readString();
            parent.firstName = obj.readString();
            parent.lastName = obj.readString();
            parent.email = obj.readString();
            parent.authIndex = obj.readByte();
            parent.updateLabel();
            done();
            }
        else
            {
            Controller.Ф(inum);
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

    void onAbort(int i, Object oAdditional)
        {
        Controller.Ф(i);
        hide();
        closeFrame();
        }
    }
