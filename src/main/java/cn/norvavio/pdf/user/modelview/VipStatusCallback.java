/*
 * Expire callback for the mine view model that turns a membership expiry time into view state. An
 * expiry later than now marks the user as a member and fills the expiry and member-time texts.
 * Otherwise the member flags are cleared and the free-day check runs with the default text.
 * Failures are ignored, and network errors show a toast.
 */
package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.util.DateUtils;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.PayApi;

import java.util.Date;

class VipStatusCallback implements PayApi.ExpireCallback {
    final String defaultText;
    final MineFragmentModeView modeView;
    VipStatusCallback(MineFragmentModeView modeView, String defaultText) {
        this.modeView = modeView;
        this.defaultText = defaultText;
    }

    @Override
    public void onSuccess(long time) {

        // The time is compared with System.currentTimeMillis, so it is read as epoch milliseconds;
        // an expiry exactly equal to now counts as expired.
        if (time > System.currentTimeMillis()) {
            String timeStr = DateUtils.format(new Date(Long.valueOf(time)));

            modeView.isMember.set(true);
            modeView.showMemberInfo.set(true);
            modeView.showTrial.set(true);

            // 权益过期时间
            modeView.expireText.set(String.format("%s%s", timeStr, modeView.getActivity().getResources().getString(R.string.pdf_user_member_permission_vip_maturity)));
            // 会员时长
            modeView.memberTimeText.set(String.format("%s %s", modeView.getActivity().getResources().getString(R.string.pdf_user_member_permission_member_time), timeStr));

        } else {
            modeView.isMember.set(false);
            modeView.showTrial.set(false);
            modeView.showMemberInfo.set(false);
            modeView.checkVipFreeDays(defaultText);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onNetworkError() {
        if (modeView.hostRef != null) {
            if (modeView.getActivity() != null) {
                ToastUtil.showLong(modeView.getActivity(), modeView.getActivity().getResources().getString(cn.norvavio.pdf.share.R.string.public_upload_no_net));
            }
        }
    }
}
