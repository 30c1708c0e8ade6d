/*
 * Single-consumer event queue. post may be called from any thread: it appends a pooled
 * PendingEvent and wakes the loop, and it silently drops the event if the pool returns null. run
 * takes events in arrival order and hands each to its target. stop ends the loop once the current
 * handler returns, and any events still queued are then discarded.
 */
package Com.Calvatec.NetAware;

import java.util.Vector;

public class EventLoop
{
	private Vector queue = new Vector(20, 5);
	public boolean finished;
	private boolean stopped;
	private PendingEvent current;

public void run()
{
	stopped = false;
	finished = false;

	while(!stopped)
	{
		current = next();

		if(current != null)
		{
			current.target.onEvent(current.code, current.param, current.data);

			// The head is read without being removed, handled, returned to the pool, and only then
			// removed, so events posted from inside onEvent wait behind it.
			ObjectPool.release(current);
			queue.removeElementAt(0);
		}
	}

	finished = true;
	queue.removeAllElements();
}

public synchronized void post(EventHandler target, int code, int param, Object data)
{
	PendingEvent event = ObjectPool.acquire();

	if(event != null)
	{
		event.set(target, code, param, data);
		queue.addElement(event);
		this.notify();
	}
}

public synchronized void dispatch(EventHandler target, int code, int param, Object data)
{
	target.onEvent(code, param, data);
}

private synchronized PendingEvent next()
{
	if(!queue.isEmpty())
	{
		return(PendingEvent) queue.elementAt(0);
	}

	try
	{
		if(stopped)return null;

		this.wait();

		if(stopped)return null;

		return(PendingEvent)queue.elementAt(0);
	}
	catch (InterruptedException e)
	{
		return null;
	}
}

public synchronized void stop()
{
	stopped = true;
	this.notify();
}

}
