/*
 * Wraps a title-less Dialog that shows circle_progress_layout on a transparent window. It is made
 * through Builder, and the constructor creates the dialog at once from the builder's activity.
 * show, dismiss and isShowing pass straight to the dialog. The back listener is read only when a
 * cancel happens, so it can be set after build.
 */
package cn.norvavio.pdf.share.ui.widgets.view.progress;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import cn.norvavio.pdf.share.R;

/**
 * Modal circular loading indicator over an activity. When cancelable, the back key cancels it and
 * the back listener, if set, is told.
 */
public class PDFCircleProgress {

    /**
     * Told when the indicator is cancelled with the back key.
     */
    public interface ProgressListener {
        void onProgressCancelled();
    }

    private final Dialog dialog;
    /**
     * It may stay null; it is checked at cancel time.
     */
    private ProgressListener backListener;

    private PDFCircleProgress(Builder builder) {
        dialog = new Dialog(builder.activity);
        // Android requires this call before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(builder.activity)
                .inflate(R.layout.circle_progress_layout, null, false));
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window leaves only the layout's own drawing visible, without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(builder.cancelable);
        // Touches outside never cancel, even when cancelable, so only the back key does.
        dialog.setCanceledOnTouchOutside(false);
        // This runs on cancel only; a call to dismiss() does not reach the listener.
        dialog.setOnCancelListener(d -> {
            if (backListener != null) {
                backListener.onProgressCancelled();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setBackListener(ProgressListener listener) {
        this.backListener = listener;
    }

    public static class Builder {
        private Activity activity;
        /**
         * It defaults to false, so the back key does nothing unless setCancelable(true) is called.
         */
        private boolean cancelable;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call to build makes a new, separate dialog.
         */
        public PDFCircleProgress build() {
            return new PDFCircleProgress(this);
        }
    }
}
