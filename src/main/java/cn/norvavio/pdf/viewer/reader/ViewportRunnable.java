/*
 * Resets the shared viewport to the full screen at the origin, notifying viewport listeners only
 * if it changed.
 */
package cn.norvavio.pdf.viewer.reader;

import cn.norvavio.pdf.share.ScreenInfo;

class ViewportRunnable implements Runnable {
    final PDFRenderView logic;

    ViewportRunnable(PDFRenderView pDFRenderView_Logic) {
        this.logic = pDFRenderView_Logic;
    }

    @Override
    public void run() {
        ReaderRectManager.getInstance().setViewport(0.0f, 0.0f, ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
    }
}
