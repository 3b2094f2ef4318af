/*
 * Shows the signed-in account's membership state and lets the user open orders, open the privilege
 * page or restore a purchase. Restore runs as a chain: recoverPurchase shows progress and queries
 * products with this fragment as callback, onUnconsumed consumes each unconsumed record,
 * onPayStatus reacts to each consume, and queryVipExpiry asks the server for the expiry, which
 * VipStatusCallback draws onto this fragment's binding. The starting state comes from UserPrefs
 * through refreshVipStatus in onViewCreated.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.userinfo.UserInfoRepository;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.DateUtils;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import cn.norvavio.pdf.share.util.LoginNavigator;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.FragmentPdfSubscriptionLayoutBinding;
import cn.norvavio.pdf.user.payment.PayUtils;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.subscriptionOrder.callback.OrderCallbacks;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norvavio.mobile.modulepay.callback.PayStatusCallback;
import com.norvavio.mobile.modulepay.callback.UnconsumedCallback;
import com.norvavio.mobile.modulepay.model.PurchaseOrder;
import com.norvavio.mobile.modulepay.model.PurchaseRecord;
import com.norvavio.mobile.modulepay.model.UnconsumedRecord;
import com.norvavio.mobile.modulepay.task.BasePayManager;

import java.util.Date;
import java.util.List;

/**
 * 我的订阅界面
 */
