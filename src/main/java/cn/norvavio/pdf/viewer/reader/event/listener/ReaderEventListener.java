package cn.norvavio.pdf.viewer.reader.event.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Told when the viewport moves or zooms and when the page being read changes; subclasses override
 * what they need.
 */
public abstract class ReaderEventListener {

    public void onViewportChanged() {
    }

    public void onPageChanged() {
    }

    /**
     * Hands reader events on to the listeners added.
     */
    public static class Dispatcher {
        private final List<ReaderEventListener> listeners = new ArrayList<>();

        public void addListener(ReaderEventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(ReaderEventListener listener) {
            listeners.remove(listener);
        }

        public void dispatchViewportChanged() {
            for (ReaderEventListener listener : new ArrayList<>(listeners)) {
                listener.onViewportChanged();
            }
        }

        public void dispatchPageChanged() {
            for (ReaderEventListener listener : new ArrayList<>(listeners)) {
                listener.onPageChanged();
            }
        }

        public void clear() {
            listeners.clear();
        }
    }
}
