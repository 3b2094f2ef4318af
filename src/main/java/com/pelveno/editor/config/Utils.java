package com.pelveno.editor.config;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pelveno.editor.init.AdsUtil;
import com.pelveno.editor.init.ToolsAll;
import com.pelveno.editor.removeads.IAPController;

import pdfes.editors.app.AdCenter;
import pdfes.editors.app.AdListener;

/**
 * Puts banner and native ads into containers found by resource name. adKey names the ad unit
 * ("BannerAd@admob", "Native@admob"...). A container is hidden when no ad can be shown: after
 * the remove-ads purchase, when offline, or when the ad SDK has none.
 */
public class Utils {

    public static void initBannerAdMob(Activity activity, String containerName, String adKey) {
        showAd(activity, findContainer(activity, null, containerName), "Banner", adKey);
    }

    public static void initNativeAdMod(Activity activity, String containerName, String adKey) {
        showAd(activity, findContainer(activity, null, containerName), "Native", adKey);
    }

    /** The container is looked up inside view (which may be the container itself). */
    public static void initNativeAdMod(Activity activity, String containerName, String adKey, View view) {
        showAd(activity, findContainer(activity, view, containerName), "Native", adKey);
    }

    public static void initNativeBannerAdMobDialog(Activity activity, String containerName, String adKey, View view) {
        showAd(activity, findContainer(activity, view, containerName), "NativeBanner", adKey);
    }

    private static View findContainer(Activity activity, View parent, String name) {
        if (activity == null) {
            return null;
        }
        int id = ToolsAll.findViewId(activity, name);
        if (id == 0) {
            return null;
        }
        return parent != null ? parent.findViewById(id) : activity.findViewById(id);
    }

    private static void showAd(Activity activity, View container, String format, String adKey) {
        if (!(container instanceof ViewGroup)) {
            return;
        }
        final ViewGroup group = (ViewGroup) container;
        if (IAPController.getIAP(activity) || !AdsUtil.isNetworkAvailable(activity)) {
            group.setVisibility(View.GONE);
            return;
        }
        AdCenter.show(activity, format, adKey, group, new AdListener() {
            @Override
            public void onAdClosed(String placement) {
            }

            @Override
            public void onAdFailed(String placement, String reason) {
                group.setVisibility(View.GONE);
            }
        });
    }
}
