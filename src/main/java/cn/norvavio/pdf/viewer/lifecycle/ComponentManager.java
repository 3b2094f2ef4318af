/*
 * Holds one shared registry of ReaderComponents together with a mode flag. register adds a
 * component once and switches the mode to 2, so isLocked turns true. releaseAll detaches every
 * component and switches back to 1, so isReleased turns true. The instance is created lazily on
 * the first getInstance call.
 */
package cn.norvavio.pdf.viewer.lifecycle;

import java.util.ArrayList;

public class ComponentManager
{
    private static ComponentManager instance;

    private ArrayList<ReaderComponent> components = new ArrayList<>();

    private int mode = 1;

    /**
     * Setting the same mode again does nothing. Otherwise resetMode runs and then the new value is
     * assigned, so the net effect is the plain assignment.
     */
    private void setMode(int lockMode)
    {
        if (mode == lockMode)
        {
            return;
        }

        resetMode();
        this.mode = lockMode;
    }

    public static ComponentManager getInstance()
    {
        if (instance == null)
        {
            instance = new ComponentManager();
        }
        return instance;
    }

    private void resetMode()
    {
        mode = 1;
    }

    public boolean isLocked()
    {
        return (mode & 0x2) == 2;
    }

    public boolean isReleased()
    {
        return (mode & 0x1) == 1;
    }

    public void register(ReaderComponent reader)
    {
        if (!components.contains(reader))
        {
            components.add(reader);
        }
        setMode(2);
    }

    public void unregister(ReaderComponent reader)
    {
        components.remove(reader);
    }

    /**
     * Each entry is removed from the end before detach(false) runs. detach therefore doesn't touch
     * the list, which shrinks by one per pass, and null entries are dropped without being called.
     */
    public void releaseAll()
    {
        while (components.size() > 0)
        {
            int idx = components.size() - 1;
            ReaderComponent component = components.get(idx);
            components.remove(idx);

            if (component != null)
            {
                component.detach(false);
            }
        }
        setMode(1);
    }
}
