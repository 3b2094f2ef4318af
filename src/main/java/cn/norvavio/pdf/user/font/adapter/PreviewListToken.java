/*
 * Gson type token describing List<String>, used by FontPurchaseAdapter to parse the stored
 * purchased font id list.
 */
package cn.norvavio.pdf.user.font.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PreviewListToken extends TypeToken<List<String>> {
    final FontPurchaseAdapter adapter;

    PreviewListToken(FontPurchaseAdapter adapter) {
        this.adapter = adapter;
    }
}
