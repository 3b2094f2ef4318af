/*
 * Gson type token describing List<String>, used to parse the stored product id list.
 */
package cn.norvavio.pdf.user.login2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ProductIdListToken extends TypeToken<List<String>> {
    final PurchaseResultCallback owner;

    ProductIdListToken(PurchaseResultCallback owner) {
        this.owner = owner;
    }
}
