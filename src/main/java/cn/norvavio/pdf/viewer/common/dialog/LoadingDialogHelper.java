package cn.norvavio.pdf.viewer.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import cn.norvavio.pdf.viewer.manager.ViewerManager;

/**
 * At most one loading spinner over the current reader. show() does nothing without a reader or
 * while the spinner is up.
 * <p>
 * Also imported as cn.norvavio.pdf.viewer.common.loading.LoadingDialogHelper; common.dialog is the
 * package most callers import.
 */
public final class LoadingDialogHelper {
    private static Dialog dialog;

    private LoadingDialogHelper() {
    }

    public static void show() {
        Activity activity = ViewerManager.getInstance().getReader();
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(new ProgressBar(activity));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void hide() {
        dismiss();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the window may already be gone with its activity
            }
            dialog = null;
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
