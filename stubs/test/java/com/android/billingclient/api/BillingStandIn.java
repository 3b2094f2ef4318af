/*
 * Test-only hooks of the Play Billing stand-in (not part of the library). Built with the tests, so
 * the app cannot reach them. The stand-in owns no purchase by default; only a test's own call to
 * addPurchase gives it one, and reset() takes all away and lists the default products again.
 */
package com.android.billingclient.api;

public final class BillingStandIn {

    private BillingStandIn() {
    }

    /**
     * The next billing flow for this purchase's SKU returns it, and queryPurchases(skuType) lists
     * it until it is consumed.
     */
    public static void addPurchase(String skuType, Purchase purchase) {
        StandInStore.addPurchase(skuType, purchase);
    }

    /** Puts a product in the store's list (price text, price in micros, currency, title, period). */
    public static void listSku(String sku, String skuType, String price, long priceMicros, String currency,
                               String title, String subscriptionPeriod) {
        StandInStore.listSku(sku, skuType, price, priceMicros, currency, title, subscriptionPeriod);
    }

    public static void reset() {
        StandInStore.reset();
    }
}
