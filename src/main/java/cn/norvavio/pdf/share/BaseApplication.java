/*
 * Sets up the process-wide application object. Before the base context is attached, it moves an
 * old external folder into the configured root directory. onCreate then publishes the instance,
 * applies the debug or release-test extras, builds storage paths and logging, runs the startup
 * initializers and finally sets up the ARouter router. Other code reaches the application through
 * the static getInstance, so nothing may call that before onCreate. It also resolves and caches
 * the install channel, and exposes build-flavor switches whose base values describe a plain
 * release build.
 */
package cn.norvavio.pdf.share;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import ext.editores.appes.flags.StartupFlags;

import lib.channel.editores.appes.ChannelReader;
import com.alibaba.android.arouter.launcher.ARouter;
import app.bootstrap.AppBootstrap;
import app.bootstrap.SingletonDispatcher;

import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;
import cn.norvavio.pdf.share.init.task.StartupInitializer;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.LogUtil;
import cn.norvavio.pdf.share.util.ReleaseTestHelper;
import cn.norvavio.pdf.share.util.StoragePaths;

import java.io.File;

public class BaseApplication extends Application {
    /**
     * Assigned only in onCreate and never reset, so it stays null until the application has been
     * created.
     */
    private static BaseApplication sInstance;
    /**
     * Assigned only in the debug branch of onCreate, so it stays null in a plain release build.
     */
    private SingletonDispatcher refWatcher;
    private StoragePaths mSdcardManager;
    private String mChannel;
    private static final String RELEASE = "release";

    private static final String RELEASE_TEST = "release_test";

    public BaseApplication() {
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static SingletonDispatcher getRefWatcher(Context context) {
        // Throws ClassCastException if the application context is not a BaseApplication, and
        // returns null when onCreate skipped the debug setup.
        BaseApplication application = (BaseApplication)context.getApplicationContext();
        return application.refWatcher;
    }

    private void initARouter() {
        if (this.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }

        // ARouter.init reads sInstance, so this must run after onCreate has assigned it.
        ARouter.init(sInstance);
    }

    private void initialize() {
        AppContextHolder.init(this);
        StartupInitializer.start();
        AppConfigRegistry.getInstance((Context)this).init();
        if (DeviceUtil.shouldAdaptScreen()) {
            DensityUtil.init();
        }

    }

    private SingletonDispatcher setupLeakCanary() {
        // Uses the shared INSTANCE when AppBootstrap reports enabled for this application,
        // otherwise asks AppBootstrap for a dispatcher.
        return AppBootstrap.isEnabled(this) ? SingletonDispatcher.INSTANCE : AppBootstrap.getDispatcher(this);
    }

    private void unifiedRootDir() {
        // Called from attachBaseContext, so it relies only on static Environment paths and never
        // on this context.
        File file = Environment.getExternalStorageDirectory();
        if (file != null && file.canRead()) {
            String[] files = (new File(Environment.getExternalStorageDirectory().getAbsolutePath())).list();

            // Only the first entry named exactly "wps pdf" is handled, and the break ends the scan
            // after it.
            for (String name : files) {
                if ("wps pdf".equals(name)) {
                    File oldFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wps pdf");
                    if (oldFile.exists()) {
                        // The folder moves in two renames, first to a sibling "wps_pdf_tmp" and
                        // then to the root path. If the second rename fails, the folder is left
                        // under the temporary name.
                        File newFile = new File(oldFile.getParentFile().getAbsolutePath().concat(File.separator).concat("wps_pdf_tmp"));
                        if (oldFile.renameTo(newFile)) {
                            newFile.renameTo(new File(AppConfigRegistry.getRootDirPath()));
                        }
                    }
                    break;
                }
            }

        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext, while no base context is attached yet.
        this.unifiedRootDir();
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    public String getChannel() {
        // Looks in the cached field first, then the "channel" preference, then ChannelReader, and
        // saves whatever the reader finds. A null from the reader becomes "Undefine" in memory
        // only, so the next process asks the reader again.
        if (this.mChannel == null) {
            SharedPreferences sp = this.getPreferences();
            String channel = sp.getString("channel", (String)null);
            if (channel == null) {
                channel = ChannelReader.getChannel(this.getApplicationContext());
                if (channel != null) {
                    sp.edit().putString("channel", channel).apply();
                } else {
                    channel = "Undefine";
                }
            }

            this.mChannel = channel;
        }

        return this.mChannel;
    }

    public SharedPreferences getPreferences() {
        // Opens a private (mode 0) file named after the class's full name,
        // cn.norvavio.pdf.share.BaseApplication.
        return this.getSharedPreferences(BaseApplication.class.getName(), 0);
    }

    public StoragePaths getSDCardManager() {
        return this.mSdcardManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned before anything else because ARouter.init and UserPrefs read it through
        // getInstance().
        sInstance = this;
        // The base isDebug and isReleaseTest both return false, so either branch runs only when a
        // subclass overrides them.
        if (this.isDebug()) {
            this.setStrictMode();
            this.refWatcher = this.setupLeakCanary();
        } else if (this.isReleaseTest()) {
            new ReleaseTestHelper(this);
        }

        if (!StartupFlags.isSet()) {
        }

        // Storage paths are built before LogUtil, which writes into their log directory, and
        // before initialize.
        this.mSdcardManager = StoragePaths.getInstance(this);
        LogUtil.init(this.mSdcardManager.getLogDir(), "log", 1);
        // AppContextHolder, StartupInitializer and AppConfigRegistry are all set up before
        // ARouter.init.
        this.initialize();
        this.initARouter();
    }

    protected void setStrictMode() {
        // The thread policy permits everything, so disk or network use on the main thread is not
        // flagged. The VM policy detects every check but only logs it.
        StrictMode.setThreadPolicy((new android.os.StrictMode.ThreadPolicy.Builder()).permitAll().build());
        StrictMode.setVmPolicy((new android.os.StrictMode.VmPolicy.Builder()).detectAll().penaltyLog().build());
    }

    /**
     * UserPrefs builds version-keyed preference names from getVersionCode, so with this base value
     * the prefix is "1".
     */
    public int getVersionCode() {
        return 1;
    }

    public String getVersionName() {
        return "1.0";
    }

    public boolean isCNVersionFromPackage() {
        return false;
    }

    public boolean isDebug() {
        return false;
    }

    public boolean isReleaseTest() {
        return false;
    }

    public boolean isRelease() {
        return true;
    }
}
