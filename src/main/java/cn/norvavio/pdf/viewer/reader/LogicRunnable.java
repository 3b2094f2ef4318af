/*
 * Runnable that keeps a reference to a render view and does nothing when run.
 */
package cn.norvavio.pdf.viewer.reader;

class LogicRunnable implements Runnable {
    final PDFRenderView logic;

    LogicRunnable(PDFRenderView pDFRenderView_Logic) {
        this.logic = pDFRenderView_Logic;
    }

    @Override
    public void run() {
    }
}
