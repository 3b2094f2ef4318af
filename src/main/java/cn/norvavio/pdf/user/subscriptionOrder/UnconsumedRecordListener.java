/*
 * Handles the purchase-history result for BaseMainFragment's restore button. On code 0 with
 * records it consumes each one through the fragment's payHelper, converting it with
 * PayUtils.toConsumedRecord and the account email, and each result goes to a
 * PurchaseRecoverCallback. With no records it shows the not-recoverable toast and calls the
 * fragment's recoverPurchase. A non-zero code does nothing.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.payment.PayUtils;

import com.norvavio.mobile.modulepay.callback.UnconsumedCallback;
import com.norvavio.mobile.modulepay.model.UnconsumedRecord;

import java.util.List;

class UnconsumedRecordListener implements UnconsumedCallback {
    final BaseMainFragment fragment;

    UnconsumedRecordListener(BaseMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnconsumed(int code, String message, List<UnconsumedRecord> unconsumedRecords) {
        if (code == 0) {
            if (unconsumedRecords != null && !unconsumedRecords.isEmpty()) {
                for (UnconsumedRecord record : unconsumedRecords) {
                    // There is one callback per record, so three records lead to three
                    // recoverPurchase calls.
                    fragment.payHelper.startConsume(
                            PayUtils.getInstance().toConsumedRecord(
                                    UserPrefs.getInstance().getAccountEmail(),
                                    record),
                            new PurchaseRecoverCallback(UnconsumedRecordListener.this));
                }
            } else {
                ToastUtil.showShort(fragment.getActivity(), fragment.getResources().getString(R.string.pdf_user_member_permission_no_recoverable));
                fragment.recoverPurchase();
            }
        }
    }
}
