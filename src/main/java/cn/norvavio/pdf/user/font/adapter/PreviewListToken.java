package cn.norvavio.pdf.user.font.adapter;

import c.e.d.c.a_2;

import java.util.List;

/**
 * Its b() result gives the List<String> type for parsing the stored purchase list in isPurchased.
 */
class PreviewListToken extends a_2<List<String>> {
    final FontPurchaseAdapter adapter;

    PreviewListToken(FontPurchaseAdapter adapter) {
        this.adapter = adapter;
    }
}
