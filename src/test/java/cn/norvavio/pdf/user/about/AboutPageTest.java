/*
 * Opens the about screen through its route and checks three things on its bound layout. The
 * version text must match the application's version name. The licence row must start an
 * ACTION_VIEW intent for an https page, and the rate row one for a store details link ending in
 * the app's package name.
 */
package cn.norvavio.pdf.user.about;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.user.AccountFixture;
import cn.norvavio.pdf.user.databinding.ActivityHomeAboutBinding;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @org.junit.Before
    public void setUp() throws Exception {
        // The user grants the storage permission the screens ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    @Test
    public void aboutShowsTheVersionAndOpensTheLicenceAndTheStore() {
        ARouter.getInstance().build("/main/about/EditorAboutActivity").navigation();
        // Route navigation under Robolectric only yields the started intent. classOf reads the
        // activity class from it, so the built activity is the one the route targets.
        Intent intent = shadowOf(app).getNextStartedActivity();
        HomeAboutActivity about = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // AccountFixture.binding reads the binding from the first child of the content view, here
        // the ActivityHomeAboutBinding with the version, licence and rate views.
        ActivityHomeAboutBinding page = AccountFixture.binding(about);
        assertEquals(BaseApplication.getInstance().getVersionName(), page.versionText.getText().toString());

        page.userLicenseText.performClick();
        // getNextStartedActivity takes intents in order, so each click is checked right after it
        // happens.
        Intent licence = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, licence.getAction());
        assertTrue(licence.getData().toString().startsWith("https://"));

        page.rateText.performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("details?id=" + app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    private static Class<HomeAboutActivity> classOf(Intent intent) {
        try {
            return (Class<HomeAboutActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
