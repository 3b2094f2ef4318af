/*
 * Recharge callback for the editor dialog's trial request. A success hides the load progress and
 * shows a trial-granted toast. A failure shows a trial-failed toast and then hides the progress.
 */
package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.model.TrialInfo;

class TrialPermissionCallback implements PayApi.RechargeCallback {
    final RalvaLorDialogMV editorDialog;

    TrialPermissionCallback(RalvaLorDialogMV editorDialog) {
        this.editorDialog = editorDialog;
    }

    @Override
    public void onSuccess(TrialInfo entity) {
        editorDialog.getActivity().dismissLoadProgress();
        ToastUtil.showLong(editorDialog.getActivity(), editorDialog.getActivity().getString(R.string.pdf_user_member_permission_trial_permission));
    }

    @Override
    public void onFailure() {
        ToastUtil.showLong(editorDialog.getActivity(), editorDialog.getActivity().getString(R.string.pdf_user_member_permission_trial_failed));
        editorDialog.getActivity().dismissLoadProgress();
    }

    @Override
    public void onNetworkError() {
        // The no-network string comes from the shared module's resources rather than this module's
        // R, unlike the two toasts above.
        ToastUtil.showLong(editorDialog.getActivity(), editorDialog.getActivity().getResources().getString(cn.norvavio.pdf.share.R.string.public_upload_no_net));
    }
}
