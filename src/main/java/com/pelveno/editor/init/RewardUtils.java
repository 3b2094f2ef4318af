package com.pelveno.editor.init;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import pdfes.editors.app.AdCenter;
import pdfes.editors.app.AdListener;

/**
 * Screen that shows a rewarded ad and closes when it is over. When no ad is available the user
 * is told so.
 */
public class RewardUtils extends Activity {
    private static final String PLACEMENT_REWARD = "reward";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdCenter.show(this, "Rewarded", PLACEMENT_REWARD, null, new AdListener() {
            @Override
            public void onAdClosed(String placement) {
                finish();
            }

            @Override
            public void onAdFailed(String placement, String reason) {
                Toast.makeText(RewardUtils.this, "No video available", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
