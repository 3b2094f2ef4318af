/*
 * Main screen that stores itself in a static field, finds four text views by resource name, loads
 * banner and native ads, and wires each view to a screen or dialog. onActivityResult hands the
 * result to the remove-ads billing processor first, then loads the ads and the remove-ads step
 * again, so both reflect whatever the billing flow just returned. funcBackAds shows the
 * ln_back_ads container and passes the activity to BackAdsUtils, which finishes the whole task
 * after a short delay.
 */
package com.pelveno.editor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.widget.SearchView;

import com.pelveno.editor.backapp.BackAdsUtils;
import com.pelveno.editor.config.Utils;
import com.pelveno.editor.init.AdsUtil;
import com.pelveno.editor.init.ToolsAll;
import com.pelveno.editor.moreapp.RemotesMoreApp;
import com.pelveno.editor.rateApp.RateAppDialog;
import com.pelveno.editor.removeads.RemoveAdsDialog;
import com.pelveno.editor.updateapp.UpdateVersionDialog;

public class MainActivity extends AppCompatActivity {

    private SearchView searchView;
    private TextView txtLaS, moreApp, tvRateApp,tvRemoveAds;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so
     * getMainActivity returns null once the screen is gone.
     */
    public static MainActivity mainActivity;

    public static MainActivity getMainActivity() {
        return mainActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initViews, because showAds reads the instance back through
        // getMainActivity rather than using this.
        mainActivity = this;
        setContentView(ToolsAll.getIdLayout(this, "activity_default"));
        transparentStatusAndNavigation();
        initViews();
        initEvent();
        showScanFragment();
        // Offers the update named by the remote config, if it is newer than this version.
        UpdateVersionDialog.showDialogUpdate(this);
    }

    private void transparentStatusAndNavigation() {
        mainActivity = this;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    private void initViews() {
        // Ids are resolved from names at run time; a name absent from the layout gives a null
        // view, and initEvent would then throw when it sets the listener.
        txtLaS = findViewById(ToolsAll.findViewId(this, "txt_las"));
        moreApp = findViewById(ToolsAll.findViewId(this, "more_app"));
        tvRateApp = findViewById(ToolsAll.findViewId(this, "rate_app"));
        tvRemoveAds = findViewById(ToolsAll.findViewId(this,"tv_remove_ads"));
        showAds();
        showRemoveAds();
    }

    private void showRemoveAds() {
        // Runs with the key param_item_processor both at start-up and again after every activity
        // result.
        AdsUtil.loadAndRunads(this, "param_item_processor");
    }

    private void initEvent() {
        txtLaS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, ThreeActivity.class));
            }
        });

        moreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemotesMoreApp.showMoreApp(MainActivity.this);
            }
        });

        tvRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateAppDialog.funcShowRateApp(MainActivity.this, 0);
            }
        });

        tvRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveAdsDialog.showDialogRemoveAds(MainActivity.this);
            }
        });
        tvRemoveAds.setTextSize(16);
    }

    public void showScanFragment() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void showAds() {
        // The banner gets the static instance while the native ad gets this; after onCreate has
        // stored it, both are the same activity.
        Utils.initBannerAdMob(getMainActivity(), "ln_banner", "BannerAd@admob");
        Utils.initNativeAdMod(this, "ln_native", "NativeAd@admob");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees the result before super and before the ads are reloaded, so
        // the reload happens after the purchase result has been handled.
        funcHandleBilling(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        showAds();
        showRemoveAds();
    }

    private void funcHandleBilling(int requestCode, int resultCode, Intent data) {
        try {
            // The getter may return null, in which case the result is skipped; any exception from
            // handling is printed and not rethrown, so the ads still reload.
            if (RemoveAdsDialog.getmBillingProcessor() != null) {
                RemoveAdsDialog.getmBillingProcessor().handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void funcBackAds() {
        // The container is looked up through the static instance, which is only non-null between
        // onCreate and onDestroy.
        LinearLayout linearLayout = findViewById(ToolsAll.findViewId(MainActivity.getMainActivity(), "ln_back_ads"));
        linearLayout.setVisibility(View.VISIBLE);
        BackAdsUtils.funBackBoosterToMain(this);
    }

    @Override
    protected void onDestroy() {
        mainActivity = null;
        Toast.makeText(this, "Exit File!", Toast.LENGTH_SHORT).show();
        super.onDestroy();
    }
}
