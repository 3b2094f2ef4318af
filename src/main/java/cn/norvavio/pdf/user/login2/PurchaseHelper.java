/*
 * Drives one purchase at a time for a subclass that supplies permit checking and UI refresh.
 * startPurchase first consumes unconsumed records, startOrder places a new order, and onOrder
 * handles the result, retrying for some codes and starting a permit check on success. The
 * purchasing flag and purchaseTime are shared with this package's listener classes, and
 * onPermitResult re-checks a missing permit while the purchase is recent.
 */
package cn.norvavio.pdf.user.login2;

import android.app.Activity;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login.callback.LoginPayListener;
import cn.norvavio.pdf.user.login.callback.LoginStateListener;
import cn.norvavio.pdf.user.payment.PayUtils;

import com.norvavio.mobile.modulepay.model.PurchaseOrder;
import com.norvavio.mobile.modulepay.task.BasePayManager;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import pdfs.apps.base.log.Logger;

public abstract class PurchaseHelper implements LoginPayListener, LoginStateListener, PayApi.FontPermitCallback {

    static final String TAG = "r";
    private WeakReference<Activity> activityRef;
    protected BasePayManager payHelper;
    /**
     * Guard set by startPurchase and startOrder; both return without effect while it is true.
     */
    boolean purchasing;
    /**
     * Set on a successful order or consume and compared against in onPermitResult.
     */
    long purchaseTime;
    protected PurchaseParams params;


    public PurchaseHelper(BasePayManager bi) {
        if (bi == null) {
            throw new NullPointerException("PayHelper must not be null ");
        }
        this.payHelper = bi;
    }


    @Override
    public void onPermitResult(long l, final boolean permit) {
        // Example: a false permit 4000 ms after purchaseTime checks again; at 12000 ms it applies
        // false and shows the refresh toast.
        if (permit) {
            applyPermit(permit);
        } else     if (System.currentTimeMillis() - purchaseTime < 10000L) {
            // 购买后 10 秒内权限未生效时重新查询
            checkPermit(this);
        } else {
            applyPermit(permit);
            ToastUtil.showLong(BaseApplication.getInstance(), R.string.pdf_editor_permission_refresh);
        }
    }

    @Override
    public void onFailure(Call call, int code) {
        // A failed permit request only refreshes the UI, without applying a permit or retrying.
        refreshUi();
    }

    protected abstract void refreshUi();

    @Override
    public void onOrder(int code, String msg, PurchaseOrder orderInfo) {
        // Cleared first so the retry below is not rejected by startPurchase's guard.
        purchasing = false;
        if (code == 0) {
            purchaseTime = System.currentTimeMillis();
            checkPermit(this);

            onFinish();
        } else if (code == -6) {
            onStepResult(code);
        } else {
            if (code == -11 || code == -12 || code == -10) {
                if (activityRef != null && activityRef.get() != null) {
                    // The retry passes resume false, so if no unconsumed records are found it ends
                    // in onStart rather than a new order.
                    startPurchase(activityRef.get(), params, false);
                }
            }
            onStepResult(code);
        }

        Logger.debug(TAG, "onPurchaseResponse------> code : " + code + " msg: " + msg);
    }

    public void startPurchase(Activity activity, PurchaseParams args, boolean resume) {
        if (!purchasing) {
            purchasing = true;
            onCancel();
            this.params = args;
            this.activityRef = new WeakReference<>(activity);
            this.payHelper.startQueryHistory(new UnconsumedRecordListener(this, resume, activity, args));
        }
    }

    public void startOrder(Activity activity, PurchaseParams args) {
        // Null params report -4 without touching the purchasing flag.
        if (args == null) {
            onStepResult(-4);
        } else if (!purchasing) {
            purchasing = true;
            onDone();
            this.params = args;
            this.activityRef = new WeakReference<>(activity);
            PayUtils.getInstance().payWithParams(this.payHelper, args, UserPrefs.getInstance().getAccountEmail(), new OrderResponseListener(this, activity));
        }
    }

    protected abstract void checkPermit(PayApi.FontPermitCallback callback);

    protected abstract void applyPermit(boolean permit);
}
