/*
 * Base for reader views that keeps page-state listeners and one active handler id with an enabled
 * flag. Subclasses report page visibility through notifyListeners, which reaches every registered
 * listener, and through notifyPageState, which reaches only the single listener set by
 * setStateListener.
 */
package cn.norvavio.pdf.viewer.reader.touch;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;

public abstract class AbstractReaderView implements ReaderCallback {

    private int activeId;
    private boolean enabled = false;

    /**
     * addListener rejects duplicates, so each listener hears each event once.
     */
    private ArrayList<PageStateListener> listeners = new ArrayList<>();
    private PageStateListener stateListener;

    @Override
    public void addListener(PageStateListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    @Override
    public void removeListener(PageStateListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    @Override
    public void dispose() {
        listeners.clear();
        listeners = null;
        stateListener = null;
        // Clears the enabled flag, so isActive returns false for every id afterwards.
        setActiveState(0, false);
    }

    public void setStateListener(PageStateListener listener) {
        stateListener = listener;
    }

    /**
     * The state listener fires once. A hide event leaves it in place, but a show event clears it,
     * so later shows go nowhere until setStateListener is called again.
     */
    protected void notifyPageState(int pageNum, boolean isShow) {
        if (stateListener == null) {
            return;
        }
        if (!isShow) {
            stateListener.onPageHide(pageNum);
        } else {
            stateListener.onPageShow(pageNum);
            stateListener = null;
        }

    }

    protected void notifyListeners(int pageNum, boolean isShow) {
        if (listeners != null && listeners.size() > 0) {
            for (PageStateListener listener : listeners) {
                if (!isShow) {
                    listener.onPageHide(pageNum);
                } else {
                    listener.onPageShow(pageNum);
                }
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True only when enabled and the id matches. For example, after setActiveState(3, true),
     * isActive(3) is true and isActive(2) is false.
     */
    protected boolean isActive(int handlerId) {
        return enabled && handlerId == activeId;
    }

    protected void setActiveState(int handlerId, boolean active) {
        activeId = handlerId;
        enabled = active;
    }

    @Override
    public PDFPage.HitResult hitTestPage(float viewX, float viewY) {
        // The default reports no hit; subclasses may override it.
        return null;
    }

}
