package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExternalPermissionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withoutAKeptTreeTheTipAsksForItAndACancelledPickCloses() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity phone = Robolectric.buildActivity(Activity.class).setup().get();
        ExternalPermissionActivity.launch(phone);
        Intent intent = shadowOf(phone).getNextStartedActivity();
        ExternalPermissionActivity activity = Robolectric.buildActivity(ExternalPermissionActivity.class, intent).setup().get();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof PermissionDialog && tip.isShowing());
        assertEquals(activity.getString(R.string.home_mobile_external_access_tip),
                ((TextView) tip.findViewById(R.id.title_text)).getText().toString());
        tip.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        assertEquals(1000, pick.requestCode);

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.home_mobile_external_access_back_press),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
