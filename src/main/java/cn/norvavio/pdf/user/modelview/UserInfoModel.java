/*
 * Backs the user profile screen: observable name, email and phone fields, avatar changes, renaming
 * and logout. Tapping the avatar opens a bottom dialog whose choices lead to takePhoto or
 * pickFromGallery; both dismiss that dialog, so onAvatarClick must have run first. Their results,
 * like cropImage's, come back to the activity under request codes 1001, 1002 and 1003. Logout
 * passes through a non-cancelable confirmation dialog before logout shows progress and hands the
 * work to UserApi. The camera path starts from a permission request whose outcome goes to
 * PermissionResultListener.
 */
package cn.norvavio.pdf.user.modelview;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.databinding.ObservableField;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.userinfo.UserInfoRepository;
import cn.norvavio.pdf.share.permission.PermissionListenerAdapter;
import cn.norvavio.pdf.share.permission.PermissionRequest;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.activity.PermissionsActivity;
import cn.norvavio.pdf.share.ui.dialog.DialogHelper;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.ui.widgets.share.view.PortraitBottomDialog;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.UserApi;
import cn.norvavio.pdf.user.login.UserInfoActivity;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;

public class UserInfoModel extends BaseViewModel<BaseActivity> {
    /**
     * Created fresh on each avatar click and dismissed by takePhoto and pickFromGallery.
     */
    PortraitBottomDialog bottomDialog;
    public ObservableField<String> emailField = new ObservableField<>();
    public ObservableField<String> nameField = new ObservableField<>();
    public ObservableField<String> phoneField = new ObservableField<>();
    /**
     * The DCIM/head.jpg file the camera writes into; photoUri is the URI handed to the camera for
     * it.
     */
    private File photoFile;
    private Uri photoUri;
    private SoftReference<UserInfoActivity> userInfoActivityRef;

    public UserInfoModel(UserInfoActivity activity) {
        super(activity);
        this.userInfoActivityRef = new SoftReference<>(activity);
    }

    final void requestCameraAccess() {
        requestCameraPermission(new PermissionResultListener(this));
    }

