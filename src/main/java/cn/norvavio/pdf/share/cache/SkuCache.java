package cn.norvavio.pdf.share.cache;

import cn.norvavio.pdf.share.prefs.PrefsStore;

/**
 * Keeps the last store details of each product (as JSON) in the app's preferences, under
 * KEY_PREFIX plus the product's SKU id.
 */
public final class SkuCache {
    private static final String KEY_PREFIX = "editor_gp_sku_detail_";

    private SkuCache() {
    }

    public static void put(String sku, String detailJson) {
        if (sku == null) {
            return;
        }
        PrefsStore.putString(KEY_PREFIX + sku, detailJson);
    }
}
