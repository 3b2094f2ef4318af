/*
 * Checks the all-documents screen in choose mode. Three PDFs are placed on storage, and the test
 * waits until the file list shows them. It then taps two rows and expects the send button to turn
 * enabled with a count of two, and SelectedPathManager to hold exactly those two paths.
 */
package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static cn.norvavio.pdf.document.DocumentFixture.layOut;
import static cn.norvavio.pdf.document.DocumentFixture.pdfOnStorage;
import static cn.norvavio.pdf.document.DocumentFixture.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseModeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the row whose file_name text equals name, searching nested groups depth-first, or
     * null if there is none. Each RecyclerView is first laid out at 1080 × 6000 so its rows are
     * bound and can be found as children.
     */
    private static View row(View view, String name) {
        if (view instanceof RecyclerView) {
            layOut(view, 1080, 6000);
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.file_name);
                if (title != null && name.equals(title.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chooseModePicksSeveralPdfsAndCountsThem() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String first = pdfOnStorage("pick/first.pdf").getAbsolutePath();
        String second = pdfOnStorage("pick/second.pdf").getAbsolutePath();
        pdfOnStorage("pick/third.pdf");

        // The all_document_choose_mode extra opens the screen in choose mode.
        Intent intent = route("/document/all/activity").putExtra("all_document_choose_mode", true);
        SendAllDocumentActivity screen = Robolectric.buildActivity(SendAllDocumentActivity.class, intent).setup().get();
        View decor = screen.getWindow().getDecorView();
        // Polls up to 500 times at 10 ms until the third.pdf row exists, which shows the scan has
        // listed the files; a timeout shows up later as a null row.
        for (int i = 0; i < 500 && row(decor, "third.pdf") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        TextView send = screen.findViewById(R.id.send_button);
        // With nothing picked, send must be disabled.
        assertFalse(send.isEnabled());

        for (String name : new String[]{"first.pdf", "second.pdf"}) {
            // Advancing the system clock by two seconds before each tap puts the taps two seconds
            // apart on the app's clock.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            row(decor, name).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(send.isEnabled());
        assertEquals(screen.getString(R.string.pdf_wifi_send_count, 2), send.getText().toString());
        // A sorted copy makes the check independent of tap order; third.pdf, which was never
        // tapped, must be absent.
        List<String> picked = new ArrayList<>(SelectedPathManager.getInstance().getPaths());
        Collections.sort(picked);
        assertEquals(Arrays.asList(first, second), picked);
    }
}
