/*
 * Stand-in for Google Play Billing 2.x (not served): BillingClientStateListener.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
