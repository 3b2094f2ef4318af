/*
 * Hosts the picture-picking flow reached through its router path. onCreate reads the scan_fragment
 * extra into scanType, then asks for the camera permission with a rationale chosen by that type.
 * When the permission is granted, it shows the matching fragment and then starts the picture
 * session; a denied or cancelled request finishes the activity instead. setLoadingVisible toggles
 * a loading overlay, and onDestroy clears the picture, cache and session managers and deletes the
 * temporary directory.
 */
package cn.norvavio.pdf.picture;

import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;
import cn.norvavio.pdf.picture.constant.PictureConstants;
import cn.norvavio.pdf.picture.databinding.PictureActivityBinding;
import cn.norvavio.pdf.picture.core.PictureCacheManager;
import cn.norvavio.pdf.picture.core.PictureManager;
import cn.norvavio.pdf.picture.session.PictureSessionManager;
import cn.norvavio.pdf.share.permission.PermissionRequest;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import pdfs.apps.common.util.FileSizeFormatter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

@Route(path = "/picture/scaner/ChoosePictureActivity")
public class ChoosePictureActivity extends BaseActivity {
    static {
        // Runs once, when the class is first loaded and before any instance exists, so the module
        // manager is initialized before onCreate.
        new PDFModuleMgr().initialize();
    }

    private PictureActivityBinding binding;
    /**
     * -1 means no fragment, and showFragment adds nothing for it; onCreate replaces it with the
     * scan_fragment extra.
     */
    private int scanType = -1;

    @Override
    protected void setBindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.pdf_picture_activity_layout);
    }

    @Override
    protected void initView() {

    }

    public void setLoadingVisible(boolean vis) {
        // Leaves the views alone once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        View lv = binding.loadingLayout;
        if (vis) {
            RequestOptions mRequestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            FontPreviewLoader.load(this, R.drawable.loading, binding.loadingImage, mRequestOptions);
            lv.setVisibility(View.VISIBLE);
            // The listener's onClick does nothing, so the visible overlay takes taps instead of
            // letting them reach the views beneath it.
            lv.setOnClickListener(new ChoosePictureClickListener(this));
        } else {
            lv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean isSupportImmersionBarInActivity() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        // getExtras() must be non-null here; getInt returns 0 when the key is absent, and 0
        // matches no branch in showFragment.
        scanType = getIntent().getExtras().getInt("scan_fragment");
        requestCameraPermission();
    }


    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {

        // Type 2 (camera) gets the scan wording and any other type gets the gallery wording, but
        // the camera permission is requested in both cases.
        String content = this.getString(scanType == 2 ?
                R.string.pdf_picture_permission_scan : R.string.pdf_picture_permission_gallery);
        PermissionRequest.PermissionRequestBuilder builder = new PermissionRequest.PermissionRequestBuilder();
        builder.setPermissions(new String[]{"android.permission.CAMERA"});
        builder.setRationale(content);
        builder.setDeniedMessage(content);
        // The callback calls onPermissionGranted on success and finishes the activity on denial or
        // cancel.
        requestPermissions(builder.build(this), new PictureChoosePermissionCallback(this));
    }


    /**
     * 动态请求权限授权成功
     */
    final void onPermissionGranted() {
        showFragment(scanType);
        PictureSessionManager.getInstance().start();
    }

    public void showFragment(int fragment_flag) {
        Fragment fragment = null;
        // Example: 1 and 3 both load AllPictureFragment through the router and 2 loads
        // CameraFragment; -1, 0 or any other value leaves fragment null, so nothing is added.
        if (fragment_flag != -1) {
            if (fragment_flag == 1) { // 相册调用
                fragment = (Fragment) ARouter.getInstance().build("/picture/AllPictureFragment").navigation();
            } else if (fragment_flag == 2) { // 相机调用
                fragment = (Fragment) build("/picture/CameraFragment").navigate();
            } else if (fragment_flag == 3) {
                fragment = (Fragment) build("/picture/AllPictureFragment").navigate();

            }

        }
        if (fragment != null) {
            addFragment(R.id.pdf_choose_picture_content, fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared picture state, the cache, the temporary files and the session built
        // up while this activity ran.
        PictureManager.getInstance().clear();

        PictureCacheManager.getInstance().clear();
        FileSizeFormatter.delete(PictureConstants.TEMP_DIR);
        PictureSessionManager.getInstance().clear();
    }
}
