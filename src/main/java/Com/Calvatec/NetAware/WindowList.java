package Com.Calvatec.NetAware;

/**
 * List of y entries that can be looked up by п, by р or by о. Every lookup is a linear scan, and
 * single-entry operations act on the first match only.
 */
public class WindowList extends ObjectList
    implements m
{
    public void û(EventHandler owner, int key, int userIndex)
    {
        y(new WindowHandle(owner, key, userIndex));
    }

    private int indexOfKey(int key)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
            if(((WindowHandle)Ä(i)).п == key)
                return i;
        return -1;
    }

    public int ï(int key)
    {
        return indexOfKey(key);
    }

    public Object è(int key)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
            return ((WindowHandle)Ä(index)).о;
        else
            return null;
    }

    /**
     * î and Ĉ behave the same: both remove only the first entry whose п equals key.
     */
    public void î(int key)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
            Ã(index);
    }

    public void Ĉ(int key)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
            Ã(index);
    }

    private int indexOfObject(Object object)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
            if(((WindowHandle)Ä(i)).о == object)
                return i;

        return -1;
    }

    public void ú(Object object)
    {
        int index;
        if((index = indexOfObject(object)) != -1)
            Ã(index);
    }

    private int indexOfSecond(int key)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
            if(((WindowHandle)Ä(i)).р == key)
                return i;

        return -1;
    }

    public void ċ(int key)
    {
        int index;
        if((index = indexOfSecond(key)) != -1)
            Ã(index);
    }

    public boolean ĉ(int key)
    {
        if(indexOfSecond(key) == -1)
            return false;
        else
            return true;
    }

    public WindowHandle ć(int index)
    {
        return (WindowHandle)elementAt(index);
    }

    public boolean Ć(int key, int next)
    {
        return ê(key, next, 0, 0);
    }

    public boolean ă(int key, int next, int nexts)
    {
        return ê(key, next, nexts, 0);
    }

    /**
     * Updates only the first entry with key; third is boxed as an Integer. Ć and ă pass zeros for
     * the values they omit.
     */
    public boolean ê(int key, int next, int second, int third)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
        {
            WindowHandle info = (WindowHandle)Ä(index);
            info.ƃ(next, second, new Integer(third));
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Unlike ê, this updates every entry whose р equals second.
     */
    public void í(int second, int next, int nexts, int nextts)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)Ä(i);
            if(info.р == second)
                info.ƃ(next, nexts, new Integer(nextts));
        }

    }

    /**
     * Same as ê but calls Ɓ instead of ƃ.
     */
    public boolean ø(int key, int next, int nexts, int nextts)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
        {
            WindowHandle info = (WindowHandle)Ä(index);
            info.Ɓ(next, nexts, new Integer(nextts));
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Updates every entry with key, not just the first; returns false only when none matched.
     */
    public boolean ö(int key, int next, int nexts, Object nextts)
    {
        boolean updated = false;
        int numElements = z();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)Ä(i);
            if(info.п == key)
            {
                info.Ɓ(next, nexts, nextts);
                updated = true;
            }
        }

        return updated;
    }

    public void Ă(int next, int nexts, int nextts)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
            ((WindowHandle)Ä(i)).ƃ(next, nexts, new Integer(nextts));

    }

    public boolean ë(int key, int next, int nexts)
    {
        return ô(key, next, nexts, 0, new Integer(0));
    }

    public boolean ñ(int key, int next, int nexts, int nextts, int nexttss)
    {
        return ô(key, next, nexts, nextts, new Integer(nexttss));
    }

    /**
     * Needs both п and р to match, and stops after the first hit.
     */
    public boolean ô(int key, int next, int nexts, int nextts, Object nexttss)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)Ä(i);
            if(info.п == key && info.р == next)
            {
                info.ƃ(nexts, nextts, nexttss);
                return true;
            }
        }

        return false;
    }

    /**
     * Matches on р alone and updates only the first hit.
     */
    public boolean ü(int next, int nexts, int nextts, int nexttss)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)Ä(i);
            if(info.р == next)
            {
                info.ƃ(nexts, nextts, new Integer(nexttss));
                return true;
            }
        }

        return false;
    }

    /**
     * Calls ƀ on the entry before removing it; Ā removes the same match without calling ƀ.
     */
    public void ÿ(int key, int next)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)Ä(i);
            if(info.п == key && info.р == next)
            {
                info.ƀ();
                Ã(i);
                return;
            }
        }

    }

    public void Ā(int key, int next)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)Ä(i);
            if(info.п == key && info.р == next)
            {
                Ã(i);
                return;
            }
        }

    }

    /**
     * Walks backwards so each removal shifts only entries that have already been visited.
     */
    public void ā(int next)
    {
        int numElements = z();
        for(int i = numElements - 1; i >= 0; i--)
        {
            if(((WindowHandle)Ä(i)).р == next)
                Ã(i);
        }

    }

    public void Ċ(Object object)
    {
        int numElements = z();
        for(int i = numElements - 1; i >= 0; i--)
        {
            WindowHandle info = (WindowHandle)Ä(i);
            if(info.о == object)
            {
                info.ƀ();
                Ã(i);
            }
        }

    }

    /**
     * Keeps only entries whose п equals key and removes all others, walking backwards for the same
     * reason as ā.
     */
    public void ý(int key)
    {
        int numElements = z();
        while(numElements-- > 0) 
            if(((WindowHandle)Ä(numElements)).п != key)
                Ã(numElements);
    }

    public boolean ò(int key, int next)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)Ä(i);
            if(info.п == key && info.р == next)
                return true;
        }

        return false;
    }

    public boolean ù(int key)
    {
        if(indexOfKey(key) == -1)
            return false;
        else
            return true;
    }

    public void ð(int key, int next)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)Ä(i);
            if(info.п == key && info.р == next)
            {
                info.ſ();
                return;
            }
        }

    }

    public boolean ó(int key)
    {
        int index;
        if((index = indexOfKey(key)) != -1)
        {
            ((WindowHandle)elementAt(index)).Ƅ();
            return true;
        } else
        {
            return false;
        }
    }

    public boolean ą(int key, int next)
    {
        int numElements = z();
        for(int i = 0; i < numElements; i++)
        {
            WindowHandle info = (WindowHandle)Ä(i);
            if(info.п == key && info.р == next)
            {
                info.Ƅ();
                return true;
            }
        }

        return false;
    }

    public void é()
    {
        x();
    }

    public void þ()
    {
    }

    public WindowList()
    {
    }
}
