/*
 * Keeps the table of windows waiting for replies or events, routing codes to them by key, by
 * request id or by both. addWindow appends entries and never checks for duplicates, so several
 * entries can share a key or a request id. The single-match methods act on the oldest such entry,
 * while the "All" methods reach every match. Delivery goes through WindowHandle's post, dispatch,
 * touch, markUnset and showWindow; int values are boxed as Integer first. Multi-entry removals
 * walk from the end so indexes not yet visited stay valid.
 */
package Com.Calvatec.NetAware;

/**
 * List of WindowHandle entries that can be looked up by key, by requestId or by window. Every lookup is a linear scan, and
 * single-entry operations act on the first match only.
 */
public class WindowList extends ObjectList
    implements m
{
    /**
     * With duplicates, an older entry with the same key hides the newer one from indexOfKey, so
     * the newer one is reached only through the "All" or key-and-request methods.
     */
    public void addWindow(EventHandler window, int key, int requestId)
    {
        addItem(new WindowHandle(window, key, requestId));
    }

    /**
     * The -1 result is the "not found" value that every caller here compares against.
     */
    private int indexOfKey(int key)
    {
        int numElements = count();
        for(int i = 0; i < numElements; i++)
            if(((WindowHandle)getAt(i)).key == key)
                return i;
        return -1;
    }

    /**
     * The returned index can be passed to handleAt once it has been checked against -1.
     */
    public int findKey(int key)
    {
        return indexOfKey(key);
    }

    /**
     * Returns the first matching window, or null when no entry has the key.
     */
    public Object windowForKey(int key)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
            return ((WindowHandle)getAt(index)).window;
        else
            return null;
    }

    /**
     * removeByKey and removeKey behave the same: both remove only the first entry whose key equals key.
     */
    public void removeByKey(int key)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
            removeAt(index);
    }

    public void removeKey(int key)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
            removeAt(index);
    }

    /**
     * Matches by reference (==), not by equals, so only the same window object is found.
     */
    private int indexOfWindow(Object window)
    {
        int numElements = count();
        for(int i = 0; i < numElements; i++)
            if(((WindowHandle)getAt(i)).window == window)
                return i;

        return -1;
    }

    public void removeWindow(Object window)
    {
        int index;
        if((index = indexOfWindow(window)) != -1)
            removeAt(index);
    }

    private int indexOfRequest(int requestId)
    {
        int numElements = count();
        for(int i = 0; i < numElements; i++)
            if(((WindowHandle)getAt(i)).requestId == requestId)
                return i;

        return -1;
    }

    public void removeRequest(int requestId)
    {
        int index;
        if((index = indexOfRequest(requestId)) != -1)
            removeAt(index);
    }

    /**
     * True when at least one entry carries requestId, even if other entries share it.
     */
    public boolean hasRequest(int requestId)
    {
        if(indexOfRequest(requestId) == -1)
            return false;
        else
            return true;
    }

    /**
     * Reads through elementAt, as showByKey does, instead of the getAt used by the other lookups.
     */
    public WindowHandle handleAt(int index)
    {
        return (WindowHandle)elementAt(index);
    }

    public boolean postCodeToKey(int key, int code)
    {
        return postToKey(key, code, 0, 0);
    }

    public boolean postCodeParamToKey(int key, int code, int param)
    {
        return postToKey(key, code, param, 0);
    }

    /**
     * Updates only the first entry with key; value is boxed as an Integer. postCodeToKey and postCodeParamToKey pass zeros for
     * the values they omit.
     */
    public boolean postToKey(int key, int code, int param, int value)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
        {
            ((WindowHandle)getAt(index)).post(code, param, new Integer(value));
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Unlike postToKey, this updates every entry whose requestId equals requestId.
     */
    public void postToAllWithRequest(int requestId, int code, int param, int value)
    {
        int numElements = count();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)getAt(i);
            // Example: entries with request ids [4, 9, 4] and requestId 4 send the code to the
            // entries at indexes 0 and 2; the entry with 9 gets nothing.
            if(info.requestId == requestId)
                info.post(code, param, new Integer(value));
        }

    }

    /**
     * Same as postToKey but calls dispatch instead of post.
     */
    public boolean dispatchToKey(int key, int code, int param, int value)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
        {
            ((WindowHandle)getAt(index)).dispatch(code, param, new Integer(value));
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Updates every entry with key, not just the first; returns false only when none matched.
     */
    public boolean dispatchToAllWithKey(int key, int code, int param, Object data)
    {
        // Example: keys [3, 5, 3] with key 3 dispatch to indexes 0 and 2 and return true; key 4
        // dispatches to nothing and returns false.
        boolean updated = false;
        int numElements = count();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)getAt(i);
            if(info.key == key)
            {
                info.dispatch(code, param, data);
                updated = true;
            }
        }

        return updated;
    }

    /**
     * Reaches every entry whatever its key or request id, and each entry gets its own Integer.
     */
    public void postToAll(int code, int param, int value)
    {
        int numElements = count();
        for(int i = 0; i < numElements; i++)
            ((WindowHandle)getAt(i)).post(code, param, new Integer(value));

    }

    public boolean postCodeToKeyRequest(int key, int requestId, int code)
    {
        // Passes 0 for the param and an Integer(0) as the data.
        return postToKeyRequest(key, requestId, code, 0, new Integer(0));
    }

    public boolean postValueToKeyRequest(int key, int requestId, int code, int param, int value)
    {
        return postToKeyRequest(key, requestId, code, param, new Integer(value));
    }

    /**
     * Needs both key and requestId to match, and stops after the first hit.
     */
    public boolean postToKeyRequest(int key, int requestId, int code, int param, Object data)
    {
        // Example: entries (key 2, request 7) and (key 2, request 8), with key 2 and request 8,
        // post only to the second one; key 3 and request 8 post to none and return false.
        int numElements = count();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)getAt(i);
            if(info.key == key && info.requestId == requestId)
            {
                info.post(code, param, data);
                return true;
            }
        }

        return false;
    }

    /**
     * Matches on requestId alone and updates only the first hit.
     */
    public boolean postToRequest(int requestId, int code, int param, int value)
    {
        int numElements = count();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)getAt(i);
            if(info.requestId == requestId)
            {
                info.post(code, param, new Integer(value));
                return true;
            }
        }

        return false;
    }

    /**
     * Calls touch on the entry before removing it; removeKeyRequest removes the same match without calling touch.
     */
    public void touchAndRemoveKeyRequest(int key, int requestId)
    {
        // The method returns straight after removeAt, so the loop never runs on with the count
        // read before the removal.
        int numElements = count();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)getAt(i);
            if(info.key == key && info.requestId == requestId)
            {
                info.touch();
                removeAt(i);
                return;
            }
        }

    }

    public void removeKeyRequest(int key, int requestId)
    {
        int numElements = count();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)getAt(i);
            if(info.key == key && info.requestId == requestId)
            {
                removeAt(i);
                return;
            }
        }

    }

    /**
     * Walks backwards so each removal shifts only entries that have already been visited.
     */
    public void removeAllWithRequest(int requestId)
    {
        int numElements = count();
        // Example: request ids [7, 9, 7] and requestId 7. At i=2 the entry is removed, at i=1 it
        // stays, at i=0 it is removed, which leaves [9].
        for(int i = numElements - 1; i >= 0; i--)
        {
            if(((WindowHandle)getAt(i)).requestId == requestId)
                removeAt(i);
        }

    }

    /**
     * Works like removeAllWithRequest but matches the window by reference and calls touch on each
     * entry before removing it.
     */
    public void removeAllForWindow(Object window)
    {
        int numElements = count();
        for(int i = numElements - 1; i >= 0; i--)
        {
            WindowHandle info = (WindowHandle)getAt(i);
            if(info.window == window)
            {
                info.touch();
                removeAt(i);
            }
        }

    }

    /**
     * Keeps only entries whose key equals key and removes all others, walking backwards for the same
     * reason as removeAllWithRequest.
     */
    public void keepOnlyKey(int key)
    {
        int numElements = count();
        // With post-decrement the body sees indexes count-1 down to 0. Example: keys [1, 2, 1]
        // with key 1 remove index 1 only and leave [1, 1].
        while(numElements-- > 0) 
            if(((WindowHandle)getAt(numElements)).key != key)
                removeAt(numElements);
    }

    public boolean hasKeyRequest(int key, int requestId)
    {
        int numElements = count();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)getAt(i);
            if(info.key == key && info.requestId == requestId)
                return true;
        }

        return false;
    }

    public boolean hasKey(int key)
    {
        if(indexOfKey(key) == -1)
            return false;
        else
            return true;
    }

    /**
     * The matched entry stays in the list; only markUnset is called on it, and only on the first
     * match.
     */
    public void markUnsetKeyRequest(int key, int requestId)
    {
        int numElements = count();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)getAt(i);
            if(info.key == key && info.requestId == requestId)
            {
                info.markUnset();
                return;
            }
        }

    }

    /**
     * Shows only the first entry with the key and returns false when none has it.
     */
    public boolean showByKey(int key)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
        {
            ((WindowHandle)elementAt(index)).showWindow();
            return true;
        } else
        {
            return false;
        }
    }

    public boolean showByKeyRequest(int key, int requestId)
    {
        int numElements = count();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)getAt(i);
            if(info.key == key && info.requestId == requestId)
            {
                info.showWindow();
                return true;
            }
        }

        return false;
    }

    public void clearWindows()
    {
        clearItems();
    }

    public void noOp()
    {
    }

    public WindowList()
    {
    }
}
