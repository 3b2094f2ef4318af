package cn.norvavio.pdf.share.permission;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.share.R;

/**
 * What to ask for and the texts of the dialogs around it. Built by {@link Builder} (callers also
 * use it under the name {@link PermissionRequestBuilder}); texts left empty get the defaults.
 */
public class PermissionRequest {

    /**
     * Request code of every permission request; results are matched against it.
     */
    private static final int REQUEST_CODE = 0x2a1;

    private String[] permissions;
    private String title;
    private String rationale;
    private String settingsRationale;
    private String positiveButtonText;
    private String settingsButtonText;
    private int requestCode = REQUEST_CODE;

    private PermissionRequest() {
    }

    public String[] getPermissions() {
        return permissions;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Text of the explanation dialog shown before asking again.
     */
    public String getRationale() {
        return rationale;
    }

    /**
     * Text of the dialog that leads to the app settings, once the system no longer asks.
     */
    public String getSettingsRationale() {
        return settingsRationale;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getSettingsButtonText() {
        return settingsButtonText;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {
        private String[] permissions = new String[0];
        private String title;
        private String rationale;
        private String settingsRationale;

        public Builder setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /**
         * Same as setRationale.
         */
        public Builder setMessage(String message) {
            return setRationale(message);
        }

        /**
         * Text for the settings dialog, shown when the system no longer asks.
         */
        public Builder setRationaleAskAgain(String rationaleAskAgain) {
            this.settingsRationale = rationaleAskAgain;
            return this;
        }

        /**
         * Same as setRationaleAskAgain.
         */
        public Builder setDeniedMessage(String deniedMessage) {
            return setRationaleAskAgain(deniedMessage);
        }

        public PermissionRequest build(Context context) {
            PermissionRequest request = new PermissionRequest();
            request.permissions = permissions;
            request.title = TextUtils.isEmpty(title) ? context.getString(R.string.permission_title) : title;
            request.rationale = rationale == null ? "" : rationale;
            request.settingsRationale = TextUtils.isEmpty(settingsRationale)
                    ? request.rationale : settingsRationale;
            request.positiveButtonText = context.getString(android.R.string.ok);
            request.settingsButtonText = context.getString(R.string.permission_rationale_setting);
            return request;
        }
    }

    /**
     * The builder under the name some callers use.
     */
    public static class PermissionRequestBuilder extends Builder {
    }
}
