/*
 * State of the Play Billing stand-in (not part of the library), package-private so the app cannot
 * reach it. It owns no purchase by default; only a test's own call (the test-only BillingStandIn
 * in stubs/test) adds one, and reset() takes all away. It also holds the store's product list with
 * prices (what querySkuDetails answers), which grants nothing.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StandInStore {

    /** Owned purchases by token; the value keeps the SKU type with the purchase. */
    private static final Map<String, Owned> owned = new LinkedHashMap<>();

    /**
     * The store's product list (SKU -> details JSON): what querySkuDetails answers, with prices.
     * It lists the products the app's pay server stand-in sells; listing a product grants nothing.
     */
    private static final Map<String, JSONObject> catalogue = new LinkedHashMap<>();

    static {
        listDefaults();
    }

    private StandInStore() {
    }

    private static void listDefaults() {
        listSku("pdf_editor_monthly", "subs", "$4.99", 4990000L, "USD", "PDF Editor Monthly", "P1M");
        listSku("pdf_editor_annual", "subs", "$29.99", 29990000L, "USD", "PDF Editor Annual", "P1Y");
        listSku("pdf_editor_annual_discount", "subs", "$19.99", 19990000L, "USD", "PDF Editor Annual (offer)", "P1Y");
        listSku("font_pack_business", "inapp", "$2.99", 2990000L, "USD", "Business fonts", "");
        listSku("font_pack_handwriting", "inapp", "$1.99", 1990000L, "USD", "Handwriting fonts", "");
    }

    /** Puts a product in the store's list (price text, price in micros, currency, title, period). */
    static synchronized void listSku(String sku, String skuType, String price, long priceMicros,
                                            String currency, String title, String subscriptionPeriod) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", skuType);
            json.put("price", price);
            json.put("price_amount_micros", priceMicros);
            json.put("price_currency_code", currency);
            json.put("title", title);
            json.put("description", title);
            json.put("subscriptionPeriod", subscriptionPeriod);
            catalogue.put(sku, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The store details of a listed SKU, or null. */
    static synchronized SkuDetails detailsFor(String sku) {
        JSONObject json = catalogue.get(sku);
        if (json == null) {
            return null;
        }
        try {
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The next billing flow for this purchase's SKU returns it, and
     * queryPurchases(skuType) lists it until it is consumed.
     */
    static synchronized void addPurchase(String skuType, Purchase purchase) {
        owned.put(purchase.getPurchaseToken(), new Owned(skuType, purchase));
    }

    static synchronized void reset() {
        owned.clear();
        catalogue.clear();
        listDefaults();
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
