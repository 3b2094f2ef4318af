/*
 * Shows centred toasts with white text on the public_toast_bg background. Each request cancels the
 * pending request and the visible toast, then posts a ToastTask through ThreadUtil, and the task
 * builds the view when it runs. pendingTask and toast are static, so only the latest request
 * survives.
 */
package cn.norvavio.pdf.share.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvavio.pdf.share.R;
import pdfs.apps.editores.appes.DebugCheck;

public class ToastUtil {

    private static Toast toast;
    private static ToastTask pendingTask;

    private static void postToast(Context context, String message, int duration, boolean alwaysReuse) {
        DebugCheck.check(context);

        cancel();

        pendingTask = new ToastTask();
        // The application context is stored so the posted task holds no activity; the cast needs
        // getApplicationContext to return an Application.
        pendingTask.app = (Application) context.getApplicationContext();
        pendingTask.message = message;
        pendingTask.duration = duration;
        pendingTask.reuse = alwaysReuse;
        ThreadUtil.getInstance().post(pendingTask);
    }

    private static void showToast(Context context, String text, int duration, boolean alwaysReuse) {
        // A new Toast is made unless one exists and reuse is asked for. Every public method here
        // passes false, so each toast is built afresh.
        if (toast == null || !alwaysReuse) {
            toast = new Toast(context);
        }

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setBackgroundResource(R.drawable.public_toast_bg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(textView);
        toast.setDuration(duration);
        toast.show();
    }

    public static void cancel() {
        // Removing the pending task stops a queued toast that has not yet shown; toast.cancel
        // hides the one already on screen.
        ThreadUtil.getInstance().remove(pendingTask);
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void showLong(Context context, int resID) {
        postToast(context, context.getResources().getString(resID), Toast.LENGTH_LONG, false);
    }

    public static void showLong(Context context, String msg) {
        postToast(context, msg, Toast.LENGTH_LONG, false);
    }

    public static void show(Context context, int resID) {
        showShort(context, resID);
    }

    public static void show(Context context, String msg) {
        showShort(context, msg);
    }

    public static void showShort(Context context, int resID) {
        postToast(context, context.getResources().getString(resID), Toast.LENGTH_SHORT, false);
    }

    public static void showShort(Context context, String msg) {
        postToast(context, msg, Toast.LENGTH_SHORT, false);
    }

    private static class ToastTask implements Runnable {
        Application app;
        String message;
        int duration;
        boolean reuse;

        @Override
        public void run() {
            showToast(app, message, duration, reuse);
        }
    }
}
