/*
 * Stand-in for Google Play Billing 2.x (not served): AcknowledgePurchaseResponseListener.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
