package cn.norvavio.pdf.user.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.webkit.WebView;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.user.AccountFixture;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityLoginLayoutBinding;
import cn.norvavio.pdf.user.databinding.ActivityReSignLayoutBinding;
import cn.norvavio.pdf.user.databinding.ActivityRegisterLayoutBinding;
import cn.norvavio.pdf.user.databinding.ActivityUserInfoLayoutBinding;
import cn.norvavio.pdf.user.databinding.ThirdLoginDialogBinding;
import cn.norvavio.pdf.user.third.ThirdLoginDialog;
import cn.norvavio.pdf.user.web.JsBridge;
import cn.norvavio.pdf.user.databinding.ActivityWpsCloudLogInLayoutBinding;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.databinding.DataBindingUtil;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.PayServer;

import static cn.norvavio.pdf.user.AccountFixture.binding;
import static cn.norvavio.pdf.user.AccountFixture.lastToast;
import static cn.norvavio.pdf.user.AccountFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountServer accounts = new AccountServer();
    private final PayServer pay = new PayServer();

    @Before
    public void startServers() throws Exception {
        AccountFixture.startServers(accounts, pay);
        // The one account most tests sign in with. Other accounts are added inside the tests that
        // need them.
        accounts.addAccount("ann@example.org", "secret1", "Ann");
    }

    @After
    public void stopServers() {
        AccountFixture.stopServers(accounts, pay);
    }

    /** Starts the screen the way the app does: through its route, then builds the activity started. */
    private <T extends Activity> T open(String route, Class<T> type) {
        // Under Robolectric, navigation() starts nothing. The recorded intent must name the
        // expected class, and is then built into a running, resumed activity.
        ARouter.getInstance().build(route).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ActivityWpsCloudLogInLayoutBinding signInForm(WPSCloudLogInActivity screen, String account,
                                                                 String password) {
        // Fills both fields through the binding and returns it, so the caller can click the login
        // button or refill the fields.
        ActivityWpsCloudLogInLayoutBinding form = binding(screen);
        form.accountEdit.setText(account);
        form.passwordEdit.setText(password);
        return form;
    }


    @Test
    public void rightPasswordSignsInStoresTheSessionAndAnswers10087() throws Exception {
        WPSCloudLogInActivity screen = open("/user/login/WPSCloudLogInActivity", WPSCloudLogInActivity.class);
        signInForm(screen, "ann@example.org", "secret1").loginButton.performClick();
        // The sign-in reply arrives asynchronously, and the screen finishing is the sign that it
        // was handled.
        waitFor(screen::isFinishing);

        assertTrue(screen.isFinishing());
        // On success the sign-in screen sets 10087 as its result code, as the test name says.
        assertEquals(10087, shadowOf(screen).getResultCode());
        String sid = UserPrefs.getInstance().getWpsSid();
        assertTrue(accounts.hasSession(sid));
        assertEquals("ann@example.org", UserPrefs.getInstance().getAccountEmail());
        assertEquals("Ann", UserPrefs.getInstance().getAccountName());
        assertEquals("email:ann@example.org", UserPrefs.getInstance().getLoginModel());

        // A second account signing in keeps the login mode the server sent for it.
        accounts.addAccount("bob@example.org", "secret2", "Bob");
        // open() takes the next started intent, so this is a fresh screen instance and the earlier
        // one is not reused.
        WPSCloudLogInActivity again = open("/user/login/WPSCloudLogInActivity", WPSCloudLogInActivity.class);
        signInForm(again, "bob@example.org", "secret2").loginButton.performClick();
        waitFor(again::isFinishing);
        assertEquals("bob@example.org", UserPrefs.getInstance().getAccountEmail());
        // The stored address and login model now name the second account instead of the first.
        assertEquals("email:bob@example.org", UserPrefs.getInstance().getLoginModel());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreToldAndTheScreenStays() throws Exception {
        WPSCloudLogInActivity screen = open("/user/login/WPSCloudLogInActivity", WPSCloudLogInActivity.class);
        // An empty account field must give the info-empty toast.
        ActivityWpsCloudLogInLayoutBinding form = signInForm(screen, "", "secret1");
        form.loginButton.performClick();
        waitFor(() -> lastToast() != null);
        assertEquals(screen.getString(R.string.home_account_user_info_empty), lastToast());

        form.accountEdit.setText("ann@example.org");
        form.passwordEdit.setText("  ");
        form.loginButton.performClick();
        waitFor(() -> screen.getString(R.string.home_account_user_password_empty).equals(lastToast()));
        assertEquals(screen.getString(R.string.home_account_user_password_empty), lastToast());

        // A known address with the wrong password is refused, and the toast shows the
        // check-account-and-password string.
        form.passwordEdit.setText("wrong");
        form.loginButton.performClick();
        String refused = screen.getString(R.string.home_account_failed_check_account_and_password);
        waitFor(() -> refused.equals(lastToast()));
        assertEquals(refused, lastToast());

        form.accountEdit.setText("nobody@example.org");
        form.passwordEdit.setText("secret1");
        // Resetting the toasts clears the earlier refusal, so the wait below can only be met by a
        // new toast for the unknown address.
        ShadowToast.reset();
        form.loginButton.performClick();
        waitFor(() -> lastToast() != null);
        assertEquals(refused, lastToast());
        assertFalse(screen.isFinishing());
        // After all four failures the screen stays open and no session was stored.
        assertEquals("", UserPrefs.getInstance().getWpsSid());
    }

    @Test
    public void logOutEndsTheSessionClearsItAndAnswers10086() throws Exception {
        WPSCloudLogInActivity signIn = open("/user/login/WPSCloudLogInActivity", WPSCloudLogInActivity.class);
        signInForm(signIn, "ann@example.org", "secret1").loginButton.performClick();
        waitFor(signIn::isFinishing);
        String sid = UserPrefs.getInstance().getWpsSid();

        // The profile screen is opened only after the sign-in above has finished and stored its
        // sid.
        UserInfoActivity profile = open("/user/login/UserInfoActivity", UserInfoActivity.class);
        ((ActivityUserInfoLayoutBinding) binding(profile)).logoutButton.performClick();
        // Logging out first asks for confirmation, and only the positive button goes on to end the
        // session.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(profile::isFinishing);

        assertEquals(10086, shadowOf(profile).getResultCode());
        assertFalse(accounts.hasSession(sid));
        assertEquals("", UserPrefs.getInstance().getWpsSid());
    }

    @Test
    public void registerLinkOpensTheSignUpPageWhoseBridgeSignsIn() throws Exception {
        WPSCloudLogInActivity signIn = open("/user/login/WPSCloudLogInActivity", WPSCloudLogInActivity.class);
        ((ActivityWpsCloudLogInLayoutBinding) binding(signIn)).registerText.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        WebView page = ((ActivityRegisterLayoutBinding) binding(register)).webView;
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(pay.baseUrl() + "/signup.html"));

        // What the page does once the account is made: hands its one-time code to the bridge.
        accounts.addAccount("bob@example.org", "secret2", "Bob");
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("qing");
        bridge.loginCallback(accounts.newCode("bob@example.org"));
        waitFor(register::isFinishing);

        assertTrue(register.isFinishing());
        assertTrue(accounts.hasSession(UserPrefs.getInstance().getWpsSid()));
        assertEquals("bob@example.org", UserPrefs.getInstance().getAccountEmail());
    }

    @Test
    public void thirdPartyButtonOpensTheProvidersPageInTheRegisterScreen() throws Exception {
        // The more layout on the login screen must open a showing ThirdLoginDialog.
        LoginActivity login = open("/user/login/LoginActivity", LoginActivity.class);
        ((ActivityLoginLayoutBinding) binding(login)).moreLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ThirdLoginDialog && dialog.isShowing());
        ThirdLoginDialogBinding buttons = DataBindingUtil.getBinding(
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        // Clicking a provider button must dismiss the dialog at once.
        buttons.twitterButton.performClick();
        assertFalse(dialog.isShowing());

        Intent[] next = new Intent[1];
        // The register screen is started by posted work, so this polls for the next started
        // intent. The assignment inside the lambda keeps the intent it finds.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(RegisterActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(accounts.baseUrl() + "/oauth/twitter.html", next[0].getStringExtra("login_html_url"));
    }

    @Test
    public void reSignOpensTheEmailSignInWithTheStoredAddress() {
        // Stores an address and name as if they were left from an earlier session.
        UserPrefs.getInstance().setAccountEmail("ann@example.org");
        UserPrefs.getInstance().setAccountName("Ann");
        ReSignPDFActivity screen = open("/user/ReSignPDFActivity", ReSignPDFActivity.class);
        ActivityReSignLayoutBinding page = binding(screen);
        assertEquals("ann@example.org", page.emailText.getText().toString());
        page.reSignButton.performClick();

        // Re-signing must start the email sign-in with the stored address in "email_address" and
        // finish the re-sign screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WPSCloudLogInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ann@example.org", next.getStringExtra("email_address"));
        assertTrue(screen.isFinishing());
        // Building the started intent checks that the sign-in form comes up with the address
        // already filled in.
        WPSCloudLogInActivity signIn = Robolectric.buildActivity(WPSCloudLogInActivity.class, next).setup().get();
        assertEquals("ann@example.org",
                ((ActivityWpsCloudLogInLayoutBinding) binding(signIn)).accountEdit.getText().toString());
    }

    /**
     * Signs in through the form, waits for that screen to finish, then opens the profile. The
     * rename and avatar tests use this helper.
     */
    private UserInfoActivity openProfileSignedIn() throws Exception {
        WPSCloudLogInActivity signIn = open("/user/login/WPSCloudLogInActivity", WPSCloudLogInActivity.class);
        signInForm(signIn, "ann@example.org", "secret1").loginButton.performClick();
        waitFor(signIn::isFinishing);
        return open("/user/login/UserInfoActivity", UserInfoActivity.class);
    }

    /**
     * A depth-first search returning the first EditText found, here the rename dialog's only
     * input.
     */
    private static android.widget.EditText findEdit(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void renameCutsNamesOver30AndStoresAShortOne() throws Exception {
        UserInfoActivity profile = openProfileSignedIn();
        ActivityUserInfoLayoutBinding page = binding(profile);
        // Calls the model's rename handler directly with the root view, which must show the rename
        // dialog.
        page.getModel().onRenameClick(page.getRoot());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.EditText input = findEdit(dialog.getWindow().getDecorView());
        // The input itself must cut the 36 characters to the first 30, before anything is saved.
        input.setText("abcdefghijklmnopqrstuvwxyz0123456789");
        assertEquals("abcdefghijklmnopqrstuvwxyz0123", input.getText().toString());

        input.setText("Annie");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Annie".equals(accounts.account("ann@example.org").nickname)
                && "Annie".equals(UserPrefs.getInstance().getAccountName()));
        assertEquals("Annie", accounts.account("ann@example.org").nickname);
        assertEquals("Annie", UserPrefs.getInstance().getAccountName());
    }

    @Test
    public void cropResultUploadsTheAvatarAndStoresItsUrl() throws Exception {
        UserInfoActivity profile = openProfileSignedIn();
        // Writes the bytes to cutcamera.png in the public DCIM directory. mkdirs() is called first
        // so the directory exists in the test's storage.
        java.io.File dcim = android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};
        java.nio.file.Files.write(new java.io.File(dcim, "cutcamera.png").toPath(), png);

        // Delivers request code 1003 with RESULT_OK and no data, the result this test treats as a
        // finished crop.
        profile.onActivityResult(1003, Activity.RESULT_OK, null);
        waitFor(() -> !accounts.account("ann@example.org").pic.isEmpty()
                && accounts.account("ann@example.org").pic.equals(UserPrefs.getInstance().getHeaderUrl()));

        String pic = accounts.account("ann@example.org").pic;
        assertEquals(pic, UserPrefs.getInstance().getHeaderUrl());
        // The upload key is the last path segment of the avatar URL, so ".../avatars/k1" gives
        // "k1".
        String key = pic.substring(pic.lastIndexOf('/') + 1);
        assertTrue(java.util.Arrays.equals(png, accounts.upload(key)));
    }
}
