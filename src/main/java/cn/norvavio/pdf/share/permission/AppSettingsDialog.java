package cn.norvavio.pdf.share.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Explains that a permission can only be granted in the app settings now. The positive button
 * opens this app's settings page for a result with request code {@link #SETTINGS_REQUEST_CODE};
 * the negative button reports through the listener given to the builder.
 */
public class AppSettingsDialog {

    /**
     * Request code of the settings page; PermissionsActivity re-checks when it returns.
     */
    public static final int SETTINGS_REQUEST_CODE = 16061;

    private final Activity activity;
    private final String title;
    private final String rationale;
    private final String positiveButton;
    private final DialogInterface.OnClickListener negativeListener;

    private AppSettingsDialog(AppSettingsDialogBuilder builder) {
        this.activity = builder.activity;
        this.title = builder.title;
        this.rationale = builder.rationale;
        this.positiveButton = builder.positiveButton;
        this.negativeListener = builder.negativeListener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
                })
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .show();
    }

    public static class AppSettingsDialogBuilder {
        private final Activity activity;
        private String title;
        private String rationale;
        private String positiveButton;
        private DialogInterface.OnClickListener negativeListener;

        public AppSettingsDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public AppSettingsDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AppSettingsDialogBuilder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public AppSettingsDialogBuilder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        /**
         * Called when the dialog is declined.
         */
        public AppSettingsDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
