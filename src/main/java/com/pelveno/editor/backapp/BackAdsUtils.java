/*
 * Shows a back overlay inside the ln_back_full_ads layout and keeps it open for 1.5 seconds with a
 * CountDownTimer. After that it closes the overlay and finishes the activity and its whole task.
 * Any exception skips the delay and finishes at once.
 */
package com.pelveno.editor.backapp;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.pelveno.editor.init.ToolsAll;

public class BackAdsUtils {
    public static void funBackBoosterToMain(Activity activity) {
        try {
            LinearLayout lnAdsView = activity.findViewById(ToolsAll.findViewId(activity, "ln_back_full_ads"));
            if (null != lnAdsView) {
                lnAdsView.setVisibility(View.VISIBLE);
            }
            final BackAdsView backAdsView = BackAdsView.fromXmlLayoutHome(activity, lnAdsView);
            backAdsView.openLayoutHome();
            // Ticks every 500 ms do nothing; only onFinish at 1500 ms acts.
            new CountDownTimer(1500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    backAdsView.closeLayoutHome();
                    activity.finish();
                    activity.finishAffinity();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
            activity.finishAffinity();
        }
    }
}