    // Opens the system gallery directly when it is one of exactly two pickers
    private Intent buildGalleryIntent() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Lists every activity that answers the pick intent, with no match flags.
        List<ResolveInfo> galleryInfo = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        // With exactly two handlers, the first whose package name contains "gallery" is pinned as
        // the target and the intent wrapped in a chooser. Any other count, such as three handlers,
        // or no such package returns the plain intent.
        if (galleryInfo.size() == 2) {
            Iterator<ResolveInfo> it = galleryInfo.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ResolveInfo resolveInfo = it.next();
                if (resolveInfo.activityInfo.packageName.contains("gallery")) {
                    intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                    intent = Intent.createChooser(intent, null);
                    break;
                }
            }
        }
        return intent;
    }

    private void showLogoutDialog() {
        // Not cancelable, so it closes only through a button; -2 is
        // DialogInterface.BUTTON_NEGATIVE, recolored with the disabled-alert color. Cancel does
        // nothing more, while confirm goes to UserInfoClickListener.
        DialogHelper.createMessageDialog(getActivity(), null, getActivity().getResources().getString(R.string.home_account_user_dialog_title), 0).getBuilder().setCancelable(false).setButtonTextColor(-2, R.color.public_alert_disenable_color).setNegativeButton(getActivity().getResources().getString(R.string.home_account_user_dialog_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(getActivity().getResources().getString(R.string.home_account_user_dialog_button_confirm), new UserInfoClickListener(this)).show();
    }

    public void pickFromGallery() {
        this.bottomDialog.dismiss();
        ShareLogger.logEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo_gallery);
        getActivity().startActivityForResult(buildGalleryIntent(), 1002);
    }

    final void logout(String text) {
        // Progress is shown before the request; the outcome goes to LogoutCallback.
        getActivity().showLoadProgress(false);
        ShareLogger.logEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_login_out);
        UserApi.logout(text, new LogoutCallback(this));
    }

    public void onLogoutClick(View view) {
        showLogoutDialog();
    }

    public void onAvatarClick(View view) {
        ShareLogger.logEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo);
        this.bottomDialog = new PortraitBottomDialog();
        // The listener receives the dialog's choice between camera and gallery.
        this.bottomDialog.setListener(new PortraitDialogListener(this));
        this.bottomDialog.show(getActivity().getSupportFragmentManager(), PortraitBottomDialog.class.getSimpleName());
    }

    public void takePhoto() {
        this.bottomDialog.dismiss();
        ShareLogger.logEvent("Center", "profile", R.string.als_wps_pdf_user_login_profile_photo_camera);
        Intent camera;
        // head.jpg is deleted and recreated so the camera writes into a fresh empty file; an
        // IOException is only printed and the camera is still started.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        this.photoFile = new File(file, "head.jpg");
        try {
            if (this.photoFile.exists()) {
                this.photoFile.delete();
            }
            this.photoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // From API 24 a file URI passed to another app throws FileUriExposedException, so a
        // FileProvider content URI is used and flag 1 (FLAG_GRANT_READ_URI_PERMISSION) grants
        // access. The authority must match the ".fileProvider" provider declared for this package.
        if (Build.VERSION.SDK_INT >= 24) {
            camera = new Intent("android.media.action.IMAGE_CAPTURE");
            camera.addFlags(1);
            this.photoUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProvider", this.photoFile);
        } else {
            camera = new Intent("android.media.action.IMAGE_CAPTURE");
            this.photoUri = Uri.fromFile(this.photoFile);
        }
        // "output" is MediaStore.EXTRA_OUTPUT, so the photo is written to photoFile instead of
        // being returned as a thumbnail.
        camera.putExtra("output", this.photoUri);
        getActivity().startActivityForResult(camera, 1001);
    }

    private void loadAvatar(String path, ImageView avatarView) {
        String avatarUrl = UserPrefs.getInstance().getAvatarUrl();
        // The stored avatar URL goes to the repository together with a callback that holds the
        // view and path to update.
        UserInfoRepository.getInstance().loadUserInfo(new UserInfoLoadCallback(this, avatarView, path), avatarUrl);
    }

    public void setAvatar(String path, ImageView avatarView) {
        loadAvatar(path, avatarView);
        ARouter.getInstance().inject(this);
    }

    public void onRenameClick(View view) {
        Context context = view.getContext();
        // Prefilled with the current name and limited to 30 characters on one line; OK goes to
        // RenameDialogListener and cancelling just dismisses.
        DialogHelper.createInputDialog(context, context.getResources().getString(R.string.public_rename)).getBuilder().setInputText(this.nameField.get(), true).setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(30)}).setSingleLine(true).setButton(context.getString(android.R.string.ok), new RenameDialogListener(this), -1).setNegativeButtonRes(android.R.string.cancel, null).setOnCancelListener(DialogInterface::dismiss).show();
    }

    public void requestCameraPermission(PermissionListenerAdapter listener) {
        // The soft reference must still hold the activity, or the request call below throws.
        PermissionsActivity activity = this.userInfoActivityRef.get();
        PermissionRequest.Builder builder = new PermissionRequest.Builder();
        // Only CAMERA is requested; the listener receives the outcome.
        builder.setPermissions(new String[]{"android.permission.CAMERA"});
        builder.setMessage("");
        builder.setTitle("");
        activity.requestPermissions(builder.build(this.userInfoActivityRef.get()), listener);
    }

    public void cropImage(Uri uri) {
        try {
            // Crops the image at uri into DCIM/cutcamera.png, recreated empty first, and returns
            // under request code 1003. If creating the file throws IOException, the crop activity
            // is never started.
            Intent intent = new Intent("com.android.camera.action.CROP");
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File out = new File(file, "cutcamera.png");
            if (out.exists()) {
                out.delete();
            }
            out.createNewFile();
            Uri cimera = Uri.fromFile(out);
            // A null uri leaves the intent without source data.
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (cimera != null) {
                intent.putExtra("output", cimera);
            }
            // 2 and 1 are the write and read URI grant flags, letting the crop app read the source
            // and write the output.
            intent.addFlags(2);
            intent.addFlags(1);
            intent.putExtra("crop", true);
            // Fixes a square 1:1 crop scaled to 250 by 250 pixels; return-data false sends the
            // result to the output file instead of an extra.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 250);
            intent.putExtra("outputY", 250);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            getActivity().startActivityForResult(intent, 1003);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
