package Com.Calvatec.NetAware;

/**
 * Runnable that keeps calling the owner at a fixed interval until Ŏ() clears the thread reference.
 */
public class Poller implements Runnable, m
{
    private Thread thread;
    public boolean finished;
    private EventHandler owner;
    private int interval;

    public Poller(EventHandler a1, int i1)
    {
        finished = false;
        owner = a1;
        interval = i1;
        thread = new Thread(this);
        // Priority 1 is Thread.MIN_PRIORITY, so polling yields to the UI threads.
        thread.setPriority(1);
    }

    public void ŏ()
    {
        thread.start();
        finished = false;
    }

    public void Ŏ()
    {
        thread.stop();
        thread = null;
    }

    public void ō(int i1)
    {
        interval = i1;
    }

    /**
     * Each pass sends event 160 through owner.B() and then sleeps. The loop ends only once Ŏ()
     * sets thread to null.
     */
    public void run()
    {
        while(thread != null)
        {
            owner.B().Ƥ(owner, 160, 0, null);
            try
            {
                // The interval is in milliseconds, and a change made by ō() takes effect from the
                // next sleep.
                Thread.sleep(interval);
            }
            catch(Exception exception) { }
        }

        finished = true;
    }
}
