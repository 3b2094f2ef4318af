package cn.norvavio.pdf.viewer.annotation;

import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the open annotation list and info sheet that an annotation was added, changed or removed
 * (AnnotationUtil holds the one instance). Observers are told in the order they registered.
 */
public class AnnotationNotifier {
    private final List<AnnotationObserver> observers = new ArrayList<>();

    public void registerObserver(AnnotationObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(AnnotationObserver observer) {
        observers.remove(observer);
    }

    public void onAnnotationAdded(AnnotationNode node) {
        for (AnnotationObserver observer : new ArrayList<>(observers)) {
            observer.onAdded(node);
        }
    }

    public void onAnnotationUpdated(AnnotationNode node) {
        for (AnnotationObserver observer : new ArrayList<>(observers)) {
            observer.onUpdated(node);
        }
    }

    public void onAnnotationRemoved(AnnotationNode node) {
        for (AnnotationObserver observer : new ArrayList<>(observers)) {
            observer.onRemoved(node);
        }
    }

    /** Callbacks of one observer; each does nothing unless overridden. */
    public abstract static class AnnotationObserver {
        public void onAdded(AnnotationNode node) {
        }

        public void onUpdated(AnnotationNode node) {
        }

        public void onRemoved(AnnotationNode node) {
        }
    }
}
