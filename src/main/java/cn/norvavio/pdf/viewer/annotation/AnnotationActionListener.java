/*
 * Selects an annotation when a page becomes visible. If shouldSave was set at construction, each
 * page-show call passes the stored annotation and host to AnnotationUtil.selectIfEditable,
 * whatever page index it gets. Page hides are ignored.
 */
package cn.norvavio.pdf.viewer.annotation;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.reader.touch.ReaderCallback;

final class AnnotationActionListener implements ReaderCallback.PageStateListener {

    final boolean shouldSave;
    final PDFAnnotation annotation;
    final AnnotationHost host;

    AnnotationActionListener(boolean shouldSave, PDFAnnotation annotation, AnnotationHost host) {
        this.shouldSave = shouldSave;
        this.annotation = annotation;
        this.host = host;
    }

    @Override
    public void onPageShow(final int pageIndex) {
        if (shouldSave) {
            AnnotationUtil.selectIfEditable(annotation, host);
        }
    }

    @Override
    public void onPageHide(final int pageIndex) {

    }
}
