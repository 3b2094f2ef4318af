package com.flurry.android;

/**
 * Stand-in for Flurry remote config's listener (com.flurry.android:config), which is not served.
 */
public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchNoChange();

    void onFetchError(boolean isRetrying);

    void onActivateComplete(boolean isCache);
}
