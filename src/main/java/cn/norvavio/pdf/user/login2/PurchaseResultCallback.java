/*
 * Handles a font permit query. When data is present, the response's product id is added once to
 * the JSON list under _editor_font_key, which FontPurchaseAdapter reads to mark fonts as
 * purchased, and the listener is told the font can be used. With no data, it is told the font
 * cannot be used. Listener calls are posted through ThreadUtil with a timestamp of zero, and
 * exceptions are only logged.
 */
package cn.norvavio.pdf.user.login2;

import cn.norvavio.pdf.share.prefs.PrefsStore;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.user.callback.JsonCallback;
import cn.norvavio.pdf.user.model.VipInfoResponse;

import okhttp3.Call;

import pdfs.apps.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

final class PurchaseResultCallback extends JsonCallback<VipInfoResponse> {
    final PayApi.FontPermitCallback listener;

    PurchaseResultCallback(PayApi.FontPermitCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Call call, Exception ex) {
        ex.printStackTrace();
        Logger.e("ConverterUtils", ex.getMessage());
    }

    @Override
    public void onFailure(Call call, int errorCode) {
        Logger.e("ConverterUtils", " call errorCode: " + errorCode);
        if (listener != null) {
            // The base failure handling runs only when a listener is set.
            super.onFailure(call, errorCode);
            ThreadUtil.getInstance().post(() -> listener.onFailure(call, errorCode));
        }
    }

    @Override
    public void onSuccess(VipInfoResponse response) {
        VipInfoResponse.VipInfo info = response.getData();
        if (info != null) {
            String json = PrefsStore.getString("_editor_font_key", "");
            List<String> productIds = GsonUtil.get().fromJson(json, new ProductIdListToken(this)
                    .getType());
            // A null parse result starts a new list seeded with this id, so the contains check
            // below adds nothing. For example, stored ["f1"] with id "f2" becomes ["f1","f2"],
            // while id "f1" leaves it unchanged.
            if (productIds == null) {
                productIds = new ArrayList<>();
                productIds.add(info.getProductId());
            }
            if (!productIds.contains(info.getProductId())) {
                productIds.add(info.getProductId());
            }
            PrefsStore.putString("_editor_font_key", GsonUtil.get().toJson(productIds));
            if (listener != null) {
                ThreadUtil.getInstance().post(() -> listener.onPermitResult(0L, true));
            }
        } else {
            if (listener != null) {
                ThreadUtil.getInstance().post(() -> listener.onPermitResult(0L, false));
            }
        }
    }
}
