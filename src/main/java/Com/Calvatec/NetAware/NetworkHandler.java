/*
 * Receives dispatched events and acts on three codes: 148 passes lParam and the packet to
 * Controller as a network event, while 61204 and 61205 open the send-message or send-URL window
 * for target. Those two only act when target is not null, and target starts as null.
 */
package Com.Calvatec.NetAware;

/**
 * Forwards messages received through onEvent to Controller.
 */
public class NetworkHandler
    implements EventHandler, m
{
    public NetworkHandler(EventLoop owner)
    {
        eventLoop = owner;
        target = null;
    }

    private void sendMessageToTarget()
    {
        if(target != null)
            Controller.showSendMessage(target, false);
    }

    private void sendUrlToTarget()
    {
        if(target != null)
            Controller.showSendUrl(target, null);
    }

    private void forwardNetworkEvent(int code, Object packet)
    {
        // The cast keeps only the low 16 bits; for example, 70000 becomes 4464.
        Controller.postNetworkEvent((short)code, (Packet)packet);
    }

    public EventLoop getEventLoop()
    {
        return eventLoop;
    }

    /**
     * Exceptions are swallowed, including a failed cast of ref to Packet.
     */
    public void onEvent(int wParam, int lParam, Object ref)
    {
        try
        {
            // Any other wParam value is ignored.
            switch(wParam)
            {
            case 148:
                forwardNetworkEvent(lParam, (Packet)ref);
                break;

            case 61205: 
                if(target != null)
                    Controller.showSendUrl(target, null);
                break;

            case 61204: 
                if(target != null)
                    Controller.showSendMessage(target, false);
                break;
            }
        }
        catch(Exception e) { }
    }

    private UserEntry target;
    private EventLoop eventLoop;
}
