/*
 * Robolectric test of the favourite labels screen. Labels are prepared through LabelManager, with
 * each callback-style database call turned into a blocking one by ok. The screen, started from a
 * host activity, must have two pager tabs titled from the favorite_label_document_title_array
 * resource. On the second tab a label with files is shown as its name, a tab and its file count,
 * and a label without files as its name alone. Clicking a label's row must start
 * TextResultActivity.
 */
package cn.norvavio.pdf.document.label;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.labelResult.TextResultActivity;
import cn.norvavio.pdf.share.database.DatabaseTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static cn.norvavio.pdf.document.DocumentFixture.findText;
import static cn.norvavio.pdf.document.DocumentFixture.layOut;
import static cn.norvavio.pdf.document.DocumentFixture.pdf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteLabelsActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs call with a callback that stores its answer, then idles the main looper and sleeps 10
     * ms up to 500 times (about 5 s) until it answers; the callback is only seen once the looper
     * has run it. Single-element arrays let the lambda write results the method reads back.
     */
    private static Boolean ok(Consumer<DatabaseTask.ResultCallback<Boolean>> call) throws InterruptedException {
        final Boolean[] box = new Boolean[1];
        final boolean[] answered = new boolean[1];
        call.accept(r -> {
            box[0] = r;
            answered[0] = true;
        });
        for (int i = 0; i < 500 && !answered[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test when no answer arrives in time, rather than returning null.
        assertTrue(answered[0]);
        return box[0];
    }

    @Test
    public void labelsTabListsEachLabelWithItsFileCountAndOpensItsResults() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String one = pdf(tmp, "one.pdf").getAbsolutePath();
        String two = pdf(tmp, "two.pdf").getAbsolutePath();
        // "Travel" is created bound to one.pdf and then also bound to two.pdf, giving it two
        // files; "Empty" is created with a null path, so it has none.
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.createLabel(app, one, "Travel", cb, true)));
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.addTagRelation(app, two, "Travel", cb)));
        assertEquals(Boolean.TRUE, ok(cb -> LabelManager.createLabel(app, null, "Empty", cb, true)));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FavoriteLabelsActivity.start(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        FavoriteLabelsActivity screen = Robolectric.buildActivity(FavoriteLabelsActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        String[] titles = screen.getResources().getStringArray(R.array.favorite_label_document_title_array);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(titles[0], pager.getAdapter().getPageTitle(0).toString());
        assertEquals(titles[1], pager.getAdapter().getPageTitle(1).toString());

        // The labels list sits on the second page; its rows appear only after loading, idling and
        // layout.
        pager.setCurrentItem(1);
        View decor = screen.getWindow().getDecorView();
        // Each pass idles the main looper, lays out every RecyclerView in the window so new rows
        // are bound, and sleeps 10 ms. It stops once "Travel\t(2)" is found or after 500 passes.
        for (int i = 0; i < 500 && findText(decor, "Travel\t(2)") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (RecyclerView list : lists(decor, new ArrayList<>())) {
                layOut(list, 1080, 3000);
            }
            Thread.sleep(10);
        }
        View travel = findText(decor, "Travel\t(2)");
        assertTrue("Travel with its two files", travel != null);
        assertTrue("a label without files shows its name alone", findText(decor, "Empty") != null);

        ((View) travel.getParent()).performClick();
        Intent results = shadowOf(screen).getNextStartedActivity();
        assertEquals(TextResultActivity.class.getName(), results.getComponent().getClassName());
    }

    /**
     * Depth-first search that adds view and every nested RecyclerView to out, returning out so a
     * fresh list can be passed inline.
     */
    private static List<RecyclerView> lists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
