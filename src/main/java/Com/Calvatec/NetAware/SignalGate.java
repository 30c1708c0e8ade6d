/*
 * A latch on the object's monitor: signal sets it and wakes one waiter, await returns at once if
 * it is set, and only reset clears it.
 */
package Com.Calvatec.NetAware;

/**
 * Used for inter-thread signaling.
 */
public class SignalGate{

    private boolean signaled = false;


    public synchronized void signal()
    {
	this.signaled = true;
        notify();
    }


    public synchronized void reset()
    {
	this.signaled = false;
    }
    
    
    public synchronized void await()
    {
        if (!this.signaled) {
	    
	    try {
		wait();
	    }
	    catch (InterruptedException err) {}
	}
    }
    
}
