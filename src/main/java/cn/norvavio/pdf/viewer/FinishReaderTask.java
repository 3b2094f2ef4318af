/*
 * Runnable that calls its reader's finishReader; BasePDFReader.finish posts it to the UI executor.
 */
package cn.norvavio.pdf.viewer;

class FinishReaderTask implements Runnable {
    final BasePDFReader reader;

    FinishReaderTask(BasePDFReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        this.reader.finishReader();
    }
}
