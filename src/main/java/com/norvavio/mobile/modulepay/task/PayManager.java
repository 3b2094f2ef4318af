/*
 * Drives Google Play Billing on top of the base manager's shared state. A purchase runs
 * onStartPurchase, querySkuForPurchase, PurchaseSkuListener and startBillingFlow, then
 * onPurchasesUpdated and handlePurchase, which starts server confirmation. onConsume then consumes
 * or acknowledges once the server approves. Retries of earlier purchases mirror this through
 * onStartConsume, SubscriptionSkuListener, a restore thread and onRestore. getType looks up
 * product details, and getOrderId lists unfinished purchases. initPlatform must run first so
 * billingClient exists and is connected. Product type 1 queries the "inapp" SKU type; any other
 * value queries "subs".
 */
package com.norvavio.mobile.modulepay.task;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.norvavio.mobile.modulepay.log.PayLog;
import com.norvavio.mobile.modulepay.model.api.ConsumeRequest;
import com.norvavio.mobile.modulepay.model.api.QueryHistoryRequest;
import com.norvavio.mobile.modulepay.model.api.RestoreResult;

import java.util.ArrayList;
import java.util.List;

public class PayManager extends BasePayManager implements PurchasesUpdatedListener {

    /**
     * Null until initPlatform builds it. UnconsumedQueryThread also reads it from a background
     * thread.
     */
    BillingClient billingClient;

