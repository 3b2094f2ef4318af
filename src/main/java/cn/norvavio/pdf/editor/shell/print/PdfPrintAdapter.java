/*
 * PrintDocumentAdapter that sends an existing PDF file to the Android print framework unchanged.
 * onLayout reports a document under the file's name and records whether the media size changed.
 * onWrite cancels any write still running and submits a WriteTask to TaskExecutor, which copies
 * the file into the destination descriptor and reports finished, cancelled or failed.
 * layoutChanged is shared between onLayout and the worker thread, and onFinish cancels a write
 * still in progress.
 */
package cn.norvavio.pdf.editor.shell.print;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Future;

import pdfs.apps.common.util.IoUtils;
import pdfs.apps.base.log.Logger;
import pdfs.apps.common.util.concurrent.TaskExecutor;

public class PdfPrintAdapter extends PrintDocumentAdapter {
    private String filePath;
    private String fileName;
    /**
     * Set by each onLayout and cleared by WriteTask once it has checked for cancellation.
     */
    boolean layoutChanged;
    private WriteTask writeTask = null;
    /**
     * The latest submitted write; onWrite and onFinish cancel it while it is neither done nor
     * cancelled.
     */
    private Future writeFuture = null;

    public PdfPrintAdapter(String fileName2, String filePath2) {
        this.fileName = fileName2;
        this.filePath = filePath2;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!(this.writeFuture == null || this.writeFuture.isDone() || this.writeFuture.isCancelled())) {
            this.writeFuture.cancel(true);
        }
        this.writeFuture = null;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // Passed to onLayoutFinished so the framework knows whether earlier output is stale.
        this.layoutChanged = isMediaSizeChanged(oldAttributes, newAttributes);
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {
            // The page count reported is 0 rather than one counted from the PDF.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(this.fileName).setContentType(0).setPageCount(0).build(), this.layoutChanged);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Only one write runs at a time: a previous task still running is cancelled with
        // interruption before the new one is submitted.
        if (!(this.writeFuture == null || this.writeFuture.isDone() || this.writeFuture.isCancelled())) {
            this.writeFuture.cancel(true);
        }
        this.writeFuture = null;
        if (this.writeTask != null) {
            this.writeTask = null;
        }
        this.writeTask = new WriteTask(pages, destination, cancellationSignal, callback);
        this.writeFuture = TaskExecutor.submit(this.writeTask);
    }

    boolean isMediaSizeChanged(PrintAttributes oldAttri, PrintAttributes newAttri) {
        PrintAttributes.MediaSize newMediaSize = newAttri.getMediaSize();
        // A missing new media size counts as a change; otherwise the sizes are compared with
        // equals, so A4 followed by A4 gives false.
        return newMediaSize == null || !newMediaSize.equals(oldAttri.getMediaSize());
    }

    private class WriteTask implements Runnable {
        private CancellationSignal cancellationSignal;
        private WriteResultCallback callback;
        private ParcelFileDescriptor destination;
        private PageRange[] pages;

        public WriteTask(PageRange[] pages2, ParcelFileDescriptor destination2, CancellationSignal cancellationSignal2, WriteResultCallback callback2) {
            this.pages = pages2;
            this.destination = destination2;
            this.cancellationSignal = cancellationSignal2;
            this.callback = callback2;
        }

        @Override
        public void run() {
            Logger.info("PdfPrintDocumentAdapter", " WriteTask start");
            // Cancellation is checked before copying only after a layout change, and clearing the
            // flag makes later writes skip this check.
            if (PdfPrintAdapter.this.layoutChanged) {
                if (this.cancellationSignal.isCanceled()) {
                    this.callback.onWriteCancelled();
                    return;
                }
                PdfPrintAdapter.this.layoutChanged = false;
            }
            FileInputStream input = null;
            FileOutputStream output = null;
            // Copies the source PDF unchanged into the print destination
            try {
                input = new FileInputStream(PdfPrintAdapter.this.filePath);
                output = new FileOutputStream(this.destination.getFileDescriptor());
                // Copies in 64 KiB chunks; read returns -1 at end of file, which ends the loop.
                byte[] buffer = new byte[65536];
                while (true) {
                    int read = input.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // Any read or write error fails the job with the exception text, and finally still
                // closes both streams.
                Logger.error("PdfPrintDocumentAdapter", "onWrite error ", e);
                this.callback.onWriteFailed(e.toString());
                return;
            } finally {
                IoUtils.closeQuietly(input);
                IoUtils.closeQuietly(output);
            }
            // A cancellation that arrived during the copy is reported as cancelled even though the
            // bytes were written.
            if (this.cancellationSignal.isCanceled()) {
                this.callback.onWriteCancelled();
            } else {
                // A null or empty page list is replaced by one range from 0 to Integer.MAX_VALUE,
                // reporting that every page was written.
                if (this.pages == null || this.pages.length == 0) {
                    this.pages = new PageRange[]{new PageRange(0, Integer.MAX_VALUE)};
                }
                this.callback.onWriteFinished(this.pages);
            }
            Logger.info("PdfPrintDocumentAdapter", " WriteTask finish ");
        }
    }
}
