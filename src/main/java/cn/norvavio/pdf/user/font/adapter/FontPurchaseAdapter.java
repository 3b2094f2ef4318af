/*
 * Lists purchasable fonts and drives the price view of each row. On bind, a row's price is queued
 * with the SKU queue unless the view already has text or the font id is in the locally stored
 * purchased list. If a session id is stored, a permission query is also sent unless the row
 * already shows the acquire text. Results arrive later in PriceUpdateCallback and
 * FontPurchaseCallback, which write straight into the bound holder. Taps on the price view reach
 * the FontClickListener with the row's FontInfo, read from the view's tag.
 */
package cn.norvavio.pdf.user.font.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.prefs.PrefsStore;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.databinding.FontPreviewItemBinding;
import cn.norvavio.pdf.user.databinding.FontPurchaseFontItemBinding;
import cn.norvavio.pdf.user.font.listener.PenetrateTouchLisener;
import cn.norvavio.pdf.user.font.model.FontInfo;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.login2.SkuMeasureQueue;
import cn.norvavio.pdf.user.model.SkuInfo;
import cn.norvavio.pdf.user.model.SkuItem;

import java.util.List;

public class FontPurchaseAdapter extends BaseRecyclerAdapter<FontInfo, FontPurchaseFontItemBinding> implements
        View.OnClickListener {
    private SkuMeasureQueue purchaseManager;
    private FontClickListener clickListener;
    /**
     * One listener is shared by every row's preview list; bindItem removes it before adding it, so
     * a rebound row never registers it twice.
     */
    private final PenetrateTouchLisener previewTouchListener = new PenetrateTouchLisener();

    public FontPurchaseAdapter(Context context, SkuMeasureQueue purchaseManager) {
        super(context, R.layout.font_purchase_font_item);
        this.purchaseManager = purchaseManager;
    }

    public interface FontClickListener {

        void onFontClick(FontInfo info);
    }

    @Override
    public void onClick(View v) {
        // Only the price view is handled; its tag holds the FontInfo set in bindItem, so a view
        // with no tag or no registered listener is ignored.
        if (v.getId() == R.id.tv_price) {
            if (clickListener != null && v.getTag() != null) {
                FontInfo info = (FontInfo) v.getTag();
                clickListener.onFontClick(info);
            }
        }
    }

    public void setClickListener(FontClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindItem(FontPurchaseFontItemBinding holder, FontInfo item, int position) {
        holder.setFontInfo(item);
        // A price is requested only when the font has a product, the price view is still empty and
        // the font id is not in the stored purchased list.
        if (item.getProduct() != null && TextUtils.isEmpty(holder.priceText.getText())
                && !isPurchased(item.getFontId())) {
            loadPrice(item.getProduct(), holder);
        }
        // The badge is hidden for the first row only: position 0 gives GONE, 1 and above give
        // VISIBLE.
        holder.badge.setVisibility(position > 0 ? View.VISIBLE: View.GONE);
        holder.priceText.setOnClickListener(this);
        // The tag is reset on every bind so that, after recycling, onClick reports the item now
        // shown.
        holder.priceText.setTag(item);
        // The permit query needs a stored session id and is skipped once the row already shows the
        // acquire text.
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getWpsSid())
                && !isAcquireText(holder)) {
            PayApi.queryFontPackageByName(UserPrefs.getInstance().getAccountEmail(),
                    item.getFontId(), new FontPurchaseCallback(this, holder));
        }
        setupPreviewList(holder.previewList, item.getPreviews());
    }

    private void setupPreviewList(RecyclerView previewList, List<String> previews) {
        // Null previews clear the list's adapter.
        if (previews == null) {
            previewList.setAdapter(null);
            return;
        }
        BaseRecyclerAdapter<String, FontPreviewItemBinding> adapter
                = new FontPreviewAdapter(getContext());
        adapter.getItems().addAll(previews);
        // Previews are laid out two per row.
        previewList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        previewList.setHasFixedSize(true);
        previewList.setAdapter(adapter);
        previewList.removeOnItemTouchListener(previewTouchListener);
        previewList.addOnItemTouchListener(previewTouchListener);
    }

    private void loadPrice(SkuInfo info, FontPurchaseFontItemBinding holder) {
        // The result lands in a PriceUpdateCallback bound to this holder, not to a position.
        // The queue looks prices up by SKU item: the font's product SKU, with no discount SKU.
        SkuItem item = new SkuItem();
        item.skuId = info.getSkuId();
        item.skuName = info.getSkuName();
        item.skuType = info.getSkuType();
        purchaseManager.enqueue(item, new PriceUpdateCallback(this, holder), 1);
    }

    /**
     * True when the price view holds exactly the acquire string, which FontPurchaseCallback sets
     * when the font can be used; the price callbacks check this so a price never replaces that
     * text.
     */
    boolean isAcquireText(FontPurchaseFontItemBinding holder) {
        return getContext()
                .getResources()
                .getString(R.string.fill_business_font_acquire)
                .contentEquals(holder.priceText.getText());
    }

    /**
     * Parses the JSON id list stored under _editor_font_key, which PurchaseResultCallback appends
     * to, and looks for an exact match. For example, stored ["a","b"] with fontId "b" returns
     * true; a null parse result returns false.
     */
    private boolean isPurchased(String fontId) {
        String json = PrefsStore.getString("_editor_font_key", "");
        List<String> fontList = GsonUtil.get().fromJson(json, new PreviewListToken(this).getType());
        if (fontList != null) {
            for (String s: fontList) {
                if (s.equals(fontId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
