package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.ui.widgets.share.view.PortraitBottomDialog;

/**
 * The first option picks a portrait from the gallery, and the second takes one with the camera
 * (after the camera permission).
 */
class PortraitDialogListener implements PortraitBottomDialog.OnOptionClickListener {
    final UserInfoModel model;

    PortraitDialogListener(UserInfoModel model) {
        this.model = model;
    }

    @Override
    public void onFirstOption() {
        model.pickFromGallery();
    }

    @Override
    public void onSecondOption() {
        model.requestCameraAccess();
    }
}
