/*
 * Stand-in for Google Play Billing 2.x (not served): ConsumeResponseListener.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
