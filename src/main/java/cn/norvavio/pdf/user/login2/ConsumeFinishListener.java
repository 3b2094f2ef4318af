/*
 * Turns any pay result into a restore: onResult ignores its code and message and asks the owner's
 * payService to restore the order stored at construction, passing the owner along.
 */
package cn.norvavio.pdf.user.login2;

import com.norvavio.mobile.modulepay.callback.PayResultCallback;
import com.norvavio.mobile.modulepay.model.PayStatus;

class ConsumeFinishListener implements PayResultCallback {
    final SkuMeasureQueue owner;
    final PayStatus order;

    ConsumeFinishListener(SkuMeasureQueue owner, PayStatus order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onResult(int code, String msg) {
        owner.payService.startRestore(this.order, owner);
    }
}
