/*
 * Shows an update prompt for the app, driven by the first entry of
 * ConfigFlurry.mListUpdateVersion. The static showDialogUpdate decides whether to show the dialog
 * and whether the update is forced, and stores that in a cancel flag before calling show().
 * onCreate then reads the flag, inflates the layout by name, fills in the title and text, and
 * wires both buttons to onClick. The OK button opens the entry's URL through showUpdateApp. The
 * Cancel button and dismissDialogUpdate close the dialog only when the flag allows it.
 */
package com.pelveno.editor.updateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelveno.editor.activities.MainActivity;
import com.pelveno.editor.config.Utils;
import com.pelveno.editor.init.ConfigFlurry;
import com.pelveno.editor.init.ToolsAll;
import com.pelveno.editor.removeads.IAPController;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    private String mContent, mUrlAppUpdate;
    private Activity mainActivity;

    private Context mContext;

    private TextView tvNameApp, tvContentVersion, tvCancelUpdateVersion, tvOkeUpdateVersion;

    private onEventClick mOnEventClick;

    /**
     * True means the user may close the dialog, which is the non-forced case; false means it stays
     * up. It must be set before show(), because onCreate reads it once for setCancelable.
     */
    private boolean isCheckForceDismiss = false;

    public UpdateVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Only this constructor sets mainActivity, which onCreate needs for the display width, so
     * showDialogUpdate uses this one.
     */
    public UpdateVersionDialog(Context context, String content, String urlAppUpdate, Activity activity) {
        super(context);
        mContext = context;
        mContent = content;
        mUrlAppUpdate = urlAppUpdate;
        mainActivity = activity;
    }

    public void setOnEventClick(onEventClick onEventClick) {
        this.mOnEventClick = onEventClick;
    }

    public boolean isCheckForceDismiss() {
        return isCheckForceDismiss;
    }

    public void setCheckForceDismiss(boolean checkForceDismiss) {
        isCheckForceDismiss = checkForceDismiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ToolsAll.getIdLayout(mContext, "dialog_update_version"));
        Display display = mainActivity.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Makes the dialog as wide as the activity's display.
        params.width = display.getWidth();
        getWindow().setAttributes(params);

        // Outside touches never close it; with a forced update the back key does not either.
        setCanceledOnTouchOutside(false);
        setCancelable(isCheckForceDismiss());

        tvNameApp = (TextView) findViewById(ToolsAll.findViewId(mContext, "tv_name_app"));
        tvContentVersion = (TextView) findViewById(ToolsAll.findViewId(mContext, "tv_content_update_version_dialog"));
        tvCancelUpdateVersion = (TextView) findViewById(ToolsAll.findViewId(mContext, "btn_cancel_update_version_dialog"));
        tvOkeUpdateVersion = (TextView) findViewById(ToolsAll.findViewId(mContext, "btn_oke_update_version_dialog"));

        // The title comes from the first list entry, so the list must not be empty whenever the
        // dialog is shown.
        tvNameApp.setText(ConfigFlurry.mListUpdateVersion.get(0).getTitle());
        tvContentVersion.setText(mContent);

        initEvent();
    }

    private void initEvent() {
        tvOkeUpdateVersion.setOnClickListener(this);
        tvCancelUpdateVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Cancel does nothing for a forced update, which leaves Update as the only way out.
        if (view.getId() == tvCancelUpdateVersion.getId()) {
            if (isCheckForceDismiss()) {
                dismiss();
            }
        } else if (view.getId() == tvOkeUpdateVersion.getId()) {
            // The URL is read again from the list entry rather than from mUrlAppUpdate.
            showUpdateApp(mContext, ConfigFlurry.mListUpdateVersion.get(0).getUrl());
        }
    }

    public static void showDialogUpdate(Activity mainActivity) {
        // The version compared against is fixed at 1, and only the first list entry is checked; an
        // empty list shows nothing. For example, versionCode 3 with status 1 shows the dialog, and
        // with isForce true the flag becomes false, so back, an outside touch and Cancel all leave
        // it open.
        int version = 1;
        if (ConfigFlurry.mListUpdateVersion.size() == 0) {
        } else if (ConfigFlurry.mListUpdateVersion.get(0).getVersionCode() > version
                && ConfigFlurry.mListUpdateVersion.get(0).getStatus() == 1) {
            UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(mainActivity,
                    ConfigFlurry.mListUpdateVersion.get(0).getDes(),
                    ConfigFlurry.mListUpdateVersion.get(0).getUrl(), mainActivity);
            if (ConfigFlurry.mListUpdateVersion.get(0).isForce()) {
                updateVersionDialog.setCheckForceDismiss(false);
            } else {
                updateVersionDialog.setCheckForceDismiss(true);
            }

            updateVersionDialog.show();
        }
    }

    /**
     * Người dùng có thể force update app này hoặc cho phép update app hay không.
     */
    public void dismissDialogUpdate() {
        // Closes only a non-forced dialog, but the native banner is set up in either case.
        if (isCheckForceDismiss()) {
            dismiss();
        }
        showNativeBanner();
    }


    /**
     * Chuyển đến CH play để update app.
     */
    public void showUpdateApp(Context mContext, String urlAppUpdate) {
        Uri uri = Uri.parse(urlAppUpdate);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(intent);
            // The dialog closes only after startActivity returns without throwing.
            dismiss();
        } catch (ActivityNotFoundException e) {
            // On ActivityNotFoundException a second ACTION_VIEW intent for the same URL is tried;
            // if that also throws, a short toast is shown and the stack trace is printed.
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlAppUpdate)));
            } catch (Exception e1) {
                Toast toast = Toast.makeText(mContext, "Unable to find market app",
                        Toast.LENGTH_SHORT);
                toast.show();
                e1.printStackTrace();
            }
        }
    }


    /**
     * ads
     */
    public void showNativeBanner() {
        // This is skipped when there is no main activity. Otherwise the container is found in this
        // dialog's layout, hidden when the in-app purchase check returns true, and passed to the
        // ad helper in both cases.
        if (MainActivity.getMainActivity() != null) {
            LinearLayout linearLayout = (LinearLayout) findViewById(ToolsAll.findViewId(MainActivity.getMainActivity(),
                    "ln_native_ad_back_app_dialog"));

            if (IAPController.getIAP(MainActivity.getMainActivity())) {
                linearLayout.setVisibility(View.GONE);
            }
            Utils.initNativeBannerAdMobDialog(MainActivity.getMainActivity(), "ln_native_ad_back_app_dialog", "Native@admob",
                    linearLayout);
        }
    }


    /**
     * Callback for dismiss and update clicks, stored in mOnEventClick through setOnEventClick.
     */
    public interface onEventClick {
        void onClickDismiss();

        void onClickUpdate();
    }
}
