/*
 * Receives a font permit result for one bound row and, when the font can be used, turns the row's
 * price view into a plain, non-clickable label showing the acquire text. The timestamp and
 * failures are ignored.
 */
package cn.norvavio.pdf.user.font.adapter;

import android.view.View;

import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.FontPurchaseFontItemBinding;
import cn.norvavio.pdf.user.login2.PayApi;

import okhttp3.Call;

class FontPurchaseCallback implements PayApi.FontPermitCallback{
    final FontPurchaseAdapter adapter;
    final FontPurchaseFontItemBinding holder;

    FontPurchaseCallback(FontPurchaseAdapter adapter, FontPurchaseFontItemBinding holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPermitResult(long timeStamp, boolean canUse) {
        // A false result leaves the row as it is, so any price text loaded earlier stays.
        if (canUse) {
            holder.priceText.setText(R.string.fill_business_font_acquire);
            holder.priceText.setBackground(null);
            holder.priceText.setTextColor(
                    adapter.getContext()
                            .getResources().getColor(R.color.pdf_business_font_size_color));
            holder.priceText.setClickable(false);
            holder.priceText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call call, int code) {
    }
}
