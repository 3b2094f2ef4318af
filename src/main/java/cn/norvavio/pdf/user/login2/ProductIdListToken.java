package cn.norvavio.pdf.user.login2;

import c.e.d.c.a_2;

import java.util.List;

/**
 * Its b() result gives the List<String> type for parsing the stored product id list.
 */
class ProductIdListToken extends a_2<List<String>> {
    final PurchaseResultCallback owner;

    ProductIdListToken(PurchaseResultCallback owner) {
        this.owner = owner;
    }
}
