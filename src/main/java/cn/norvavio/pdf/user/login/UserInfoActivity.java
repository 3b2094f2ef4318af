/*
 * Shows the user profile and changes its avatar. A camera shot or a gallery pick returns through
 * onActivityResult and goes to the model for cropping; the cropped image is shown, broadcast
 * locally and uploaded by UploadAvatarTask. Off the main thread, uploadAvatar fetches an upload
 * token, uploads the file with it and asks the server to crop the stored image. On an "ok" reply
 * it copies the refreshed picture URL into UserPrefs and saves the user info through
 * UserInfoRepository.
 */
package cn.norvavio.pdf.user.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.network.http.HttpRequests;
import cn.norvavio.pdf.share.network.http.request.GetBuilder;
import cn.norvavio.pdf.share.network.http.request.PostStringBuilder;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;
import cn.norvavio.pdf.share.network.upload.FileUploader;
import cn.norvavio.pdf.share.network.upload.UploadTokenInfo;
import cn.norvavio.pdf.share.network.util.RequestHeaders;
import pdfs.apps.common.util.concurrent.TaskExecutor;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.widgets.image.crop.CropUriHelper;
import cn.norvavio.pdf.share.userinfo.UserInfoRepository;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.share.util.UriUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.ActivityUserInfoLayoutBinding;
import cn.norvavio.pdf.user.modelview.UserInfoModel;

import com.alibaba.android.arouter.facade.annotation.Route;

import okhttp3.Response;

import java.io.File;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/user/login/UserInfoActivity")
public class UserInfoActivity extends BaseActivity {

    private ActivityUserInfoLayoutBinding binding;
    private UserInfoModel model;

