/*
 * Test hook of the Play Billing stand-in (not part of the library). The stand-in owns no purchase
 * by default; only a test's own call to addPurchase gives it one, and reset() takes all away.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingStandIn {

    /** Owned purchases by token; the value keeps the SKU type with the purchase. */
    private static final Map<String, Owned> owned = new LinkedHashMap<>();

    private BillingStandIn() {
    }

    /**
     * For tests only: the next billing flow for this purchase's SKU returns it, and
     * queryPurchases(skuType) lists it until it is consumed.
     */
    public static synchronized void addPurchase(String skuType, Purchase purchase) {
        owned.put(purchase.getPurchaseToken(), new Owned(skuType, purchase));
    }

    public static synchronized void reset() {
        owned.clear();
    }

    static synchronized Purchase purchaseFor(String sku) {
        for (Owned item : owned.values()) {
            if (item.purchase.getSku().equals(sku)) {
                return item.purchase;
            }
        }
        return null;
    }

    static synchronized List<Purchase> purchasesOf(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Owned item : owned.values()) {
            if (item.skuType.equals(skuType)) {
                list.add(item.purchase);
            }
        }
        return list;
    }

    static synchronized boolean consume(String token) {
        return token != null && owned.remove(token) != null;
    }

    static synchronized boolean acknowledge(String token) {
        Owned item = token == null ? null : owned.get(token);
        if (item == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(item.purchase.getOriginalJson());
            json.put("acknowledged", true);
            owned.put(token, new Owned(item.skuType, new Purchase(json.toString(), item.purchase.getSignature())));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private static final class Owned {
        final String skuType;
        final Purchase purchase;

        Owned(String skuType, Purchase purchase) {
            this.skuType = skuType;
            this.purchase = purchase;
        }
    }
}
