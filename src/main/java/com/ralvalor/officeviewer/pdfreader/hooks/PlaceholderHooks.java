package com.ralvalor.officeviewer.pdfreader.hooks;

/**
 * Start-up hook points of the application: attach() runs from attachBaseContext and initialize()
 * from onCreate. This build hooks nothing in, so both are empty.
 */
public final class PlaceholderHooks {

    private PlaceholderHooks() {
    }

    public static void attach() {
    }

    public static void initialize() {
    }
}
