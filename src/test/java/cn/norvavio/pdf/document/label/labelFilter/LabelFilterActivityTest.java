/*
 * Drives the label filter sheet under Robolectric. It covers picking labels on a sheet opened with
 * a starting selection, narrowing the Home tab's recent list to a picked label and widening it
 * again, and the label chooser reporting OK or cancel. Views are found by walking the window's
 * view tree: a label check box is named by its tag, and a list row by its file_name text.
 * Background work is awaited by polling: the main looper is idled and the thread sleeps 10 ms, up
 * to 500 times, until the expected views appear, and the asserts then judge whatever was last
 * seen.
 */
package cn.norvavio.pdf.document.label.labelFilter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvalor.officeviewer.pdfreader.MainActivity;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeFragment;
import cn.norvavio.pdf.document.label.LabelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static cn.norvavio.pdf.document.DocumentFixture.EMPTY_PDF;
import static cn.norvavio.pdf.document.DocumentFixture.layOut;
import static cn.norvavio.pdf.document.DocumentFixture.route;
import static cn.norvavio.pdf.document.DocumentFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabelFilterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Walks the tree depth first and collects only check boxes that carry a tag. Callers clear the
     * list before each walk, so views from an earlier layout don't linger in it.
     */
    private static void boxes(View view, List<CheckBox> out) {
        if (view instanceof CheckBox && view.getTag() != null) {
            out.add((CheckBox) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                boxes(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Matches the tag with equals, so a tag that is not an equal String never matches. A missing
     * label fails the test with its name instead of returning null.
     */
    private static CheckBox box(List<CheckBox> boxes, String name) {
        for (CheckBox box : boxes) {
            if (name.equals(box.getTag())) {
                return box;
            }
        }
        throw new AssertionError("no label " + name);
    }

    @Test
    public void picksStartFromTheCurrentFilterStopAtThreeAndReturnOnOk() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String name : new String[]{"F1", "F2", "F3", "F4"}) {
            LabelManager.createLabel(app, null, name, null, true);
        }
        // Waits 500 ms and then runs whatever is queued on the main thread, so the four labels can
        // be in place before the sheet loads them.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // The home tab's filter row opens the sheet with the labels picked so far.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The starting selection is F1 alone, with request code 1, which the captured request must
        // carry.
        LabelFilterActivity.start(home, new ArrayList<>(Collections.singletonList("F1")), 1);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        org.robolectric.android.controller.ActivityController<LabelFilterActivity> controller =
                Robolectric.buildActivity(LabelFilterActivity.class, request.intent).setup();
        LabelFilterActivity sheet = controller.get();

        List<CheckBox> boxes = new ArrayList<>();
        // Polls until all four boxes exist; each pass rebuilds the list from the current view
        // tree.
        for (int i = 0; i < 500 && boxes.size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            boxes.clear();
            boxes(sheet.getWindow().getDecorView(), boxes);
        }
        assertTrue(box(boxes, "F1").isChecked());
        // After F2 and F3 are ticked, F1, F2 and F3 are picked, so F4 is over the limit of three.
        // Unticking F1 afterwards leaves F2 and F3.
        box(boxes, "F2").performClick();
        box(boxes, "F3").performClick();
        box(boxes, "F4").performClick();
        assertFalse("a fourth label is refused", box(boxes, "F4").isChecked());
        box(boxes, "F1").performClick();

        // The user leaves and comes back: the rebuilt boxes still show the picks made.
        CheckBox before = box(boxes, "F1");
        controller.pause().resume();
        // Keeps polling until the F1 box is a different object from before, which shows the sheet
        // rebuilt its boxes on resume. The == comparison is what detects that rebuild.
        for (int i = 0; i < 500 && (boxes.size() < 4 || box(boxes, "F1") == before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            boxes.clear();
            boxes(sheet.getWindow().getDecorView(), boxes);
        }
        assertFalse(box(boxes, "F1").isChecked());
        assertTrue(box(boxes, "F2").isChecked() && box(boxes, "F3").isChecked());

        sheet.findViewById(R.id.ok).performClick();
        // Runs two seconds of looper time so that any delayed finish has happened before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        Intent result = shadowOf(sheet).getResultIntent();
        // The result keeps the order the boxes were ticked in and drops F1, which was unticked.
        assertEquals(Arrays.asList("F2", "F3"), result.getStringArrayListExtra("select_labels"));
    }

    /** The file names and the view showing a text, in the laid out lists under view. */
    private static View scan(View view, List<String> names, String text) {
        // Lays out each RecyclerView at 1080 by 6000 pixels so its rows are bound as child views
        // that the walk below can reach.
        if (view instanceof android.support.v7.widget.RecyclerView) {
            layOut(view, 1080, 6000);
        }
        View found = null;
        // Only text views that are shown count, so hidden rows are left out of the names.
        if (view instanceof TextView && view.isShown()) {
            if (view.getId() == R.id.file_name) {
                names.add(((TextView) view).getText().toString());
            }
            if (text.equals(((TextView) view).getText().toString())) {
                found = view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = scan(((ViewGroup) view).getChildAt(i), names, text);
                // Keeps the first match in depth-first order. Later children are still walked so
                // that every file name is collected.
                found = found != null ? found : inner;
            }
        }
        return found;
    }

    private static List<String> shownFiles(View pager, int count) throws InterruptedException {
        List<String> names = new ArrayList<>();
        // Polls until exactly count names show; the empty text only collects names, and the
        // returned view is ignored. Sorting makes the later comparison independent of list order.
        for (int i = 0; i < 500 && names.size() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            names.clear();
            scan(pager, names, "");
        }
        Collections.sort(names);
        return names;
    }

    /** Taps the Home tab's filter row, ticks the label on the sheet it opens; the sheet and its request. */
    private static LabelFilterActivity tick(MainActivity main, View home, String label,
            ShadowActivity.IntentForResult[] request) throws InterruptedException {
        // Finds the filter row by its visible text and clicks it; scan returns null when no shown
        // view has that text.
        scan(home, new ArrayList<>(), main.getString(R.string.home_pdf_label_filter)).performClick();
        // The request goes out through a one-element array, so the caller gets it back alongside
        // the sheet.
        request[0] = shadowOf(main).getNextStartedActivityForResult();
        LabelFilterActivity sheet = Robolectric.buildActivity(LabelFilterActivity.class, request[0].intent).setup().get();
        List<CheckBox> boxes = new ArrayList<>();
        // Waits only until any box appears, then ticks the named label.
        for (int i = 0; i < 500 && boxes.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            boxes(sheet.getWindow().getDecorView(), boxes);
        }
        box(boxes, label).performClick();
        return sheet;
    }

    @Test
    public void theHomeListShowsOnlyRecentFilesWithTheLabelPickedOnTheFilterScreenUntilCleared() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each PDF is written into a Filtered folder in external storage and opened once, which
        // puts it in the recent records that Home lists.
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Filtered");
        Activity reader = Robolectric.setupActivity(Activity.class);
        for (String name : new String[]{"plain.pdf", "work.pdf"}) {
            FileOpener.open(true, write(new File(dir, name), EMPTY_PDF).getAbsolutePath(), reader);
        }
        // Only work.pdf gets the Projects label, so filtering on it should leave that file alone.
        LabelManager.createLabel(app, new File(dir, "work.pdf").getAbsolutePath(), "Projects", null, true);
        Thread.sleep(300);

        org.robolectric.android.controller.ActivityController<MainActivity> screen =
                Robolectric.buildActivity(MainActivity.class, route("/main/MainActivity")).setup();
        MainActivity main = screen.get();
        // Switching to the Home tab makes its fragment and file list exist.
        main.findViewById(com.pelveno.editor.R.id.home_tab).performClick();
        View home = null;
        // Keeps the view of the last HomeFragment among the attached fragments; home stays null if
        // none is attached.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof HomeFragment ? f.getView() : home;
        }
        // Unfiltered, Home shows both recent files.
        assertEquals(Arrays.asList("plain.pdf", "work.pdf"), shownFiles(home, 2));

        // Ticked, then left with Back: Home comes back to the list it showed.
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // Main is paused while the sheet is in front and resumed after its result, as the
        // lifecycle would do. Leaving with Back must leave the filter unchanged.
        screen.pause();
        LabelFilterActivity sheet = tick(main, home, "Projects", request);
        sheet.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Robolectric doesn't pass results between these activities, so the sheet's result code
        // and intent are handed to Main by hand, against the original request.
        shadowOf(main).receiveResult(request[0].intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        screen.resume();
        Thread.sleep(300);
        assertEquals(Arrays.asList("plain.pdf", "work.pdf"), shownFiles(home, 2));

        sheet = tick(main, home, "Projects", request);
        sheet.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shadowOf(main).receiveResult(request[0].intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        // This pass confirms with OK and has no pause or resume, so the delivered result alone
        // must narrow the list to work.pdf.
        assertEquals(Collections.singletonList("work.pdf"), shownFiles(home, 1));

        // Clearing the filter brings both recent files back.
        home.findViewById(R.id.clear_button).performClick();
        assertEquals(Arrays.asList("plain.pdf", "work.pdf"), shownFiles(home, 2));
    }

    @Test
    public void labelChooseConfirmsOrCancels() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cn.norvavio.pdf.document.label.labelChoose.LabelChooseActivity choose = Robolectric.buildActivity(
                cn.norvavio.pdf.document.label.labelChoose.LabelChooseActivity.class, route("/label/choose/activity")).setup().get();
        // Back on a fresh chooser reports cancel. A second instance is built because the first one
        // has already finished.
        choose.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
        choose = Robolectric.buildActivity(cn.norvavio.pdf.document.label.labelChoose.LabelChooseActivity.class,
                route("/label/choose/activity")).setup().get();
        choose.findViewById(R.id.right1).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
    }
}
