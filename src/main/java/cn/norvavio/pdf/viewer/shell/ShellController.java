package cn.norvavio.pdf.viewer.shell;

import java.util.ArrayList;
import java.util.List;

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

    public void addShellListener(ShellStateListener listener) {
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
        instance = null;
    }
}
