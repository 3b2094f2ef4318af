package cn.norvavio.pdf.viewer.reader;

import cn.norvavio.pdf.share.ScreenInfo;

class ViewportRunnable implements Runnable {
    final PDFRenderView_Logic logic;

    ViewportRunnable(PDFRenderView_Logic pDFRenderView_Logic) {
        this.logic = pDFRenderView_Logic;
    }

    @Override
    public void run() {
        ReaderRectManager.getInstance().setViewport(0.0f, 0.0f, ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
    }
}
