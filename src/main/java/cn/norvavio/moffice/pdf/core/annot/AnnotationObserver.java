package cn.norvavio.moffice.pdf.core.annot;

/**
 * Hears about annotation changes on a document, by 0-based page index. Override what is needed.
 */
public abstract class AnnotationObserver {

    public void onAnnotationAdded(int pageIndex) {
    }

    public void onAnnotationRemoved(int pageIndex) {
    }

    public void onAnnotationChanged(int pageIndex) {
    }
}