@Route(path = "/user/subscriptionOrder/subscription/PDFMineSubscriptionFragment")
public class PDFMineSubscriptionFragment extends BaseFragment<FragmentPdfSubscriptionLayoutBinding>
        implements UnconsumedCallback, PayStatusCallback {
    private OrderCallbacks orderCallback;
    /**
     * Created in onViewCreated, and again by recoverPurchase if null; onUnconsumed consumes
     * records through it.
     */
    private BasePayManager payHelper;

    private void bindClickListeners() {
        binding.orderButton.setOnClickListener(v -> {
            if (!DownloadStateUtil.checkAvailable(getActivity(), true)) return;

            if (orderCallback != null) {
                // The simple class name is the source tag. The order page only checks it against
                // FontMainFragment, so this screen gets queryAllOrders.
                orderCallback.showMessage(PDFMineSubscriptionFragment.class.getSimpleName());
            }
        });

        binding.privilegeButton.setOnClickListener(v -> {
            if (orderCallback != null) {
                orderCallback.dismiss();
            }
        });

        binding.restoreButton.setOnClickListener(v -> {
            if (!DownloadStateUtil.checkAvailable(getActivity(), true)) return;

            if (TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
                LoginNavigator.startLogin(getActivity(), 10002);
            } else {
                // Restore is offered only when the stored membership end is already past; an end
                // one hour ahead shows the not-recoverable toast instead.
                final long endTime = UserPrefs.getInstance().getMemberTime();
                if (endTime < System.currentTimeMillis()) {
                    recoverPurchase();
                } else {
                    ToastUtil.showShort(getContext(), getResources().getString(R.string.pdf_user_member_permission_no_recoverable));
                }
            }
        });
    }

    private void loadUserInfo() {
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
            String path = UserPrefs.getInstance().getAccountEmail();
            UserInfoRepository.getInstance().loadUserInfo(new MineUserInfoListener(this), path);
        } else {
            binding.userNameText.setText(getActivity().getResources().getString(R.string.home_account_user_sign_status));
            final RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            FontPreviewLoader.loadImage(getActivity(), R.drawable.defult_header, binding.avatarImage, options);
        }
    }

    private void refreshVipStatus() {
        final UserPrefs prefs = UserPrefs.getInstance();
        // The stored account name shows at once, and loadUserInfo may later replace it with the
        // nickname.
        String title = prefs.getAccountName();
        if (!TextUtils.isEmpty(title)) {
            binding.userNameText.setText(title);
        }
        long endTime = prefs.getMemberTime();
        // Both bounds must hold: the clock is past getNowTime and before the end. With getNowTime
        // 1000 and end 5000, a clock of 2000 is VIP, while 6000 or 500 is not.
        if (System.currentTimeMillis() > prefs.getNowTime() && endTime > System.currentTimeMillis()) {
            binding.subscriptionCard.setBackground(getActivity().getResources().getDrawable(R.drawable.fill_sign_subscription_bg));
            String vipEndTime = DateUtils.format(new Date(endTime));
            // The text reads label, a space, the end date, then the maturity label with no space
            // before it.
            binding.vipStatusText.setText(String.format("%s %s%s",
                    getActivity().getResources().getString(R.string.pdf_user_member_permission_vip_time),
                    vipEndTime,
                    getActivity().getResources().getString(R.string.pdf_user_member_permission_vip_maturity)
            ));
        } else {
            binding.subscriptionCard.setBackground(getActivity().getResources().getDrawable(R.drawable.fill_sign_subscription_gray_bg));
            binding.vipStatusText.setText(getActivity().getResources()
                    .getString(R.string.pdf_user_member_permission_no_vip_subscription));
        }

        // User info loads last, so a nickname, when found, overrides the account name set above.
        loadUserInfo();
    }

    /**
     * Does nothing while the stored end is still ahead; otherwise it shows progress and lets
     * VipStatusCallback redraw the card from the server's expiry for the account email.
     */
    private void queryVipExpiry() {
        final long endTime = UserPrefs.getInstance().getMemberTime();
        if (endTime < System.currentTimeMillis()) {
            ((BaseFragmentActivity) getActivity()).showLoadProgress(false);
            PayApi.checkEditPermitWithCallback(UserPrefs.getInstance().getAccountEmail(), new VipStatusCallback(this));
        }
    }

    /**
     * Progress goes up here and is taken down later in the chain: by an error in onUnconsumed or
     * onPayStatus, or by VipStatusCallback.
     */
    private void recoverPurchase() {
        ((BaseFragmentActivity) getActivity()).showLoadProgress(false);
        if (payHelper == null) {
            payHelper = PayUtils.getInstance().createGooglePay();
        }
        // Products are queried only on a ready helper, either now or from the attach callback,
        // whatever code that callback gives.
        if (!payHelper.isReady()) {
            payHelper.attach(getActivity(),
                    (code, message) -> PayUtils.getInstance().queryProducts(payHelper, PDFMineSubscriptionFragment.this)
            );
        } else {
            PayUtils.getInstance().queryProducts(payHelper, PDFMineSubscriptionFragment.this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper after super.onDestroy; the field still refers to the released
        // instance.
        if (payHelper != null) {
            payHelper.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // VIP state and user info are drawn before the helper exists, since only the click
        // handlers need it.
        refreshVipStatus();
        bindClickListeners();
        payHelper = PayUtils.getInstance().createGooglePay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pdf_subscription_layout;
    }

    public void setOrderCallback(OrderCallbacks orderCallback) {
        this.orderCallback = orderCallback;
    }

    /**
     * Code 0 with records consumes each one with this fragment as status callback, so n records
     * give n onPayStatus calls. Code 0 with no records goes straight to the expiry check. Any
     * other code shows the not-recoverable toast and hides progress, but only while attached to an
     * activity.
     */
    @Override
    public void onUnconsumed(int code, String message, List<UnconsumedRecord> unconsumedRecords) {
        final UserPrefs prefs = UserPrefs.getInstance();
        if (code == 0) {
            if (unconsumedRecords != null && unconsumedRecords.size() != 0) {
                for (UnconsumedRecord record : unconsumedRecords) {
                    payHelper.startConsume(buildRecoverRequest(
                            prefs.getAccountEmail(),
                            record
                    ), this);
                }
            } else {
                queryVipExpiry();
            }
        } else {
            if (getActivity() != null) {
                ToastUtil.showShort(getContext(), getResources().getString(R.string.pdf_user_member_permission_no_recoverable));
                ((BaseFragmentActivity) getActivity()).dismissLoadProgress();
            }
        }
    }

    /**
     * Pairs the account email with the record's product id, type, token and purchase time, in that
     * order.
     */
    public PurchaseRecord buildRecoverRequest(String accountEmail, UnconsumedRecord record) {
        return new PurchaseRecord(
                accountEmail,
                record.getProductId(),
                record.getProductType(),
                record.getToken(),
                record.getPurchaseTime());
    }

    @Override
    public void onPayStatus(int code, String message, PurchaseOrder order) {
        // Each successful consume triggers its own expiry check; a failure only hides progress,
        // with no toast.
        if (code == 0) {
            queryVipExpiry();
        } else {
            if (getActivity() != null) {
                ((BaseFragmentActivity) getActivity()).dismissLoadProgress();
            }
        }
    }

}
