/*
 * Application class that initialises the shared services in a fixed order: database manager,
 * context and preference holders, logging, the service registry and initializer, and statistics in
 * non-debug builds. A static instance is kept for other code. getInstance(Application) can also
 * build one by hand, attaching the given application as its base context and running onCreate. It
 * also supplies the version code and name.
 */
package com.ralvalor.officeviewer.pdfreader;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import base.extra.editores.appes.data.TokenResult;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.StatManager;
import cn.norvavio.pdf.share.database.DatabaseManager;
import cn.norvavio.pdf.share.service.init.ServiceInitializer;
import cn.norvavio.pdf.share.service.init.ServiceRegistry;
import cn.norvavio.pdf.share.util.ContextHolder;
import cn.norvavio.pdf.share.util.PreferenceStore;

import com.facebook.R;
import com.ralvalor.officeviewer.pdfreader.hooks.PlaceholderHooks;

import pdfs.apps.base.log.Logger;
import pdfs.apps.common.util.concurrent.TaskExecutor;

public class MyApplication extends BaseApplication {

    private static MyApplication sInstance;
    /**
     * Builds an instance only when none exists and an application is supplied. onCreate then
     * stores it in sInstance, and synchronized stops two callers from each creating one.
     */
    public static synchronized MyApplication getInstance(Application application) {
        if (sInstance == null && application != null) {
            sInstance = new MyApplication();
            sInstance.attachBaseContext(application);
            sInstance.onCreate();
        }
        return sInstance;
    }


    private void initialize() {
        SettingsTracker.getInstance().release(this);
        PlaceholderHooks.initialize();
        // Called only to create the database manager; the returned instance is not kept.
        DatabaseManager.getInstance(this);
        ContextHolder.init(this);
        PreferenceStore.init(this);
        ShareLogger.init(this, true);
        ServiceRegistry.init(this);
        ServiceInitializer.init(this);
        String stat = getString(R.string.stat_app_key);
        // Statistics start only in non-debug builds, using the stat_app_key string and the
        // channel.
        if (!isDebug()) {
            StatManager.init(this, stat, getChannel(), false);
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PlaceholderHooks.attach();
    }

    @Override
    public void onCreate() {
        // Debug logging is switched off before super.onCreate runs.
        Logger.setDebug(false);
        super.onCreate();
        // sInstance is set before initialize, so code run during initialisation can already reach
        // it through getInstance.
        sInstance = this;
        initialize();
        getToken();
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so this executor shutdown does not
        // run on real devices.
        TaskExecutor.shutdown();
    }
    public static MyApplication getInstance() {
        // Null until onCreate or getInstance(Application) has run.
        return sInstance;
    }
    @Override
    public int getVersionCode() {
        return 140;
    }

    @Override
    public String getVersionName() {
        return "1.2.3";
    }



    private void getToken() {
    }

    private static void onTokenResult(String tag, TokenResult tokenResult) {
    }

    private static void logTokenError(String tag, Exception e) {
        Log.w(tag, "getInstanceId failed", e.getCause());
    }
}
