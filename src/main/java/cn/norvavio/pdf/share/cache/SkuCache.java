package cn.norvavio.pdf.share.cache;

import cn.norvavio.pdf.share.prefs.PrefsStore;

/**
 * Keeps the last store details of each product (as JSON) in the app's preferences, under the
 * product's SKU id.
 */
public final class SkuCache {
    private SkuCache() {
    }

    public static void put(String sku, String detailJson) {
        if (sku == null) {
            return;
        }
        PrefsStore.putString(sku, detailJson);
    }
}
