/*
 * Handles the answer to one font-package ownership query made by FontMainFragment.showFontList.
 * Each answer sets the fragment's background. A miss removes the package just queried from the
 * shared list and hands the rest back, so packages are checked in order until one is owned or the
 * list is empty.
 */
package cn.norvavio.pdf.user.subscriptionOrder.font;

import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.model.SkuListResponse;

import okhttp3.Call;

import java.util.List;

class FontDownloadCallback implements PayApi.FontPermitCallback {
    final FontMainFragment fragment;
    final List<SkuListResponse.SkuPackage> fonts;

    FontDownloadCallback(final FontMainFragment fragment, final List<SkuListResponse.SkuPackage> fonts) {
        this.fragment = fragment;
        this.fonts = fonts;
    }

    /**
     * A failed query does nothing here, so no further package is checked.
     */
    @Override
    public void onFailure(Call call, int response) {

    }

    @Override
    public void onPermitResult(final long timestamp, final boolean exists) {
        fragment.setSubscriptionBackground(exists);
        if (!exists) {
            // drop the first package and check the next one
            fonts.remove(0);
            fragment.showFontList(fonts);
        }
    }
}
