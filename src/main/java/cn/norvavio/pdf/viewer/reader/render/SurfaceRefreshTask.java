/*
 * Asks the renderer's view to redraw when run.
 */
package cn.norvavio.pdf.viewer.reader.render;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;

class SurfaceRefreshTask implements Runnable {
    final IndicatorHideListener owner;

    SurfaceRefreshTask(IndicatorHideListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // The view is read again at run time because dispose may have nulled it since the task was
        // posted.
        PDFRenderView surfaceView = this.owner.owner.renderView;
        if (surfaceView != null) {
            surfaceView.requestRedraw();
        }
    }
}
