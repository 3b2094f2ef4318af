/*
 * Writes a SKU price into one bound font row when the purchase queue reports it. Both result paths
 * first check for the acquire text, so a price never replaces it. onMeasured puts the SKU's
 * original price in both the price and discount views, while onSkuLoaded shows the product
 * details' original price and hides the discount view. Errors leave the row unchanged.
 */
package cn.norvavio.pdf.user.font.adapter;

import android.view.View;

import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.FontPurchaseFontItemBinding;
import cn.norvavio.pdf.user.login2.SkuMeasureQueue;
import cn.norvavio.pdf.user.model.SkuInfo;
import cn.norvavio.pdf.user.model.SkuItem;

import com.norvavio.mobile.modulepay.model.ProductDetails;

import java.util.Locale;

class PriceUpdateCallback implements SkuMeasureQueue.PurchaseCallback {
    final FontPurchaseAdapter adapter;
    final FontPurchaseFontItemBinding holder;

    PriceUpdateCallback(FontPurchaseAdapter adapter, FontPurchaseFontItemBinding holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onMeasured(SkuInfo skuInfo, SkuItem forSkuItem) {
        if (!adapter.isAcquireText(holder)) {
            // The price format uses the default locale explicitly, while the discount line below
            // uses the plain String.format overload.
            holder.priceText
                    .setText(String.format(Locale.getDefault(), adapter.getContext()
                            .getString(R.string.fill_business_font_price_format), skuInfo.originalPrice));
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountText.setText(String.format(adapter.getResources().getString(
                    R.string.fill_subscript_price_discount),
                    skuInfo.originalPrice));
            holder.priceText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSkuLoaded(ProductDetails details, SkuItem forSkuItem) {
        if (!adapter.isAcquireText(holder)) {
            holder.priceText
                    .setText(String.format(Locale.getDefault(),
                            adapter.getContext().getString(
                                    R.string.fill_business_font_price_format),
                            details.getOriginalPrice()));
            // The discount view is hidden on this path because only one price, from the product
            // details, is shown.
            holder.discountText.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
    }
}
