package Com.Calvatec.NetAware;

/**
 * Forwards messages received through A to Controller.
 */
public class NetworkHandler
    implements EventHandler, m
{
    public NetworkHandler(EventLoop owner)
    {
        host = owner;
        target = null;
    }

    private void closeTarget()
    {
        if(target != null)
            Controller.ο(target, false);
    }

    private void resetTarget()
    {
        if(target != null)
            Controller.ζ(target, null);
    }

    private void sendCommand(int command, Object what)
    {
        // The cast keeps only the low 16 bits; for example, 70000 becomes 4464.
        Controller.λ((short)command, (Packet)what);
    }

    public EventLoop getEventLoop()
    {
        return host;
    }

    /**
     * Exceptions are swallowed, including a failed cast of ref to w.
     */
    public void onEvent(int wParam, int lParam, Object ref)
    {
        try
        {
            switch(wParam)
            {
            case 148:
                sendCommand(lParam, (Packet)ref);
                break;

            case 61205: 
                if(target != null)
                    Controller.ζ(target, null);
                break;

            case 61204: 
                if(target != null)
                    Controller.ο(target, false);
                break;
            }
        }
        catch(Exception _ex) { }
    }

    private UserEntry target;
    private EventLoop host;
}
