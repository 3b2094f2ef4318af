/*
 * Adds one to the stream's bytesRead when run and reports the new total to its listener.
 */
package cn.norvavio.pdf.share.util;

class StreamCountTask implements Runnable {
    final ProgressInputStream stream;

    StreamCountTask(ProgressInputStream stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        stream.listener.onProgress(++stream.bytesRead);
    }
}
