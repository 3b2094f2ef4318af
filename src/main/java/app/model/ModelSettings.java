package app.model;

import android.content.Context;

import app.model.config.ConfigHelper;
import app.model.core.Model;
import app.model.core.ModelFactory;

public class ModelSettings {
    private static Context appContext;
    private static boolean initialized;
    private static boolean ready;
    private static String serverUrl;
    private static boolean verbose;
    private static boolean testServer;

    /**
     * Stores the context. A non-null config also sets the URL, params and headers. initialized
     * becomes true even when config is null.
     */
    public static void init(Context context, ModelConfig config) {
        appContext = context;
        if (config != null) {
            setServerUrl(config.getServerUrl());
            ConfigHelper.apply(config.getParams());
            ConfigHelper.apply(config.getHeaders());
        }
        initialized = true;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Static synchronized, so model creation is serialized across all callers.
     */
    public static synchronized <T extends Model> T createModel(Context context, ModelFactory.ModelType type) {
        return ModelFactory.create(context, type);
    }

    /**
     * Nothing in this class assigns ready, so this is always false.
     */
    public static boolean isReady() {
        return ready;
    }

    /** Base URL of the model server (scheme and host), or null for the built-in host. */
    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        ModelSettings.serverUrl = serverUrl;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static void setVerbose(boolean verbose) {
        ModelSettings.verbose = verbose;
    }

    /**
     * Never assigned in this class, so this returns false and ModelUrls uses the production host
     * unless a server URL is set.
     */
    public static boolean isTestServer() {
        return testServer;
    }
}
