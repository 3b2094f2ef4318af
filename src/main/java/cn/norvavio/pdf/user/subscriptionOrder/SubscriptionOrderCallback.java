package cn.norvavio.pdf.user.subscriptionOrder;

import c.e.d.A;
import c.e.d.v;

import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.ResponseHandler;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.user.model.OrderListResult;
import cn.norvavio.pdf.user.model.SubscriptionOrder;

import f.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the subscription order list for the fragment. Each outcome hides the host activity's
 * loading progress once the request ends.
 */
class SubscriptionOrderCallback extends BaseRequestCallback<OrderListResult> {
    final PDFUserSubscriptionOrderFragment fragment;

    SubscriptionOrderCallback(PDFUserSubscriptionOrderFragment sof, ResponseHandler callback) {
        super(callback);
        fragment = sof;
    }

    @Override
    public void onRequestFinished(f_2 call, int code) {
        // getActivity() is null after the fragment detaches. The cast assumes the host is
        // RalvaLorSubscriptionOrderActivity.
        if (null != fragment.getActivity()) {
            ((RalvaLorSubscriptionOrderActivity) fragment.getActivity()).dismissLoadProgress();
        }
    }

    @Override
    public void onRequestFailed(f_2 call, Exception exception) {
        super.onRequestFailed(call, exception);
        if (null != fragment.getActivity()) {
            ((RalvaLorSubscriptionOrderActivity) fragment.getActivity()).dismissLoadProgress();
        }
    }

    @Override
    public void onSuccess(OrderListResult result) {
        if (null != fragment.getActivity()) {
            ((RalvaLorSubscriptionOrderActivity) fragment.getActivity()).dismissLoadProgress();
        }
        // Only result code 200 is handled. Other codes add no records.
        if (result.getCode() == 200) {
            final List<SubscriptionOrder> records = result.getData();
            // The cart info list is replaced only when the parsed cart string passes the check.
            // Otherwise the order keeps its current list.
            for (SubscriptionOrder one : records) {
                A json = new A();
                v cart = json.a(one.getCartInfoString());
                if (cart.g()) {
                    List<SubscriptionOrder.CartInfo> infos = new ArrayList<>();
                    for (v c : cart.b()) {
                        infos.add(GsonUtil.getGson().a(c, SubscriptionOrder.CartInfo.class));
                    }
                    one.setCartInfoList(infos);
                }
            }
            // Records are handed on through ThreadUtil rather than added here.
            ThreadUtil.getInstance().post(new AddRecordsRunnable(this, records));
        }
    }
}
