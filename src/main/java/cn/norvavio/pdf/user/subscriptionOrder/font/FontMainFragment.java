/*
 * Font-package variant of BaseMainFragment. The purchase button opens FontPurchaseActivity, and
 * the status background shows whether the signed-in account owns a font package. A refresh either
 * reuses cached ownership or fetches the SKU list through FontLoadCallback. The packages are then
 * checked one at a time by account email via FontDownloadCallback, and each miss feeds the
 * shortened list back into showFontList. Recovering a purchase always fetches the list again.
 */
package cn.norvavio.pdf.user.subscriptionOrder.font;

import android.view.View;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.user.font.FontPurchaseActivity;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.model.SkuListResponse;
import cn.norvavio.pdf.user.subscriptionOrder.BaseMainFragment;

import java.util.List;

public class FontMainFragment extends BaseMainFragment {
    private boolean autoLoad = true;

    @Override
    public String getSource() {
        return FontMainFragment.class.getSimpleName();
    }

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();
        binding.purchaseButton.setOnClickListener(view -> {
            ShareTracker.getInstance().report();
            // The launch goes ahead when there is no activity or the download-state check passes,
            // and then only if orderCallback is non-null.
            if (null == getActivity() || DownloadStateUtil.check(getActivity(), true)) {
                if (orderCallback != null) {
                    FontPurchaseActivity.launch("me_font");
                }
            }
        });
        binding.statusLayout.setClickable(false);
    }

    @Override
    public void refreshVipStatus() {
        // With no cached first package the list is fetched from the server. Otherwise the cached
        // ownership of a package decides the background.
        if (null == PayApi.getFirstFontPackage()) {
            loadFontList();
        } else {
            showFontList(PayApi.hasCachedFontPackage());
        }
    }

    private void loadFontList() {
        PayApi.queryFontPackage(new FontLoadCallback(this));
    }

    @Override
    public void loadUserInfo() {
        super.loadUserInfo();
        // Base user info loads first; the extra layout is then hidden for this screen.
        binding.extraLayout.setVisibility(View.GONE);
    }

    @Override
    public void recoverPurchase() {
        loadFontList();
    }

    /**
     * The cached ownership of a font package decides the background, with no server query.
     */
    void showFontList(boolean owned) {
        setSubscriptionBackground(owned);
    }

    void showFontList(final List<SkuListResponse.SkuPackage> packages) {
        // An empty list ends the chain of checks that FontDownloadCallback drives by removing one
        // package per miss.
        if (packages.isEmpty()) {
            return;
        }

        SkuListResponse.SkuPackage pkg = packages.get(0);
        // Only the first package is queried; the callback gets the whole list so it can drop that
        // package and carry on.
        PayApi.queryFontPackageByName(UserPrefs.getInstance().getAccountEmail(), pkg.getPackageId(), new FontDownloadCallback(this, packages));
    }
}
