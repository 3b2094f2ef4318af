package cn.norvavio.pdf.document.label.labelFilter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.LabelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabelFilterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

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
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // The home tab's filter row opens the sheet with the labels picked so far.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LabelFilterActivity.start(home, new ArrayList<>(Collections.singletonList("F1")), 1);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        LabelFilterActivity sheet = Robolectric.buildActivity(LabelFilterActivity.class, request.intent).setup().get();

        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < 500 && boxes.size() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            boxes.clear();
            boxes(sheet.getWindow().getDecorView(), boxes);
        }
        assertTrue(box(boxes, "F1").isChecked());
        box(boxes, "F2").performClick();
        box(boxes, "F3").performClick();
        box(boxes, "F4").performClick();
        assertFalse("a fourth label is refused", box(boxes, "F4").isChecked());
        box(boxes, "F1").performClick();

        sheet.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        Intent result = shadowOf(sheet).getResultIntent();
        assertEquals(Arrays.asList("F2", "F3"), result.getStringArrayListExtra("select_labels"));
    }
}
