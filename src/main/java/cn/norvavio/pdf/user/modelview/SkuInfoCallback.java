package cn.norvavio.pdf.user.modelview;

import cn.norvavio.pdf.share.network.request.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.request.pdfs.apps.RequestListener;
import cn.norvavio.pdf.share.preferences.PreferenceStore;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.user.model.SkuInfo;

import f.f_2;

import pdfs.apps.a.d.g_2;

/**
 * Caches the SKU info as JSON under "editor_gp_sku_info_key". Failures are ignored, so any earlier
 * cached value stays in place.
 */
class SkuInfoCallback extends BaseRequestCallback<SkuInfo> {
    final MineFragmentModeView modeView;

    SkuInfoCallback(MineFragmentModeView modeView, RequestListener listener) {
        super(listener);
        this.modeView = modeView;
    }

    @Override
    public void onFailure(f_2 errorCode, int failureCount) {

    }

    @Override
    public void onSuccess(SkuInfo skuInfo) {
        PreferenceStore.putString("editor_gp_sku_info_key", GsonUtil.getInstance().toJson(skuInfo));
        g_2.a("click", GsonUtil.getInstance().toJson(skuInfo));
    }
}
