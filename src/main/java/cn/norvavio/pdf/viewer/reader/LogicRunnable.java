package cn.norvavio.pdf.viewer.reader;

class LogicRunnable implements Runnable {
    final PDFRenderView_Logic logic;

    LogicRunnable(PDFRenderView_Logic pDFRenderView_Logic) {
        this.logic = pDFRenderView_Logic;
    }

    @Override
    public void run() {
    }
}
