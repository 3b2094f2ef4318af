package cn.norvavio.pdf.viewer.reader.touch;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.base.view.host.ReaderHost;
import cn.norvavio.pdf.viewer.reader.render.PageRenderListener;
import cn.norvavio.pdf.viewer.reader.touch.state.StateResolver;

import pdfs.apps.base.lifecycle.Disposable;

/**
 * Contract between the reader view and page rendering: current page, page show/hide listeners and
 * page hit testing.
 */
public interface ReaderCallback extends PageRenderListener, Disposable {
    int getCurrentPage();

    void attachRenderer(ReaderHost renderer, PageStateListener listener);

    void addListener(PageStateListener listener);

    void setStateListener(StateResolver resolver, PageStateListener listener);

    PDFPage.HitResult hitTestPage(float viewX, float viewY);

    void removeListener(PageStateListener listener);

    boolean tryLock(boolean readonly);

    ReaderHost getFocusManager();

    /**
     * Notified with page numbers as a page becomes visible or hidden.
     */
    interface PageStateListener {
        void onPageShow(int pageNum);

        void onPageHide(int pageNum);
    }
}
