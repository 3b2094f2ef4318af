package cn.norvavio.pdf.viewer.annotation.markup;

import cn.norvavio.moffice.pdf.core.annot.AnnotationObserver;

/**
 * Any add, remove or change only marks the page dirty. The page is parsed again the next time it
 * is looked up, not right away. The document counts pages from 0, the cache from 1.
 */
final class AnnotationChangeListener extends AnnotationObserver {

    @Override
    public void onAnnotationAdded(int pageIndex) {
        AnnotationCache.markPageDirty(pageIndex + 1);
    }

    @Override
    public void onAnnotationRemoved(int pageIndex) {
        AnnotationCache.markPageDirty(pageIndex + 1);
    }

    @Override
    public void onAnnotationChanged(int pageIndex) {
        AnnotationCache.markPageDirty(pageIndex + 1);
    }

}
