/*
 * Non-cancellable confirmation dialog as wide as the activity's display that reports its two
 * buttons through an onFuncCheckCountry callback. The callback must be set before a button is
 * pressed, since onClick calls it without a null check. Cancel dismisses the dialog before calling
 * onFinishCountryLocal. OK only calls onCheckCountryLocal, so the listener has to dismiss it.
 */
package com.pelveno.editor.check.country;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelveno.editor.init.ToolsAll;

public class CheckCountryDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvCancelCountryVersion, tvOkeCountryVersion;
    private onFuncCheckCountry mOnFuncCheckCountry;
    private Activity activity;

    public interface onFuncCheckCountry {
        public void onCheckCountryLocal();
        public void onFinishCountryLocal();
    }

    public void setOnFuncCheckCountry(onFuncCheckCountry mOnFuncCheckCountry) {
        this.mOnFuncCheckCountry = mOnFuncCheckCountry;
    }

    public CheckCountryDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor sets activity, which setWindowMgr needs to read the display width
     * during onCreate.
     */
    public CheckCountryDialog(Context context, Activity mainActivity) {
        super(context);
        mContext = context;
        this.activity = mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ToolsAll.getIdLayout(mContext, "dialog_check_country"));
        setWindowMgr();
        initViews();
        initEvent();
    }

    private void setWindowMgr() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
        // Taps outside and the back key are both blocked, so the dialog closes only through its
        // buttons or the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initViews() {
        tvCancelCountryVersion = findViewById(ToolsAll.findViewId(mContext, "tv_cancel_dialog_country"));
        tvOkeCountryVersion = findViewById(ToolsAll.findViewId(mContext, "tv_ok_dialog_country"));
    }

    private void initEvent() {
        tvCancelCountryVersion.setOnClickListener(this);
        tvOkeCountryVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by view id, so the two resource names must resolve to
        // distinct ids.
        if (v.getId() == tvCancelCountryVersion.getId()) {
            this.dismiss();
            mOnFuncCheckCountry.onFinishCountryLocal();
        } else if (v.getId() == tvOkeCountryVersion.getId()) {
            mOnFuncCheckCountry.onCheckCountryLocal();
        }
    }

}
