/*
 * Handles the pay manager's list of unconsumed records when startPurchase begins: each record is
 * consumed, an empty list either resumes with startOrder or calls onStart, and a failed query
 * reports the code and shows a no-network toast.
 */
package cn.norvavio.pdf.user.login2;

import android.app.Activity;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.payment.PayUtils;

import com.norvavio.mobile.modulepay.callback.UnconsumedCallback;
import com.norvavio.mobile.modulepay.model.UnconsumedRecord;

import java.util.Iterator;
import java.util.List;

class UnconsumedRecordListener implements UnconsumedCallback {
    final PurchaseHelper owner;
    final boolean resumePurchase;
    final Activity activity;
    final PurchaseParams params;

    UnconsumedRecordListener(PurchaseHelper owner, boolean resumePurchase, Activity activity, PurchaseParams params) {
        this.owner = owner;
        this.resumePurchase = resumePurchase;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onUnconsumed(int code, String s, List<UnconsumedRecord> list) {
        if (code == 0) {
            if (list != null && !list.isEmpty()) {
                Iterator<UnconsumedRecord> it = list.iterator();

                while(it.hasNext()) {
                    UnconsumedRecord record = (UnconsumedRecord)it.next();
                    // One consume per record, each with its own ConsumeResponseListener, so a
                    // permit check can start once per record.
                    this.owner.payHelper.startConsume(PayUtils.getInstance().toConsumedRecord(UserPrefs.getInstance().getAccountEmail(), record), new ConsumeResponseListener(this));
                }
            } else if (this.resumePurchase) {
                // Cleared before startOrder, which ignores the call while purchasing is true.
                this.owner.purchasing = false;
                this.owner.startOrder(this.activity, this.params);
            } else {
                this.owner.onStart();
            }
        } else {
            this.owner.onStep(code);
            ToastUtil.showShort(BaseApplication.getInstance(), R.string.public_upload_no_net);
        }

        // Runs after every branch, including after startOrder in the resume branch and while
        // consumes are still pending.
        this.owner.purchasing = false;
    }
}
