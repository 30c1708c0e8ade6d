package Com.Calvatec.NetAware;

/**
 * Runnable that keeps calling the owner at a fixed interval until stop() clears the thread reference.
 */
public class Poller implements Runnable, m
{
    private Thread thread;
    public boolean finished;
    private EventHandler owner;
    private int interval;

    public Poller(EventHandler handler, int millis)
    {
        finished = false;
        owner = handler;
        interval = millis;
        thread = new Thread(this);
        // Priority 1 is Thread.MIN_PRIORITY, so polling yields to the UI threads.
        thread.setPriority(Thread.MIN_PRIORITY);
    }

    public void start()
    {
        thread.start();
        finished = false;
    }

    public void stop()
    {
        thread.stop();
        thread = null;
    }

    public void setInterval(int millis)
    {
        interval = millis;
    }

    /**
     * Each pass sends event 160 through owner.getEventLoop() and then sleeps. The loop ends only once stop()
     * sets thread to null.
     */
    public void run()
    {
        while(thread != null)
        {
            owner.getEventLoop().dispatch(owner, 160, 0, null);
            try
            {
                // The interval is in milliseconds, and a change made by setInterval() takes effect from the
                // next sleep.
                Thread.sleep(interval);
            }
            catch(Exception exception) { }
        }

        finished = true;
    }
}
