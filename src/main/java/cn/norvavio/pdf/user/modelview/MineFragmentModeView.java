package cn.norvavio.pdf.user.modelview;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.util.DateUtils;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.payment.PayUtils;

import com.norvavio.mobile.modulepay.model.UnconsumedRecord;
import com.norvavio.mobile.modulepay.task.BasePayManager;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

/**
 * Model of the account page (MineFragment): the signed-in subtitle and the membership and trial
 * state. Membership is read from the permit server (checkEditPermitWithCallback) and cached in
 * UserPrefs; a Google Play purchase that was paid but not delivered is restored before that.
 */
public class MineFragmentModeView {

    /**
     * Told when the user area is tapped, to open sign-in or the profile.
     */
    public interface OnCloseListener {
        void onClose();
    }

    public final ObservableField<String> subtitle = new ObservableField<>();
    /**
     * True hides the membership card (builds without network services).
     */
    public final ObservableBoolean noNetwork = new ObservableBoolean();
    public final ObservableBoolean isMember = new ObservableBoolean();
    public final ObservableBoolean showMemberInfo = new ObservableBoolean();
    public final ObservableBoolean showTrial = new ObservableBoolean();
    public final ObservableField<String> expireText = new ObservableField<>();
    public final ObservableField<String> memberTimeText = new ObservableField<>();

    WeakReference<BaseActivity> hostRef;
    private OnCloseListener closeListener;
    private BasePayManager payClient;

    public MineFragmentModeView(BaseActivity activity) {
        hostRef = new WeakReference<>(activity);
    }

    public BaseActivity getActivity() {
        return hostRef == null ? null : hostRef.get();
    }

    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public void onUserClick(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    private static boolean isSignedIn() {
        return !TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid());
    }

    private String getText(int resId) {
        BaseActivity activity = getActivity();
        return activity == null ? "" : activity.getResources().getString(resId);
    }

    /**
     * Delivers Google Play purchases that were paid but not yet delivered, then asks the permit
     * server again. Needs a signed-in account.
     */
    public void restorePurchases() {
        BaseActivity activity = getActivity();
        if (!isSignedIn() || activity == null) {
            return;
        }
        if (payClient == null) {
            payClient = PayUtils.getInstance().createGooglePay();
        }
        if (payClient.isReady()) {
            PayUtils.getInstance().queryProducts(payClient, this::onUnconsumed);
        } else {
            payClient.attach(activity, (code, message) -> {
                if (code == 0 && payClient != null) {
                    PayUtils.getInstance().queryProducts(payClient, this::onUnconsumed);
                }
            });
        }
    }

    private void onUnconsumed(int code, String message, List<UnconsumedRecord> records) {
        if (code != 0 || records == null || payClient == null) {
            return;
        }
        String email = UserPrefs.getInstance().getAccountEmail();
        for (UnconsumedRecord record : records) {
            payClient.startConsume(PayUtils.getInstance().toConsumedRecord(email, record),
                    (resultCode, msg, order) -> {
                        if (resultCode == 0) {
                            queryMemberStatus();
                        }
                    });
        }
    }

    /**
     * Asks the permit server for the membership expiry of the signed-in account; signed out, the
     * page shows the non-member state.
     */
    public void queryMemberStatus() {
        if (isSignedIn()) {
            PayApi.checkEditPermitWithCallback(UserPrefs.getInstance().getAccountEmail(),
                    new VipStatusCallback(this, getText(R.string.pdf_user_member_permission_become_subscriber)));
        } else {
            refreshMemberState();
        }
    }

    /**
     * Refreshes the cached subscription products (SKU list) that orders are placed from.
     */
    public void restoreOrders() {
        PayApi.querySkuInfo(new SkuInfoCallback(this, null));
    }

    /**
     * Shows the membership state stored by the last permit check, without a request.
     */
    public void refreshMemberState() {
        String defaultText = getText(R.string.pdf_user_member_permission_become_subscriber);
        if (isSignedIn()) {
            new VipStatusCallback(this, defaultText).onSuccess(UserPrefs.getInstance().getMemberTime());
        } else {
            isMember.set(false);
            showMemberInfo.set(false);
            showTrial.set(false);
            expireText.set(defaultText);
            memberTimeText.set("");
        }
    }

    /**
     * For a non-member: shows defaultText, or the free-trial expiry while a trial runs, and asks
     * the pay server for the account's current trial.
     */
    void checkVipFreeDays(String defaultText) {
        expireText.set(defaultText);
        memberTimeText.set("");
        showTrialTime();
        if (isSignedIn()) {
            PayApi.queryFreePermit(UserPrefs.getInstance().getAccountEmail(), new FreeDaysCallback(this));
        }
    }

    /**
     * Shows the free-trial expiry while the stored trial has not run out.
     */
    void showTrialTime() {
        if (isMember.get()) {
            return;
        }
        Long trialEnd = UserPrefs.getInstance().getFreeTrailDate();
        if (trialEnd != null && trialEnd > System.currentTimeMillis()) {
            showTrial.set(true);
            expireText.set(String.format("%s%s", DateUtils.format(new Date(trialEnd)),
                    getText(R.string.pdf_user_member_permission_try_out_time)));
        } else {
            showTrial.set(false);
        }
    }

    public void onDestroy() {
        if (payClient != null) {
            payClient.release();
            payClient = null;
        }
        closeListener = null;
    }
}
