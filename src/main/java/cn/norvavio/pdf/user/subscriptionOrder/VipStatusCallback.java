/*
 * Receives the server's membership expiry for PDFMineSubscriptionFragment, hides the host's
 * loading progress and redraws the fragment's subscription card. Every path casts the host to
 * BaseFragmentActivity and reads the fragment's resources.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.util.DateUtils;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.PayApi;

import java.util.Date;

class VipStatusCallback implements PayApi.ExpireCallback {
    final PDFMineSubscriptionFragment fragment;

    VipStatusCallback(PDFMineSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(long expiry) {
        ((BaseFragmentActivity) fragment.getActivity()).dismissLoadProgress();
        // expiry is compared with System.currentTimeMillis and passed to Date, so it is in epoch
        // milliseconds; an expiry equal to now counts as expired.
        if (expiry > System.currentTimeMillis()) {
            fragment.binding.subscriptionCard.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.fill_sign_subscription_bg));
            String vipEndTime = DateUtils.format(new Date(expiry));
            // Same text layout as refreshVipStatus: label, a space, the date, then the maturity
            // label.
            fragment.binding.vipStatusText.setText(String.format("%s %s%s",
                    fragment.getActivity().getResources().getString(R.string.pdf_user_member_permission_vip_time),
                    vipEndTime,
                    fragment.getActivity().getResources().getString(R.string.pdf_user_member_permission_vip_maturity)
            ));
        } else {
            fragment.binding.subscriptionCard.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.fill_sign_subscription_gray_bg));
            fragment.binding.vipStatusText.setText(fragment.getActivity().getResources()
                    .getString(R.string.pdf_user_member_permission_no_vip_subscription));
            // Only the expired case shows a toast; a valid expiry just redraws the card.
            ToastUtil.showShort(fragment.getContext(), fragment.getResources().getString(R.string.pdf_user_member_permission_no_recoverable));
        }
    }

    /**
     * Failure leaves the card as it was and only hides progress and shows the toast.
     */
    @Override
    public void onFailure() {
        ((BaseFragmentActivity) fragment.getActivity()).dismissLoadProgress();
        ToastUtil.showShort(fragment.getContext(), fragment.getResources().getString(R.string.pdf_user_member_permission_no_recoverable));
    }

    @Override
    public void onNetworkError() {
        // Same as onFailure, except the toast comes before progress is hidden.
        ToastUtil.showShort(fragment.getContext(), fragment.getResources().getString(R.string.pdf_user_member_permission_no_recoverable));
        ((BaseFragmentActivity) fragment.getActivity()).dismissLoadProgress();
    }
}
