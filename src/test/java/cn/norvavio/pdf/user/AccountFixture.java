package cn.norvavio.pdf.user;

import android.Manifest;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavio.pdf.share.UserPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.PayServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account, subscription and payment tests set up and tear down: the account and pay stand-ins on
 * loopback with the setting pointed at them, the stored user, and the waits and looks at the screens they share.
 */
public final class AccountFixture {

    private AccountFixture() {
    }

    /**
     * Clears the stored user, grants the storage permission the screens ask for, starts the account and pay
     * stand-ins and points the app at the pay one, which hands what it does not serve to the account one.
     */
    public static void startServers(AccountServer accounts, PayServer pay) throws IOException {
        UserPrefs.getInstance().clearAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        accounts.start();
        pay.start();
        pay.setFallback(accounts.baseUrl());
        System.setProperty("norvavio.net.baseUrl", pay.baseUrl());
    }

    /** Takes the setting back and stops the pay and account stand-ins. */
    public static void stopServers(AccountServer accounts, PayServer pay) {
        System.clearProperty("norvavio.net.baseUrl");
        pay.stop();
        accounts.stop();
    }

    /** Stores a session the account stand-in opened for the address, as a finished sign-in does. */
    public static void signIn(AccountServer accounts, String email) {
        UserPrefs.getInstance().setWpsSid(accounts.openSession(email));
        UserPrefs.getInstance().setAccountEmail(email);
    }

    /** Runs the main looper until the condition holds (or 10 s are over), then once more. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, or null where none was shown. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** The data binding of the layout a screen shows. */
    public static <B extends ViewDataBinding> B binding(Activity screen) {
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }
}
