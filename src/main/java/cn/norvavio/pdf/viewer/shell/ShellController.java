/*
 * Holds one shared shell state per reader lifetime. getInstance lazily makes the single instance,
 * onDocumentOpened marks the shell ready, and onDetach clears the listeners, the readiness and the
 * immersion controller and drops the instance, so the next getInstance starts fresh. The shell
 * counts as visible only when it is ready and the viewer's toolbar is visible.
 */
package cn.norvavio.pdf.viewer.shell;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.share.util.immersion.ImmersionController;
import cn.norvavio.pdf.viewer.common.settings.ShellStateListener;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.manager.ViewerManager;

/**
 * State of the reader's shell (the bars over the pages). It is ready once the document opened.
 */
public class ShellController extends ReaderComponent {
    private static ShellController instance;

    private final List<ShellStateListener> listeners = new ArrayList<>();
    private boolean shellReady;
    private ImmersionController immersionController;

    public static synchronized ShellController getInstance() {
        if (instance == null) {
            instance = new ShellController();
        }
        return instance;
    }

    public void onDocumentOpened() {
        shellReady = true;
    }

    public boolean isShellReady() {
        return shellReady;
    }

    public boolean isShellVisible() {
        return shellReady && ViewerManager.getInstance().isToolbarVisible();
    }

    /**
     * Shows and hides the system bars with the reader's bars; made for the reader on first use.
     */
    public ImmersionController getImmersionController() {
        // Stays null while reader is null; once made, the same controller is returned until
        // detach.
        if (immersionController == null && reader != null) {
            immersionController = new ImmersionController(reader);
        }
        return immersionController;
    }

    public void addShellListener(ShellStateListener listener) {
        // Null and already-registered listeners are ignored, so each listener is held at most
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeShellListener(ShellStateListener listener) {
        listeners.remove(listener);
    }

    public void addListener(ShellStateListener listener) {
        addShellListener(listener);
    }

    public void removeListener(ShellStateListener listener) {
        removeShellListener(listener);
    }

    @Override
    protected void onDetach() {
        listeners.clear();
        shellReady = false;
        immersionController = null;
        // Clearing the instance lets a later getInstance build a new, unready controller.
        instance = null;
    }
}