    /**
     * Only starts the lookup for purchaseInfo's product; PurchaseSkuListener continues the
     * purchase when details arrive.
     */
    private void querySkuForPurchase() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add(purchaseInfo.getProductId());
        params.setSkusList(skuList);
        params.setType(purchaseInfo.getProductType() == 1 ? "inapp" : "subs");
        billingClient.querySkuDetailsAsync(params.build(), new PurchaseSkuListener(this));
    }

    /**
     * Queries SKU details for the id held in restoreRequest's message, with its code choosing the
     * SKU type. SkuDetailQueryListener fills restoreResult and reports through
     * notifyRestoreResult. Without a ready client, this method reports -2 at once.
     */
    @Override
    protected void getType() {
        PayLog.verbose("querySkuDetail => start");

        if (billingClient == null || !billingClient.isReady()) {
            notifyRestoreResult(-2, "pay sdk need init google pay connection");
            return;
        }

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add(restoreRequest.getMessage());
        params.setSkusList(skuList);
        params.setType(restoreRequest.getCode() == 1 ? "inapp" : "subs");
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailQueryListener(this));
    }

    /**
     * Lists unfinished purchases on a background thread; the result returns through the handler as
     * message 3. Without a ready client, it reports -2 with a null list.
     */
    @Override
    protected void getOrderId() {
        PayLog.verbose("queryUnconsumedRecords => start");

        if (billingClient == null || !billingClient.isReady()) {
            notifyHistoryResult(-2, "pay sdk need init google pay connection", null);
            return;
        }
        UnconsumedQueryThread thread = new UnconsumedQueryThread(this);
        thread.start();
    }

    /**
     * The client is ended and cleared only when connected. A built but unconnected client stays
     * set, so a later initPlatform reuses it and calls startConnection again.
     */
    @Override
    public void release() {
        super.release();
        if (billingClient != null) {
            if (billingClient.isReady()) {
                billingClient.endConnection();
                billingClient = null;
            }
        }
    }

    /**
     * Starts the retry path for consumeRecord by fetching its SKU details. Every result on this
     * path goes through notifySubscriptionResult.
     */
    @Override
    protected void onStartConsume() {
        if (billingClient == null || !billingClient.isReady()) {
            notifySubscriptionResult(-2, "pay sdk need init google pay connection");
            return;
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add(consumeRecord.getProductId());
        params.setSkusList(skuList);
        params.setType(consumeRecord.getProductType() == 1 ? "inapp" : "subs");
        billingClient.querySkuDetailsAsync(params.build(), new SubscriptionSkuListener(this));
    }

    /**
     * Separates a never-built client (-2) from one that exists but is not connected (-3); only a
     * ready client goes on to the SKU query.
     */
    @Override
    protected void onStartPurchase() {
        if (billingClient != null) {
            if (billingClient.isReady()) {
                querySkuForPurchase();
            } else {
                notifyPurchaseResult(-3, "pay sdk miss google pay connection");
            }
        } else {
            notifyPurchaseResult(-2, "pay sdk need init google pay connection");
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        PayLog.verbose("onPurchasesUpdated => " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage()
                + ", purchases size= " + (list == null ? 0 : list.size()));
        if (purchaseInfo == null) {
            PayLog.error("onPurchasesUpdated => purchaseRequest is null");
            return;
        }
        if (billingResult.getResponseCode() == 0) {
            if (list != null) {
                for (Purchase purchase : list) {
                    PayLog.verbose("onPurchasesUpdated => purchase : " + purchase.getOriginalJson());
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            // Handle an error caused by a user canceling the purchase flow.
            notifyPurchaseResult(-6, "user canceled purchase");
        } else if (billingResult.getResponseCode() == 7) {
            // Handle an error caused by a user had purchase this product.
            if (purchaseInfo.getProductType() == 2) {
                notifyPurchaseResult(-8, "user had sub this product");
            } else if (purchaseInfo.getProductType() == 1) {
                notifyPurchaseResult(-7, "user had purchase this product");
            }
        } else {
            notifyPurchaseResult(-9, "user purchase failed");
        }
    }

    @Override
    protected void initPlatform(Context context) {
        if (billingClient == null) {
            BillingClient.Builder builder = BillingClient.newBuilder(context.getApplicationContext());

            builder.setListener(this);
            builder.enablePendingPurchases();
            billingClient = builder.build();
        }

        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingSetupListener(this));
        } else {
            notifyError(0, "success");
        }
    }

    @Override
    public boolean isReady() {

        if (billingClient != null && billingClient.isReady()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Called by PurchaseSkuListener with the matched SKU and a JSON attachment, which is sent as
     * the account id. Only a failed launch is reported here, as -1 with the library's message; the
     * purchase outcome arrives later in onPurchasesUpdated.
     */
    void startBillingFlow(SkuDetails skuDetails, String att) {
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
        params.setSkuDetails(skuDetails);

        params.setAccountId(att);
        BillingFlowParams flowParams = params.build();
        BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
        if (responseCode.getResponseCode() != 0) {
            notifyPurchaseResult(-1, responseCode.getDebugMessage());
        }
    }

    /**
     * Only purchase state 1 (PURCHASED) continues; any other state reports -9. The request pairs
     * purchaseInfo's order id with the Play purchase token (held in orderId). It also carries the
     * price and currency that PurchaseSkuListener stored; the price is original micros, e.g.
     * "990000" for 0.99.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            String serverUrl = purchaseInfo.getConfirmUrl();
            String remoteOrderId = purchaseInfo.getOrderId();
            String orderId = purchase.getPurchaseToken();
            String price = purchaseRequest.getAmount();
            String currency = purchaseRequest.getCurrency();
            QueryHistoryRequest request = new QueryHistoryRequest(
                    remoteOrderId,
                    orderId,
                    price,
                    currency);
            purchaseRequest.setTimeStamp(purchase.getPurchaseTime());
            startQueryThread(serverUrl, request);
        } else {
            notifyPurchaseResult(-9, "user purchase failed");
        }
    }

    @Override
    protected void onConsume(ConsumeRequest consumeRequest) {
        if (consumeRequest.getCode() == 0) {
            // 服务端校验通过
            // 进行消耗操作
            if (billingClient == null || !billingClient.isReady()) {
                notifyPurchaseResult(-12, "consume failed");
                return;
            }
            if (purchaseInfo.getProductType() == 1) {
                ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
                consumeParams.setPurchaseToken(consumeRequest.getToken());
                ConsumeParams params = consumeParams.build();
                billingClient.consumeAsync(params, new ConsumeListener(this));
            } else if (purchaseInfo.getProductType() == 2) {
                AcknowledgePurchaseParams.Builder ackParams = AcknowledgePurchaseParams.newBuilder();
                ackParams.setPurchaseToken(consumeRequest.getToken());
                AcknowledgePurchaseParams params = ackParams.build();

                billingClient.acknowledgePurchase(params, new AcknowledgeListener(this));
            }
        } else if (consumeRequest.getCode() == -13) {
            notifyPurchaseResult(-10, "deliver failed");
        } else {
            // 服务端校验失败或者其它原因
            notifyPurchaseResult(-11, consumeRequest.getMsg());
        }
    }

    @Override
    protected void onRestore(RestoreResult result) {
        if (result.getCode() == 0 || result.getCode() == 128) {
            // 服务端校验通过
            // 进行消耗操作
            if (billingClient == null || !billingClient.isReady()) {
                notifySubscriptionResult(-12, "consume failed");
                return;
            }
            if (consumeRecord.getProductType() == 1) {
                ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
                consumeParams.setPurchaseToken(result.getToken());
                ConsumeParams params = consumeParams.build();
                billingClient.consumeAsync(params, new RetryConsumeListener(this));
            } else if (consumeRecord.getProductType() == 2) {
                AcknowledgePurchaseParams.Builder ackParams = AcknowledgePurchaseParams.newBuilder();
                ackParams.setPurchaseToken(result.getToken());
                AcknowledgePurchaseParams params = ackParams.build();

                billingClient.acknowledgePurchase(params, new RetryAcknowledgeListener(this));
            }
        } else if (result.getCode() == -13) {
            notifySubscriptionResult(-10, "deliver failed");
        } else {
            // 服务端校验失败或者其它原因
            notifySubscriptionResult(-11, result.getMsg());
        }
    }
}
