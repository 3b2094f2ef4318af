/*
 * Handles a broadcast that carries an install referrer. The "referrer" extra, a query string, is
 * split into key/value pairs in a JSONObject. Its utm_source value is saved to UserPrefs as the
 * install source and, for a fixed set of known values, also reported to ShareTracker as an event.
 * Missing extras, an empty referrer or a referrer without utm_source end the call with nothing
 * recorded.
 */
package com.ralvalor.officeviewer.pdfreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String referrer = extras.getString("referrer");
            if (TextUtils.isEmpty(referrer)) {
                return;
            }

            JSONObject refer = parseReferrer(referrer);
            try {
                // getString throws JSONException when utm_source is absent, so trackInstallSource
                // is skipped and the exception is only printed.
                String campaign = refer.getString("utm_source");
                trackInstallSource(campaign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Splits on "&" and then on "=" without URL-decoding. Example: "utm_source=radar&utm_medium=x"
     * becomes {"utm_source":"radar","utm_medium":"x"}. A part with no value, such as "a" or "a=",
     * is dropped; "a=b=c" keeps only "b"; and a repeated key keeps its last value.
     */
    private JSONObject parseReferrer(String referrer) {
        JSONObject tracking = new JSONObject();

        String[] params = referrer.split("&");

        for (String keypair : params) {

            String[] kp = keypair.split("=");

            for (int n = 0; n < kp.length; n++) {
                try {
                    // Pairs need at least a key and a value; shorter splits add nothing.
                    if (kp.length >= 2) {
                        tracking.put(kp[0], kp[1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return tracking;
    }

    /**
     * The source is stored before any matching, so unknown values are still kept in UserPrefs.
     * Only the listed exact, case-sensitive values also send an event, each with the event code
     * and label written beside it.
     */
    private void trackInstallSource(String campaign) {
        UserPrefs.getInstance().setInstallFrom(campaign);
        if (campaign.equals("WPSPDFhome")) {
            ShareTracker.getInstance().trackEvent(199, "pdfhomeinstall");
        } else if (campaign.equals("WPSPDFtool")) {
            ShareTracker.getInstance().trackEvent(199, "pdftoolinstall");
        } else if (campaign.equals("WPSPDFtoolPage")) {
            ShareTracker.getInstance().trackEvent(199, "pdftoolpageinstall");
        } else if (campaign.equals("Fillhome")) {
            ShareTracker.getInstance().trackEvent(200, "fillhomeinstall");
        } else if (campaign.equals("Filldoc")) {
            ShareTracker.getInstance().trackEvent(200, "filldocinstall");
        } else if (campaign.equals("Fillmoreapp")) {
            ShareTracker.getInstance().trackEvent(200, "fillmoreappinstall");
        } else if (campaign.equals("wpsdec")) {
            ShareTracker.getInstance().trackEvent(204, "toolsinstall");
        } else if (campaign.equals("wpsweboffice")) {
            ShareTracker.getInstance().trackEvent(205, "webofficeinstall");
        } else if (campaign.equals("webtools")) {
            ShareTracker.getInstance().trackEvent(206, "webtoolsinstall");
        } else if (campaign.equals("radar")) {
            ShareTracker.getInstance().trackEvent(206, "wpsradar");
        } else if (campaign.equals("wpswebsite")) {
            ShareTracker.getInstance().trackEvent(206, "wpswebsite");
        } else if (campaign.equals("menuedit")) {
            ShareTracker.getInstance().trackEvent(206, "wpsmenu");
        } else if (campaign.equals("topedit")) {
            ShareTracker.getInstance().trackEvent(206, "wpsedittop");
        } else if (campaign.equals("boardedit")) {
            ShareTracker.getInstance().trackEvent(206, "wpseditdown");
        }
    }
}
