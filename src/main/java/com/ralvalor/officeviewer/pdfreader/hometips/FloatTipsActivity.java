/*
 * Shows a floating tip about one file and closes it again. onCreate builds the tip view, makes a
 * main-thread handler, registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS, then reads the path
 * and fromEn extras and shows the tip; onNewIntent repeats the read and show. Each show restarts a
 * six-second timer that fades the tip out and then finishes the activity. A tap on the content
 * opens the file, and a touch outside it or a home-key broadcast finishes at once.
 */
package com.ralvalor.officeviewer.pdfreader.hometips;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.share.analytics.StatManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvalor.officeviewer.pdfreader.hometips.floatview.FloatTip;
import com.ralvalor.officeviewer.pdfreader.hometips.floatview.FloatTipView;

/**
 * 文件悬浮提示页
 */
@Route(path = "/fileradar/FloatTipsActivity")
public class FloatTipsActivity extends Activity implements View.OnClickListener,
        View.OnTouchListener {
    private Handler handler;
    /**
     * One instance is kept so removeCallbacks cancels exactly the runnable that was posted.
     */
    private Runnable hideRunnable = new AutoHideRunnable(this);
    private BroadcastReceiver homeKeyReceiver;
    private FloatTip tipView;
    private String fromSource;
    private String path;

    private void handleIntent(Intent intent) {
        // Extras must be read first, because showTip passes path and fromSource to setup and the
        // click handler uses path.
        readIntentExtras(intent);
        showTip();
    }

    private void readIntentExtras(Intent intent) {
        path = intent.getStringExtra("path");
        fromSource = intent.getStringExtra("fromEn");
    }

    private void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
            homeKeyReceiver = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both turns off the window exit animation, leaving only the view's own
        // fade.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        // Uses the path from the latest intent, as stored by readIntentExtras.
        FileOpener.open(true, path, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipView = createTipView(getIntent());
        setContentView(tipView.getRoot());

        // The handler has to exist before handleIntent, because showTip posts the hide timer on
        // it.
        handler = new Handler(Looper.getMainLooper());
        registerHomeKeyReceiver();
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        unregisterHomeKeyReceiver();
        if (handler != null) {
            // Cancels a pending hide so it cannot run against a destroyed activity.
            handler.removeCallbacks(hideRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that created the activity.
        setIntent(intent);
        handleIntent(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatManager.onPagePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatManager.onPageResume();
    }

    /**
     * Finishes on a touch outside the content. getRawX and getRawY are in screen coordinates, like
     * the rect. Returns false so the root's own touch handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Rect rect = new Rect();
        tipView.getContentView().getGlobalVisibleRect(rect);
        if (!rect.contains(x, y)) {
            finish();
        }
        return false;
    }

    private FloatTip createTipView(Intent intent) {
        // Whatever the type extra, including null, a FloatTipView is built.
        String type = intent.getStringExtra("type");
        if ("bottom".equals(type)) {
            return new FloatTipView(this);
        } else if ("float".equals(type)) {
            return new FloatTipView(this);
        } else {
            return new FloatTipView(this);
        }
    }

    private void registerHomeKeyReceiver() {
        homeKeyReceiver = new HomeKeyReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeKeyReceiver, filter);
    }

    private void showTip() {
        tipView.setup(path, fromSource);
        tipView.getContentView().setOnClickListener(this);
        tipView.getRoot().setOnTouchListener(this);
        // While an animation runs, show is skipped, but setup still runs and the timer is still
        // reset.
        if (!this.tipView.isAnimating()) {
            tipView.show();
        }
        // Removing before posting keeps a single pending hide, so each new intent restarts the
        // full 6000 ms.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 6000);
    }

    /**
     * Called by AutoHideRunnable; if an animation is running it does nothing and is not retried.
     */
    final void hideIfNeeded() {
        if (!this.tipView.isAnimating()) {
            // FinishRunnable runs only after the hide animation ends.
            tipView.hideWithCallback(new FinishRunnable(FloatTipsActivity.this));
        }
    }

    private class HomeKeyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // The null check covers broadcasts that carry no reason extra.
                if (reason != null && reason.equals("homekey")) {
                    // 自己处理逻辑
                    finish();
                }
            }
        }
    }
}
