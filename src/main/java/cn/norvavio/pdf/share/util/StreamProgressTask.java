/*
 * Reports the stream's bytesRead, as it stands when this runs, to its listener.
 */
package cn.norvavio.pdf.share.util;

class StreamProgressTask implements Runnable {
    final ProgressInputStream stream;

    StreamProgressTask(ProgressInputStream stream) {
        this.stream = stream;
    }

    @Override
    public void run() {
        stream.listener.onProgress(stream.bytesRead);
    }
}
