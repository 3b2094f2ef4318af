/*
 * Receives the subscription-order list response for PDFUserSubscriptionOrderFragment and hides the
 * host activity's loading progress on finish, failure and success. When the result code is 200,
 * each order's cart-info text is parsed with Gson. If that text is a JSON array, every element
 * becomes a SubscriptionOrder.CartInfo and the list is stored on the order. The decoded records
 * then go to an AddRecordsRunnable posted through ThreadUtil.
 */
package cn.norvavio.pdf.user.subscriptionOrder;

import com.google.gson.JsonParser;
import com.google.gson.JsonElement;

import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.ResponseHandler;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.user.model.OrderListResult;
import cn.norvavio.pdf.user.model.SubscriptionOrder;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

class SubscriptionOrderCallback extends BaseRequestCallback<OrderListResult> {
    final PDFUserSubscriptionOrderFragment fragment;

    SubscriptionOrderCallback(PDFUserSubscriptionOrderFragment sof, ResponseHandler callback) {
        super(callback);
        fragment = sof;
    }

    @Override
    public void onRequestFinished(Call call, int code) {
        // getActivity() is null after the fragment detaches. The cast assumes the host is
        // RalvaLorSubscriptionOrderActivity.
        if (null != fragment.getActivity()) {
            ((RalvaLorSubscriptionOrderActivity) fragment.getActivity()).dismissLoadProgress();
        }
    }

    @Override
    public void onRequestFailed(Call call, Exception exception) {
        // Base failure handling runs first; the progress is then hidden only while the fragment is
        // still attached.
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
        if (result.getCode() == 200) {
            final List<SubscriptionOrder> records = result.getData();
            for (SubscriptionOrder one : records) {
                JsonParser json = new JsonParser();
                JsonElement cart = json.parse(one.getCartInfoString());
                // A cart-info value that parses to anything other than an array leaves that
                // order's cart list unset, not empty.
                if (cart.isJsonArray()) {
                    List<SubscriptionOrder.CartInfo> infos = new ArrayList<>();
                    for (JsonElement c : cart.getAsJsonArray()) {
                        infos.add(GsonUtil.getGson().fromJson(c, SubscriptionOrder.CartInfo.class));
                    }
                    one.setCartInfoList(infos);
                }
            }
            // Nothing is posted when the code is not 200, so the records reach the runnable only
            // on that path.
            ThreadUtil.getInstance().post(new AddRecordsRunnable(this, records));
        }
    }
}
