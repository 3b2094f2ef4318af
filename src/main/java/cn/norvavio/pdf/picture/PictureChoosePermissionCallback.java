/*
 * Routes the result of the camera permission request back to ChoosePictureActivity: success calls
 * onPermissionGranted to show the chosen fragment, while denial or cancel finishes the activity.
 */
package cn.norvavio.pdf.picture;

import cn.norvavio.pdf.share.permission.PermissionListenerAdapter;

class PictureChoosePermissionCallback extends PermissionListenerAdapter {
    final ChoosePictureActivity activity;

    PictureChoosePermissionCallback(ChoosePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onSuccess() {
        activity.onPermissionGranted();
    }

}
