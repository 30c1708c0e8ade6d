package Com.Calvatec.NetAware;

/**
 * Forwards messages received through A to lc.
 */
public class oc
    implements a, m
{
    public oc(eb owner)
    {
        host = owner;
        target = null;
    }

    private void closeTarget()
    {
        if(target != null)
            lc.ο(target, false);
    }

    private void resetTarget()
    {
        if(target != null)
            lc.ζ(target, null);
    }

    private void sendCommand(int command, Object what)
    {
        // The cast keeps only the low 16 bits; for example, 70000 becomes 4464.
        lc.λ((short)command, (w)what);
    }

    public eb B()
    {
        return host;
    }

    /**
     * Exceptions are swallowed, including a failed cast of ref to w.
     */
    public void A(int wParam, int lParam, Object ref)
    {
        try
        {
            switch(wParam)
            {
            case 148:
                sendCommand(lParam, (w)ref);
                break;

            case 61205: 
                if(target != null)
                    lc.ζ(target, null);
                break;

            case 61204: 
                if(target != null)
                    lc.ο(target, false);
                break;
            }
        }
        catch(Exception _ex) { }
    }

    private wb target;
    private eb host;
}
