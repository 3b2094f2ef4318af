/*
 * Runs as a JUnit test under Robolectric only to launch the app by hand, configured entirely by
 * system properties. It first starts local servers and publishes their addresses as system
 * properties. Then it builds a first activity and, hop by hop, each activity the previous one
 * starts, up to ten. The last activity built, or a dialog showing over it, is walked to print its
 * visible text and drawn into a PNG file.
 */
package robolectric.host;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import robolectric.host.servers.AccountServer;
import robolectric.host.servers.CloudServer;
import robolectric.host.servers.DriveServer;
import robolectric.host.servers.DropboxServer;
import robolectric.host.servers.FontServer;
import robolectric.host.servers.PayServer;
import robolectric.host.servers.StatServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: boots the real Application and an activity (the launcher,
 * or -Dstart.activity=CLASS, or -Dstart.route=/arouter/path, with -Dstart.extras=k=v,k=v and
 * -Dstart.data=URI), lets the main looper run, follows the activities it starts (not with
 * -Dstart.stay=true), then prints the activity in front and the text it shows, and writes its screen
 * to -Dstart.png (target/screen.png). The storage permission is granted unless -Dstart.deny=true.
 * The stand-in servers run on loopback for the run, the app's settings pointed at them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Account, pay (with the font store) and cloud share the app's one base URL, in a chain. */
    private static void startServers() throws Exception {
        AccountServer account = new AccountServer();
        account.start();
        PayServer pay = new PayServer();
        pay.start();
        // The chain runs cloud to pay to account, and only cloud's URL is published as the base
        // URL below.
        pay.setFallback(account.baseUrl());
        // The font routes are mounted on pay's own HTTP server, so they are reached under pay's
        // base URL.
        new FontServer().mount(pay.httpServer(), pay.baseUrl());
        CloudServer cloud = new CloudServer().start();
        cloud.setFallback(pay.baseUrl());
        System.setProperty("norvavio.net.baseUrl", cloud.baseUrl());
        new StatServer().startAndPoint();
        DropboxServer dropbox = new DropboxServer("standin").start();
        System.setProperty("norvavio.dropbox.host", dropbox.host());
        System.setProperty("norvavio.dropbox.token", dropbox.token());
        DriveServer drive = new DriveServer("standin").start();
        System.setProperty("norvavio.gdrive.rootUrl", drive.rootUrl());
        System.setProperty("norvavio.gdrive.token", drive.token());
    }

    @Test
    public void start() throws Exception {
        startServers();
        // Boolean.getBoolean is true only when the property is set to "true" in any case; when it
        // is absent, the permissions are granted.
        if (!Boolean.getBoolean("start.deny")) {
            // The user grants the storage permission that the screens ask for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String route = System.getProperty("start.route", "");
        String name = System.getProperty("start.activity", "com.pelveno.editor.check.country.LocalActivity");
        // A non-empty start.route overrides start.activity: ARouter resolves it, and its
        // destination class name replaces the default.
        if (!route.isEmpty()) {
            Postcard postcard = ARouter.getInstance().build(route);
            LogisticsCenter.completion(postcard);
            name = postcard.getDestination().getName();
        }
        // Extras are comma-separated key=value pairs, all put as strings and split at the first
        // '='. For example, "a=1,=x,b,k=p=q" adds a="1" and k="p=q". Pairs with no '=' or a
        // leading '=' are skipped, as is the single empty entry of an unset property.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (!System.getProperty("start.data", "").isEmpty()) {
            intent.setData(Uri.parse(System.getProperty("start.data")));
        }
        Activity front = null;
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // At most ten activities are built; cls is cleared each hop and set again only when a new
        // activity is to be followed.
        for (int hops = 0; cls != null && hops < 10; hops++) {
            intent.setClassName(RuntimeEnvironment.getApplication(), cls.getName());
            try {
                // setup takes the activity through create, start and resume and makes it visible.
                // Idling the main looper then runs posted work, which may start the next activity.
                front = Robolectric.buildActivity(cls, intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                // On failure the chain stops and front keeps the last activity that was built.
                System.out.println("failed: " + cls.getName() + ": " + e);
                break;
            }
            // Starts made from the activity are recorded on its shadow and starts made from the
            // application on the application's shadow, so both are checked.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            cls = null;
            // Only intents naming a component are followed. The started intent itself becomes the
            // next activity's intent, so its extras and data carry over.
            if (next != null && next.getComponent() != null && !Boolean.getBoolean("start.stay")) {
                System.out.println("started: " + next.getComponent().getClassName());
                intent = next;
                cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            }
        }
        System.out.println("front: " + front.getClass().getName() + (front.isFinishing() ? " (finishing)" : ""));
        View root = front.getWindow().getDecorView();
        // A dialog still showing is printed and drawn in place of the activity's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
            root = dialog.getWindow().getDecorView();
        }
        print(root);
        // Each side is at least 1 because createBitmap rejects a zero size; a view that was never
        // laid out (0×0) gives a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png);
    }

    /**
     * Depth-first walk that prints each visible, non-empty TextView. A view that is not VISIBLE is
     * skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
