package cn.norvavio.pdf.share.ui.widgets.sharelist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.ui.widgets.share.view.ShareDialog;
import cn.norvavio.pdf.share.ui.widgets.sharelist.uri.ShareUris;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.model.ShareTarget;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.util.ShareTargetLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The share targets for one file and the full panel of them. Targets are the activities that take
 * ACTION_SEND of the file's MIME type, in the order the system gives, followed by the cloud
 * drives: WPS Cloud always (the sheet signs in first when needed), Dropbox, Google Drive and
 * OneDrive when linked. Cloud entries have no package or class; the opener handles them by label.
 */
public class ShareBuilder {
    private final Context context;
    private final String mimeType;
    private final int backgroundResId;
    private final int titleColor;
    private final int lineColor;
    private final File file;
    private final boolean sendEnabled;
    private List<ShareTarget> appTargets;

    private ShareBuilder(Builder builder) {
        this.context = builder.context;
        this.mimeType = builder.mimeType;
        this.backgroundResId = builder.backgroundResId;
        this.titleColor = builder.titleColor;
        this.lineColor = builder.lineColor;
        this.file = builder.file;
        this.sendEnabled = builder.sendEnabled;
    }

    private List<ShareTarget> getAppTargets() {
        if (appTargets == null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType(mimeType);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            appTargets = ShareTargetLoader.fromResolveInfos(infos, pm, !sendEnabled);
        }
        return appTargets;
    }

    /** App targets first, then the cloud drives; a new list on each call. */
    public List<ShareTarget> getTargets() {
        List<ShareTarget> targets = new ArrayList<>(getAppTargets());
        targets.add(cloudTarget(R.drawable.wps_cloud_uplod_logo, R.string.public_wps_cloud_title));
        UserPrefs prefs = UserPrefs.getInstance();
        if (prefs.hasDropBoxToken()) {
            targets.add(cloudTarget(R.drawable.dropbox, R.string.public_documents_drop_box_title));
        }
        if (prefs.isNotifyOn()) {
            targets.add(cloudTarget(R.drawable.google_drive,
                    R.string.public_documents_google_drive_title));
        }
        if (prefs.isOneDrive()) {
            targets.add(cloudTarget(R.drawable.one_drive,
                    R.string.public_documents_one_drive_title));
        }
        return targets;
    }

    private ShareTarget cloudTarget(int iconResId, int labelResId) {
        ShareTarget target = new ShareTarget();
        target.setIcon(context.getResources().getDrawable(iconResId));
        target.setLabel(context.getString(labelResId));
        return target;
    }

    /**
     * Shows a new panel with all app targets and returns it; its container is ready for menu rows.
     */
    public Dialog getDialog() {
        ShareDialog dialog = new ShareDialog(context,
                R.style.Theme_Design_Light_BottomSheetDialog, this, getAppTargets());
        dialog.show();
        return dialog;
    }

    /** Sends the file to one app target through the chooser, as the share sheet does. */
    public void send(Context from, ShareTarget target) {
        if (TextUtils.isEmpty(target.getPackageName())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if ("com.tencent.mobileqq".equalsIgnoreCase(target.getPackageName())
                && "com.tencent.mobileqq.activity.JumpActivity".equalsIgnoreCase(
                target.getClassName())) {
            intent.putExtra(Intent.EXTRA_STREAM, ShareUris.getUri(file, "com.tencent.mobileqq"));
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, ShareUris.getUri(file, ShareUris.KEY_OTHER));
        }
        intent.setClassName(target.getPackageName(), target.getClassName());
        from.startActivity(Intent.createChooser(intent, ""));
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public static class Builder {
        private final Context context;
        private String mimeType = "*/*";
        private int backgroundResId = Integer.MIN_VALUE;
        private int titleColor = Integer.MIN_VALUE;
        private int lineColor = Integer.MIN_VALUE;
        private File file;
        private boolean sendEnabled = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        /** Colour of the panel's labels; Integer.MIN_VALUE keeps the default. */
        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /** Colour of the panel's divider; Integer.MIN_VALUE keeps the default. */
        public Builder setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        /** Whether this app itself is listed among the targets (it is unless set false). */
        public Builder setSendEnabled(boolean sendEnabled) {
            this.sendEnabled = sendEnabled;
            return this;
        }

        public ShareBuilder build() {
            return new ShareBuilder(this);
        }
    }
}
