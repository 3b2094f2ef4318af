/*
 * Receives the font SKU list from PayApi.queryFontPackage, caches it, and starts the per-package
 * ownership checks in FontMainFragment.
 */
package cn.norvavio.pdf.user.subscriptionOrder.font;

import cn.norvavio.pdf.user.callback.JsonCallback;
import cn.norvavio.pdf.user.login2.FontPackageCache;
import cn.norvavio.pdf.user.model.SkuListResponse;

class FontLoadCallback extends JsonCallback<SkuListResponse> {
    final FontMainFragment fragment;

    FontLoadCallback(final FontMainFragment source) {
        super();
        fragment = source;
    }

    @Override
    public void onSuccess(SkuListResponse response) {
        // A missing response or data list stops here: nothing is cached and no check starts.
        if (null == response || null == response.getData()) {
            return;
        }
        FontPackageCache.getInstance().put(0, response);

        fragment.showFontList(response.getData());
    }

    @Override
    public void onRequestFinished(okhttp3.Call call, int response) {
        super.onRequestFinished(call, response);
    }

    /**
     * Errors are dropped, so the fragment gets no call and its background stays as it was.
     */
    @Override
    public void onError(okhttp3.Call call, Exception e) {
    }
}
