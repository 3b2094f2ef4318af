package cn.norvavio.pdf.viewer.reader.touch;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.reader.touch.request.ReadRequest;
import cn.norvavio.pdf.viewer.reader.touch.sequence.PageSequence;

import pdfs.apps.common.lifecycle.Disposable;

/**
 * Contract between the reader view and its pages: current page, page listeners, going to a page
 * and page hit testing. Page numbers are 1-based, page indexes 0-based.
 */
public interface ReaderCallback extends Disposable {
    int getCurrentPage();

    int getCurrentPageIndex();

    void addListener(PageStateListener listener);

    PDFPage.HitResult hitTestPage(float viewX, float viewY);

    void removeListener(PageStateListener listener);

    /**
     * Goes to the request's page; listener (may be null) hears onPageShow once it is in view.
     */
    void gotoPage(ReadRequest request, PageStateListener listener);

    /**
     * Lays the pages out again (the page count may have changed) and goes to the sequence's first
     * page.
     */
    void setPageSequence(PageSequence sequence, PageStateListener listener);

    /**
     * Goes to the next page, or the previous one when next is false.
     */
    boolean turnPage(boolean next);

    /**
     * Notified as a page becomes visible or hidden, and as the content moves; every method is
     * optional.
     */
    interface PageStateListener {
        default void onPageShow(int pageNum) {
        }

        default void onPageHide(int pageNum) {
        }

        default void onRefresh() {
        }

        default void onPageChanged(int pageNum) {
        }

        default void onScaleChanged(float minScale, float maxScale, float scale) {
        }

        default void onScrollBy(float dx, float dy) {
        }

        default void onPageLoaded(int pageNum) {
        }

        default void onScrollTo(float x, float y) {
        }
    }
}
