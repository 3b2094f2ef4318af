package cn.norvavio.pdf.viewer.lifecycle;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

/**
 * The reader's content: its views and the render view. BasePDFReader gets it from getPresenter().
 * Also imported as cn.norvavio.pdf.viewer.presenter.ReaderLifecycle; this package is the one most
 * callers use.
 */
public interface ReaderLifecycle {

    BasePDFReader getReader();

    void initContentView();

    void onContentViewInitialized();

    View getContentView();

    PDFRenderView getRenderView();

    FrameLayout getTopLayer();

    FrameLayout getBottomLayer();

    /**
     * The view fragments shown over the pages go in; the same as getTopLayer.
     */
    default View getContainerView() {
        return getTopLayer();
    }

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void dispose();

    /**
     * Called after a configuration change, once the screen metrics are read again.
     */
    default void refresh() {
        PDFRenderView view = getRenderView();
        if (view != null) {
            view.requestLayout();
        }
    }
}
