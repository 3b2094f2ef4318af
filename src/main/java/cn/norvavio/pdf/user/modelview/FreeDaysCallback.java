/*
 * Recharge callback for the mine view model's free-day lookup. A success makes the view model show
 * the trial time and logs the entity's free-day count. A failure is ignored, and a network error
 * shows a long no-network toast.
 */
package cn.norvavio.pdf.user.modelview;

import android.util.Log;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.model.TrialInfo;

class FreeDaysCallback implements PayApi.RechargeCallback {
    final MineFragmentModeView modeView;

    FreeDaysCallback(MineFragmentModeView modeView) {
        this.modeView = modeView;
    }

    @Override
    public void onSuccess(TrialInfo entity) {
        modeView.showTrialTime();
        Log.d("click", "entity:  " + entity.getVipFreeDays());
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onNetworkError() {
        // The toast needs both a host reference and an activity; if either is missing, the network
        // error passes without any message.
        if (modeView.hostRef != null) {
            if (modeView.getActivity() != null) {
                ToastUtil.showLong(modeView.getActivity(), modeView.getActivity().getResources().getString(R.string.public_upload_no_net));
            }
        }
    }
}