    @Override
    protected void initView() {
        model = new UserInfoModel(this);
        binding.setModel(model);
        //初始化头像
        String wpsSid = UserPrefs.getInstance().getWpsSid();
        // The avatar is looked up by the stored session id and drawn into the bound image view.
        model.setAvatar(wpsSid, binding.avatarImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1001 and 1003 read fixed files in the public DCIM folder (head.jpg and
        // cutcamera.png), while 1002 resolves the picked image's path from the returned URI; any
        // other code does nothing.
        switch (requestCode) {
            // 拍照修改头像
            case 1001: {
                try {
                    if (resultCode == RESULT_OK) {
                        File file = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM), "head.jpg");
                        // Only a RESULT_OK shot is cropped, so a cancelled shot leaves the avatar
                        // unchanged, and an IllegalArgumentException while building the URI shows
                        // a toast instead.
                        model.cropImage(CropUriHelper.getFileUri(this, file));
                    }
                    break;
                } catch (IllegalArgumentException e) {
                    ToastUtil.showShort(this, "image file is not exist!");
                }
                break;
            }
            // 本地相册修改头像
            case 1002: {
                String imagePath;
                try {
                    if (resultCode == RESULT_OK && data != null) {
                        imagePath = UriUtil.getPath(this, data.getData());
                        // If no path can be resolved from the returned URI, nothing is cropped.
                        if (!TextUtils.isEmpty(imagePath)) {
                            File file = new File(imagePath);
                            model.cropImage(CropUriHelper.getFileUri(this, file));
                        }
                    }
                    break;
                } catch (IllegalArgumentException e) {
                    ToastUtil.showShort(this, "image file is not exist!");
                }
                break;
            }
            // 裁剪后的头像
            case 1003: {
                if (resultCode == RESULT_OK) {
                    try {
                        File file = new File(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM), "cutcamera.png");
                        // The cropped file is shown at once, before the upload, so a failed upload
                        // only shows a toast and keeps the local image on screen.
                        FontPreviewLoader.loadImageFile(this, file, binding.avatarImage, FontPreviewLoader.fileOptions());
                        //同步首页头像
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                        Intent intent = new Intent("com.pelveno.wps.local_broadcast");
                        // The file path goes out under "icon_path", so a receiver of this action
                        // can show the same image.
                        intent.putExtra("icon_path", file.getPath());
                        localBroadcastManager.sendBroadcast(intent);
                        //上传头像
                        String userId = UserPrefs.getInstance().getAccountEmail();
                        // The task's main-thread callbacks show and dismiss the progress indicator
                        // around the background upload.
                        TaskExecutor.execute(new UploadAvatarTask(userId, file), new Void[0]);
                    } catch (IllegalArgumentException e) {
                        ToastUtil.showShort(this, "image file is not exist!");
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 10001) {
            // The photo is taken only when the first two requested permissions were both granted
            // for request 10001.
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                model.takePhoto();
            }
        }
    }

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_info_layout);
        setupToolBar(binding.toolbar, true);
        binding.toolbar.setOnLeftButtonClickListener(v -> finish());
        binding.toolbar.setOnRightButtonTextClickListener(v -> openClearUserPage());
    }

    private void openClearUserPage() {
        // Logs the delete-profile tap before routing to the clear-user page.
        ShareLogger.logEvent("Center", "profile",
                R.string.als_homepage_delete);
        ARouter.getInstance().build("/login/ClearUserActivity").navigation();
    }

    /**
     * An inner class, so it can call the activity's progress, toast and upload methods directly.
     */
    class UploadAvatarTask extends AsyncTask<Void, Void, Boolean> {
        private String userId;
        private File avatarFile;

        public UploadAvatarTask(String userId, File avatarFile) {
            this.userId = userId;
            this.avatarFile = avatarFile;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return uploadAvatar(userId, avatarFile);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadProgress(false);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            dismissLoadProgress();
            // aBoolean is uploadAvatar's result. It is false on a missing token, a failed upload,
            // a crop reply other than "ok", or a runtime exception.
            if (!aBoolean) {
                ToastUtil.showShort(UserInfoActivity.this,
                        UserInfoActivity.this.getResources().getString(R.string.home_account_upload_failed));
            }
        }
    }

    private String fetchUploadToken(String userId) {
        // Example: user id "u1" gives "/api/user/u1/avatar/uptoken". The headers are computed from
        // this URL with no body.
        String uploadTokenUrl = String.format("%s%s%s", "/api/user/", userId, "/avatar/uptoken");
        RequestBuilder request = HttpRequests.get();
        request.url(uploadTokenUrl);

        ((GetBuilder) request).headers(RequestHeaders.create(uploadTokenUrl, null));

        // A blocking call; it is reached only from uploadAvatar inside doInBackground, so it runs
        // off the main thread.
        String responseStr = ((GetBuilder) request).build().executeString();
        return responseStr;
    }

    private boolean uploadAvatar(String userId, File file) {
        try {
            String tokenData = fetchUploadToken(userId);
            // An empty or null token reply ends the upload before any file is sent.
            if (TextUtils.isEmpty(tokenData)) {
                return (false);
            }

            UploadTokenInfo uploadInfo = UploadTokenInfo.fromJsonObject(tokenData);
            FileUploader uploadDataToServer = new FileUploader();
            Response response = uploadDataToServer.upload(uploadInfo, file, null);

            if (response == null || !response.isSuccessful()) {
                return false;
            }
            boolean ret = false;

            if (response.isSuccessful()) {
                // The key returned with the upload token names the uploaded object, and the crop
                // request refers to it.
                String cutData = cropAvatar(userId, uploadInfo.key);
                JsonParser cutJsonObj = new JsonParser();
                JsonObject obj = cutJsonObj.parse(cutData).getAsJsonObject();
                String cutResult = obj.get("result").getAsString();
                if (cutResult.equals("ok")) {
                    // Re-reads the current user's info; its picture becomes the header URL that
                    // ReSignPDFActivity later shows.
                    UserInfoItem tmpUserInfo = UserInfoRepository.getInstance().getUserInfo(
                            UserPrefs.getInstance().getWpsSid());
                    UserPrefs.getInstance().setHeaderUrl(tmpUserInfo.getPic());
                    UserInfoRepository.getInstance().updateUserInfo(tmpUserInfo, new UserInfoUpdateCallback(this));
                    ret = true;

                }
            }

            return ret;
        } catch (RuntimeException e) {
            // A reply that is not the expected JSON (or none at all) fails the upload.
            e.printStackTrace();
        }

        return false;
    }

    private String cropAvatar(String userId, String key) {
        // The body asks for a 250 by 250 region at 0,0 of the image named by key, and the headers
        // are computed over the same JSON string that is sent as the body.
        String cutUri = String.format("%s%s%s", "/api/user/", userId, "/avatar");
        JsonObject cutDataForReq = new JsonObject();
        cutDataForReq.addProperty("userid", userId);
        cutDataForReq.addProperty("height", 250);
        cutDataForReq.addProperty("width", 250);
        cutDataForReq.addProperty("x", 0);
        cutDataForReq.addProperty("y", 0);
        cutDataForReq.addProperty("key", key);
        RequestBuilder request = HttpRequests.postString();
        request.url(cutUri);

        ((PostStringBuilder) request).headers(RequestHeaders.create(cutUri, cutDataForReq.toString()));
        ((PostStringBuilder) request).mediaType(HttpRequests.MEDIA_TYPE);
        ((PostStringBuilder) request).content(cutDataForReq.toString());
        String responseStr = ((PostStringBuilder) request).build().executeString();
        return responseStr;
    }

}
