/*
 * Request callback that stores the SKU response as JSON under the editor_gp_sku_info_key
 * preference and logs the same JSON. A failure is ignored, so the stored value stays as it was.
 */
package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.RequestListener;
import cn.norvavio.pdf.share.prefs.PrefsStore;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.user.model.SkuResponse;

import okhttp3.Call;

import pdfs.apps.base.log.Logger;

class SkuInfoCallback extends BaseRequestCallback<SkuResponse> {
    final MineFragmentModeView modeView;

    SkuInfoCallback(MineFragmentModeView modeView, RequestListener listener) {
        super(listener);
        this.modeView = modeView;
    }

    @Override
    public void onFailure(Call errorCode, int failureCount) {

    }

    @Override
    public void onSuccess(SkuResponse skuInfo) {
        // Each success overwrites whatever was stored under this key before.
        PrefsStore.putString("editor_gp_sku_info_key", GsonUtil.getInstance().toJson(skuInfo));
        Logger.log("click", GsonUtil.getInstance().toJson(skuInfo));
    }
}
