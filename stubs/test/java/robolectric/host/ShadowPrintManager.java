/*
 * Stand-in for the system print spooler (the device's print service, which Robolectric has not):
 * Robolectric shadow of android.print.PrintManager.print. Like the spooler, it lays the job out
 * through the app's PrintDocumentAdapter and has it write the document into a spool file, which
 * lastSpoolFile() hands back once written. Registered in robolectric.properties.
 */
package robolectric.host;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

@Implements(PrintManager.class)
public class ShadowPrintManager {

    private static String jobName;
    private static volatile File spooled;

    /** The name of the last job printed, or null. */
    public static String lastJobName() {
        return jobName;
    }

    /** The file the last job's adapter wrote, once it finished writing; otherwise null. */
    public static File lastSpoolFile() {
        return spooled;
    }

    public static void reset() {
        jobName = null;
        spooled = null;
    }

    @Implementation
    protected PrintJob print(String printJobName, final PrintDocumentAdapter adapter, PrintAttributes attributes) {
        jobName = printJobName;
        spooled = null;
        final PrintAttributes chosen = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setColorMode(attributes != null && attributes.getColorMode() != 0 ? attributes.getColorMode()
                        : PrintAttributes.COLOR_MODE_COLOR)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        adapter.onStart();
        adapter.onLayout(new PrintAttributes.Builder().build(), chosen, new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        write(adapter);
                    }
                }, new Bundle());
        return null;
    }

    private static void write(PrintDocumentAdapter adapter) {
        try {
            final File file = File.createTempFile("spool", ".pdf");
            final ParcelFileDescriptor out = ParcelFileDescriptor.open(file,
                    ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_TRUNCATE);
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            spooled = file;
                            close(out);
                        }

                        @Override
                        public void onWriteFailed(CharSequence error) {
                            close(out);
                        }

                        @Override
                        public void onWriteCancelled() {
                            close(out);
                        }
                    });
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(ParcelFileDescriptor out) {
        try {
            out.close();
        } catch (IOException | RuntimeException ignored) {
            // the adapter may have closed the descriptor already; the spool file stays as written
        }
    }
}
