package cn.norvavio.pdf.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalor.officeviewer.pdfreader.databinding.FragmentToolsMainBinding;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.PayServer;

import static cn.norvavio.pdf.user.AccountFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountServer accounts = new AccountServer();
    private final PayServer pay = new PayServer();

    @Before
    public void setUp() throws Exception {
        AccountFixture.startServers(accounts, pay);
        accounts.addAccount("mia@example.org", "secret1", "Mia Example");
    }

    @After
    public void tearDown() {
        AccountFixture.stopServers(accounts, pay);
    }

    /** The main screen as the splash opens it, on its mine tab. */
    private MineFragment mineTab() throws Exception {
        // Under Robolectric, navigation() only records the started intent. The activity class is
        // read from that intent, so the test follows whatever class the route resolves to.
        ARouter.getInstance().build("/main/MainActivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(main, intent).setup().get();
        // Drains posted work so the screen's views and binding are in place before the tab is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        clickMineTab(screen);
        MineFragment[] mine = new MineFragment[1];
        // The fragment can be attached by work posted after the click, so this polls until one
        // with a created view appears. The array hands that fragment out of the lambda.
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.getView() != null) {
                    mine[0] = (MineFragment) f;
                }
            }
            return mine[0] != null;
        });
        // Fails with this message when the 10 s wait ends without a mine fragment that has a view.
        assertNotNull("the mine tab is not shown", mine[0]);
        return mine[0];
    }

    private static void clickMineTab(FragmentActivity screen) {
        // The main screen's content is bound to FragmentToolsMainBinding, whose mineTab field is
        // the tab's view.
        FragmentToolsMainBinding binding = AccountFixture.binding(screen);
        binding.mineTab.performClick();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Each TextView adds "[text]", plus " hidden" when isShown() is false for it or an
            // ancestor. For example, a visible "Sign in" and an invisible "Mia" give "[Sign
            // in][Mia hidden]".
            out.append('[').append(((TextView) view).getText()).append(view.isShown() ? "" : " hidden").append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static boolean shows(View view, String text) {
        // An exact text match returns the view's visibility. A hidden match returns false, so the
        // caller's loop goes on to the later siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Test
    public void signedOutMineTabAsksToSignIn() throws Exception {
        MineFragment mine = mineTab();
        // texts() is passed as the assertion message, so a failure lists what the tab did show.
        assertTrue(texts(mine.getView()), shows(mine.getView(), mine.getString(R.string.home_account_user_sign_status)));
    }

    @Test
    public void signedInMineTabShowsTheAccountsName() throws Exception {
        AccountFixture.signIn(accounts, "mia@example.org");
        MineFragment mine = mineTab();
        waitFor(() -> shows(mine.getView(), "Mia Example"));
        assertTrue(texts(mine.getView()), shows(mine.getView(), "Mia Example"));
    }

    @Test
    public void recommendRowSendsTheStoreLinkToTheChosenAppAndThanksOnReturn() throws Exception {
        // Registers a text/plain send target labelled "Example Notes" and keeps its component for
        // the later check.
        android.content.ComponentName notes = cn.norvavio.pdf.document.DocumentFixture.addSendTarget("org.example.notes", "Example Notes", "text/plain");

        MineFragment mine = mineTab();
        mine.getView().findViewById(R.id.recommend_text).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof cn.norvavio.pdf.share.recommend.RecommendDialog);
        // The dialog's label is searched for by text until found, with waitFor running the looper
        // between tries, and only then clicked.
        waitFor(() -> cn.norvavio.pdf.document.DocumentFixture.findText(dialog.getWindow().getDecorView(), "Example Notes") != null);
        cn.norvavio.pdf.editor.ReaderFixture.clickText(dialog.getWindow().getDecorView(), "Example Notes");

        // The send was started for a result. Its intent is a chooser with the real send intent in
        // EXTRA_INTENT.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(mine.getActivity()).getNextStartedActivityForResult();
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(notes, send.getComponent());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT),
                send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // Returning RESULT_OK for that same intent delivers the activity result, and after idle()
        // the latest toast must be the thank-you string.
        shadowOf(mine.getActivity()).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mine.getString(R.string.public_recommend_friend_success), AccountFixture.lastToast());
    }
}
