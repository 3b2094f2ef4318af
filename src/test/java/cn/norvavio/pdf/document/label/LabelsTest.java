/*
 * Robolectric tests of file labels, both through LabelManager's callback-style database calls and
 * through LabelManagementActivity. result blocks until a DatabaseTask callback answers, and settle
 * runs the main looper for fire-and-forget calls and screen updates. Label state is read back with
 * queryTags and inspected through each tag's files. The rules checked are these. A new label keeps
 * its first 32 characters. A file holds at most three labels. Empty or duplicate names are
 * refused, both when adding and when renaming. Deleting a label or removing a binding frees a
 * slot. syncLabels drops the rows of files that no longer exist on disk.
 */
package cn.norvavio.pdf.document.label;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.labelManagement.LabelManagementActivity;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.database.DatabaseTask;
import cn.norvavio.pdf.share.database.items.labelItems.LabelFileItem;
import cn.norvavio.pdf.share.database.items.labelItems.LabelTagItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static cn.norvavio.pdf.document.DocumentFixture.findInput;
import static cn.norvavio.pdf.document.DocumentFixture.layOut;
import static cn.norvavio.pdf.document.DocumentFixture.pdf;
import static cn.norvavio.pdf.document.DocumentFixture.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabelsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        // Each test starts with both storage permissions granted on the application.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the database worker has answered (or 5 s are over). */
    private static void settle() {
        // Always makes 50 passes of idle plus a 20 ms sleep (about 1 s), then one last idle; it
        // does not stop early, so work posted during the sleeps is still run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption is turned into an assertion failure so callers need not declare
                // InterruptedException.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs call with a callback that records its answer and idles the main looper until it answers
     * or 5000 ms of wall time pass. The list box keeps a null answer distinct from no answer, and
     * the first answer is returned.
     */
    private static <T> T result(Consumer<DatabaseTask.ResultCallback<T>> call) {
        final List<T> box = new ArrayList<>();
        final boolean[] answered = new boolean[1];
        call.accept(r -> {
            box.add(r);
            answered[0] = true;
        });
        long end = System.currentTimeMillis() + 5000;
        while (!answered[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("database task answered", answered[0]);
        return box.get(0);
    }

    /**
     * Boolean-typed form of result, so lambdas passing a Boolean callback infer their type.
     */
    private static Boolean ok(Consumer<DatabaseTask.ResultCallback<Boolean>> call) {
        return result(call);
    }

    /**
     * Labels known for fileKey; tag passes null to get every label.
     */
    private List<LabelTagItem> tags(String fileKey) {
        return result(cb -> LabelManager.queryTags(app, fileKey, cb));
    }

    private static List<String> names(List<LabelTagItem> tags) {
        List<String> out = new ArrayList<>();
        for (LabelTagItem tag : tags) {
            out.add(tag.getTagName());
        }
        return out;
    }

    private static List<String> filesOf(LabelTagItem tag) {
        List<String> out = new ArrayList<>();
        for (LabelFileItem file : tag.getFiles()) {
            out.add(file.getFullPath());
        }
        return out;
    }

    /**
     * Linear search by exact name over all labels; null means no such label, which the deletion
     * checks rely on.
     */
    private LabelTagItem tag(String name) {
        for (LabelTagItem tag : tags(null)) {
            if (name.equals(tag.getTagName())) {
                return tag;
            }
        }
        return null;
    }

    /** The file actions sheet opens the screen with LabelManagementActivity.launch. */
    private LabelManagementActivity open(String path) {
        // "all" is passed through as the third launch argument; the test only needs the recorded
        // intent.
        LabelManagementActivity.launch(app, path, "all");
        Intent intent = shadowOf(app).getNextStartedActivity();
        LabelManagementActivity activity = Robolectric.buildActivity(LabelManagementActivity.class, intent).setup().get();
        // Lets the screen finish loading its labels before the test reads its rows.
        settle();
        return activity;
    }

    @Test
    public void newLabelFromTheManagementScreenIsCappedAt32AndBoundToTheFile() throws Exception {
        String path = pdf(tmp, "report.pdf").getAbsolutePath();
        LabelManagementActivity activity = open(path);

        // The new-label button opens an AlertDialog whose text field is found by searching its
        // window.
        activity.findViewById(R.id.new_label).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findInput(dialog.getWindow().getDecorView());
        // 40 characters; the stored name must be the first 32, "abcdefghijklmnopqrstuvwxyz012345"
        // (26 letters plus "012345").
        String forty = "abcdefghijklmnopqrstuvwxyz0123456789ABCD";
        input.setText(forty);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        LabelTagItem created = tag(forty.substring(0, 32));
        assertNotNull("label stored with its first 32 characters", created);
        // A label created from this screen is bound only to the file the screen was opened for.
        assertEquals(java.util.Collections.singletonList(path), filesOf(created));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        layOut(list, 1000, 2000);
        // With no other labels present, the new one is the first row, shown with the cut name and
        // ticked.
        View row = list.getChildAt(0);
        assertEquals(forty.substring(0, 32), ((TextView) row.findViewById(R.id.label_name)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.label_check)).isChecked());
    }

    /**
     * Lays the list out again on each call so rows reflect the latest state, then returns the
     * check box of the row named name, or fails.
     */
    private CheckBox rowCheck(LabelManagementActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        layOut(list, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.label_name)).getText().toString())) {
                return row.findViewById(R.id.label_check);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void theScreenRefusesAFourthLabelAndUnticksToUnbind() throws Exception {
        String path = pdf(tmp, "thesis.pdf").getAbsolutePath();
        // Binding T1 to T3 fills the file's three places; T4 exists but is unbound.
        for (String name : new String[]{"T1", "T2", "T3"}) {
            assertEquals(Boolean.TRUE, ok(cb -> LabelManager.createLabel(app, path, name, cb, true)));
        }
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.createLabel(app, null, "T4", cb, true)));
        LabelManagementActivity activity = open(path);

        CheckBox fourth = rowCheck(activity, "T4");
        // Ticking a fourth label must show the max-count toast, leave the box unticked and bind
        // nothing.
        fourth.performClick();
        settle();
        assertEquals(app.getString(R.string.home_pdf_label_max_count), toastText());
        assertFalse(rowCheck(activity, "T4").isChecked());
        assertTrue(filesOf(tag("T4")).isEmpty());

        // Unticking T2 unbinds it and frees a place, so ticking T4 then binds it and leaves it
        // ticked.
        rowCheck(activity, "T2").performClick();
        settle();
        assertTrue(filesOf(tag("T2")).isEmpty());
        assertFalse(rowCheck(activity, "T2").isChecked());
        rowCheck(activity, "T4").performClick();
        settle();
        assertEquals(java.util.Collections.singletonList(path), filesOf(tag("T4")));
        assertTrue(rowCheck(activity, "T4").isChecked());
    }

    @Test
    public void emptyOrTakenNamesAreRefusedAndRenameKeepsNamesUnique() {
        // An empty name is refused: createLabel answers FALSE, and addLabel only shows the
        // empty-name toast without ever calling its callback.
        assertEquals(Boolean.FALSE, ok(cb -> LabelManager.createLabel(app, null, "", cb, true)));
        LabelManager.addLabel(app, null, "", r -> {
            throw new AssertionError("an empty name never reaches the database");
        });
        settle();
        assertEquals(app.getString(R.string.home_pdf_label_add_empty_tips), toastText());

        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.addLabel(app, null, "Draft", cb)));
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.addLabel(app, null, "Reading", cb)));
        // Adding a name that already exists answers FALSE.
        assertEquals(Boolean.FALSE, ok(cb -> LabelManager.addLabel(app, null, "Draft", cb)));

        // Renaming onto a taken name, or renaming a label that does not exist, answers FALSE; only
        // the rename to a free name succeeds.
        assertEquals(Boolean.FALSE, ok(cb -> LabelManager.renameLabel(app, "Draft", "Reading", cb)));
        assertEquals(Boolean.FALSE, ok(cb -> LabelManager.renameLabel(app, "Nothing", "Other", cb)));
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.renameLabel(app, "Draft", "Archive", cb)));
        List<String> now = names(tags(null));
        assertTrue(now.contains("Archive") && now.contains("Reading") && !now.contains("Draft"));
        // After the refused rename "Reading" must still appear exactly once.
        assertEquals(1, java.util.Collections.frequency(now, "Reading"));
    }

    @Test
    public void aFileTakesAtMostThreeLabelsAndDeletingALabelUnbindsIt() throws Exception {
        String path = pdf(tmp, "book.pdf").getAbsolutePath();
        for (String name : new String[]{"L1", "L2", "L3", "L4"}) {
            assertEquals(Boolean.TRUE, ok(cb -> LabelManager.createLabel(app, null, name, cb, true)));
        }
        // Binding to a label that does not exist answers FALSE.
        assertEquals(Boolean.FALSE, ok(cb -> LabelManager.bindLabelToFile(app, path, "Missing", cb)));
        for (String name : new String[]{"L1", "L2", "L3"}) {
            assertEquals(Boolean.TRUE, ok(cb -> LabelManager.addTagRelation(app, path, name, cb)));
        }
        // With L1 to L3 bound, a fourth binding answers FALSE and L4 keeps no files.
        assertEquals(Boolean.FALSE, ok(cb -> LabelManager.bindLabelToFile(app, path, "L4", cb)));
        assertTrue(filesOf(tag("L4")).isEmpty());
        // Labels of the file come first when queried for it.
        assertEquals(java.util.Arrays.asList("L1", "L2", "L3"), names(tags(path)).subList(0, 3).stream().sorted()
                .collect(java.util.stream.Collectors.toList()));

        // Removing the L2 binding empties L2's files and frees a place, so L4 can then be bound.
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.removeTagRelation(app, path, "L2", cb)));
        assertTrue(filesOf(tag("L2")).isEmpty());
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.bindLabelToFile(app, path, "L4", cb)));
        assertEquals(java.util.Collections.singletonList(path), filesOf(tag("L4")));

        // Deleting L1 removes it entirely, so tag returns null, and a second delete answers FALSE;
        // the file is left holding L3 and L4.
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.deleteLabel(app, "L1", cb)));
        assertEquals(null, tag("L1"));
        assertEquals(Boolean.FALSE, ok(cb -> LabelManager.deleteLabel(app, "L1", cb)));
        // The freed place takes another label.
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.addTagRelation(app, path, "L2", cb)));
    }

    @Test
    public void syncDropsTheRowsOfFilesThatAreGone() throws Exception {
        File kept = pdf(tmp, "kept.pdf");
        File gone = pdf(tmp, "gone.pdf");
        // Both files are bound to "Sync", so the label starts with two file rows.
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.createLabel(app, kept.getAbsolutePath(), "Sync", cb, true)));
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.addTagRelation(app, gone.getAbsolutePath(), "Sync", cb)));
        assertEquals(2, filesOf(tag("Sync")).size());

        assertTrue(gone.delete());
        Thread.sleep(2100); // syncLabels runs at most once in two seconds
        // syncLabels takes no callback, so settle runs the looper long enough for its work to
        // land.
        LabelManager.syncLabels(app);
        settle();
        assertEquals(java.util.Collections.singletonList(kept.getAbsolutePath()), filesOf(tag("Sync")));
        // Checks the file-row table directly: no LabelFileItem row may remain for the deleted
        // path, under any label; unique returns null when none matches.
        assertEquals(null, DatabaseManager.getInstance(app).getLabelFileItemDao().queryBuilder()
                .where(com.norvavio.pdf.database.LabelFileItemDao.Properties.FullPath.eq(gone.getAbsolutePath())).unique());
    }
}
