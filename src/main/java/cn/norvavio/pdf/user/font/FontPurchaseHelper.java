/*
 * Adapts the shared purchase flow to one font package at a time. setPackageId must run before each
 * purchase, because checkPermit and applyPermit both use the stored id. checkPermit asks the font
 * server whether the signed-in e-mail owns that package. A true permit calls onPackageOwned, and a
 * false one only refreshes the list.
 */
package cn.norvavio.pdf.user.font;

import android.text.TextUtils;

import com.norvavio.mobile.modulepay.model.PurchaseOrder;
import com.norvavio.mobile.modulepay.task.BasePayManager;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.login2.PurchaseHelper;

/**
 * The purchase flow of one font package in the font shop. Ownership is checked on the permit
 * server after a purchase; a step that fails shows the pay module's message for it.
 */
class FontPurchaseHelper extends PurchaseHelper {
    private final FontPurchaseActivity activity;
    /**
     * Null until setPackageId is first called.
     */
    private String packageId;
    /** The pay module's message of the last purchase result. */
    private String lastMessage;

    FontPurchaseHelper(FontPurchaseActivity activity, BasePayManager payHelper) {
        super(payHelper);
        this.activity = activity;
    }

    void setPackageId(String packageId) {
        this.packageId = packageId;
        // Clears any message left from an earlier purchase so that it is not shown for this
        // package.
        lastMessage = null;
    }

    @Override
    public void onOrder(int code, String msg, PurchaseOrder orderInfo) {
        // Saved so that onStepResult can show the order's own message instead of the generic one.
        lastMessage = msg;
        super.onOrder(code, msg, orderInfo);
    }

    @Override
    protected void refreshUi() {
        activity.refreshList();
    }

    @Override
    protected void checkPermit(PayApi.FontPermitCallback callback) {
        PayApi.queryFontPackageByName(UserPrefs.getInstance().getAccountEmail(), packageId, callback);
    }

    @Override
    protected void applyPermit(boolean permit) {
        if (permit) {
            activity.onPackageOwned(packageId);
        } else {
            activity.refreshList();
        }
    }

    @Override
    public void onStart() {
        activity.dismissLoadProgress();
    }

    @Override
    public void onStep(int stepCode) {
        activity.dismissLoadProgress();
    }

    @Override
    public void onStepResult(int resultCode) {
        activity.dismissLoadProgress();
        // With no saved message and resultCode 3, the toast shows pay_purchase_failed formatted
        // with 3.
        String message = !TextUtils.isEmpty(lastMessage) ? lastMessage
                : activity.getString(R.string.pay_purchase_failed, resultCode);
        // Cleared so that the next failure does not repeat a stale message.
        lastMessage = null;
        ToastUtil.showShort(activity, message);
    }

    @Override
    public void onDone() {
        activity.showLoadProgress(false);
    }

    @Override
    public void onCancel() {
        activity.showLoadProgress(false);
    }

    @Override
    public void onFinish() {
        activity.dismissLoadProgress();
    }
}
