/*
 * Base for a subscription screen that shows the account's name and avatar, wires the order,
 * privilege and restore buttons to an OrderCallbacks host, and leaves VIP refresh and purchase
 * recovery to subclasses. onViewCreated loads user info, binds clicks, then creates the pay
 * helper, and onStart refreshes VIP status on every start. Restore makes sure the helper is ready,
 * then queries purchase history through UnconsumedRecordListener, which reads payHelper back from
 * this fragment and calls recoverPurchase.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.userinfo.UserInfoRepository;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import cn.norvavio.pdf.share.util.LoginNavigator;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.FontMainBinding;
import cn.norvavio.pdf.user.payment.PayUtils;
import cn.norvavio.pdf.user.subscriptionOrder.callback.OrderCallbacks;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norvavio.mobile.modulepay.task.BasePayManager;

public abstract class BaseMainFragment extends BaseFragment<FontMainBinding> {
    protected OrderCallbacks orderCallback;

    /**
     * Package-private so UnconsumedRecordListener consumes records on the same helper that ran the
     * history query; it is null before onViewCreated and again after onDestroy.
     */
    BasePayManager payHelper;

    private void initPayHelper() {
        payHelper = PayUtils.getInstance().createGooglePay();
    }

    /**
     * A null helper is rebuilt here, so a query started after onDestroy still has one to run on.
     */
    private void queryUnconsumedRecords() {
        if (payHelper == null) {
            payHelper = PayUtils.getInstance().createGooglePay();
        }
        payHelper.startQueryHistory(new UnconsumedRecordListener(this));
    }


    public void bindClickListeners() {
        binding.orderButton.setOnClickListener(v -> {
            // The order and restore buttons both stop here when the availability check fails; the
            // privilege button has no such check.
            if (!DownloadStateUtil.checkAvailable(getActivity(), true)) {
                return;
            }
            if (orderCallback != null) {
                orderCallback.showMessage(getSource());
            }
        });

        binding.privilegeButton.setOnClickListener(v -> {
            if (orderCallback != null) {
                orderCallback.dismiss();
            }
        });

        binding.restoreButton.setOnClickListener(v -> {
            if (!DownloadStateUtil.checkAvailable(getActivity(), true)) {
                return;
            }
            // An empty getWpsSid sends restore to login with 10002 instead of querying history.
            if (TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
                LoginNavigator.startLogin(getActivity(), 10002);
            } else {
                // The history query runs only on a ready helper, either at once or from the attach
                // callback, whatever code that callback reports.
                if (!payHelper.isReady()) {
                    payHelper.attach(getActivity(), (code, message) -> queryUnconsumedRecords());
                } else {
                    queryUnconsumedRecords();
                }
            }

        });
    }

    public void loadUserInfo() {
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())) {
            String path = UserPrefs.getInstance().getAccountEmail();
            UserInfoRepository.getInstance().loadUserInfo(new BaseMainFragmentUserInfoListener(this), path);
        } else {
            binding.userNameText.setText(getActivity().getResources().getString(R.string.home_account_user_sign_status));
            final RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            FontPreviewLoader.loadImage(getActivity(), R.drawable.defult_header, binding.avatarImage, options);
        }
        // The "my_font" event is logged on both branches, signed in or not.
        ShareLogger.logEvent(getActivity(), "my_font");
        ShareTracker.getInstance().track("my_font");
    }

    public abstract String getSource();

    public abstract void recoverPurchase();

    public abstract void refreshVipStatus();

    @Override
    public void onDestroy() {
        // Releases before super.onDestroy and nulls the field, so queryUnconsumedRecords builds a
        // fresh helper if it runs later.
        if (payHelper != null) {
            payHelper.release();
            payHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without an activity the subclass refresh is skipped.
        if (getActivity() == null) {
            return;
        }
        refreshVipStatus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUserInfo();
        bindClickListeners();
        initPayHelper();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscription_main_layout;
    }


    /**
     * true picks the VIP background and false the gray one; nothing changes without an activity.
     */
    public void setSubscriptionBackground(boolean isVipActive) {
        if (getActivity() == null) {
            return;
        }
        if (isVipActive) {
            binding.subscriptionCard.setBackground(getActivity().getResources().getDrawable(R.drawable.fill_sign_subscription_bg));
        } else {
            binding.subscriptionCard.setBackground(getActivity().getResources().getDrawable(R.drawable.fill_sign_subscription_gray_bg));
        }
    }

    public void setOrderCallback(OrderCallbacks orderCallback) {
        this.orderCallback = orderCallback;
    }

}
