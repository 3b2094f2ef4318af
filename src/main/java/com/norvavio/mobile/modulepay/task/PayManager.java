package com.norvavio.mobile.modulepay.task;

import android.content.Context;

import com.android.billingclient.api.E;
import com.android.billingclient.api.G;
import com.android.billingclient.api.J;
import com.android.billingclient.api.M;
import com.android.billingclient.api.O;
import com.android.billingclient.api.P;
import com.android.billingclient.api.S;
import com.android.billingclient.api.b;
import com.android.billingclient.api.g_2;
import com.norvavio.mobile.modulepay.log.PayLog;
import com.norvavio.mobile.modulepay.model.api.ConsumeRequest;
import com.norvavio.mobile.modulepay.model.api.QueryHistoryRequest;
import com.norvavio.mobile.modulepay.model.api.RestoreResult;

import java.util.ArrayList;
import java.util.List;

public class PayManager extends BasePayManager implements O {

    g_2 billingClient;

    private void querySkuForPurchase() {
        S.a_2 params = S.c();
        List<String> skuList = new ArrayList<>();
        skuList.add(purchaseInfo.getProductId());
        params.a(skuList);
        params.a(purchaseInfo.getProductType() == 1 ? "inapp" : "subs");
        billingClient.a(params.a(), new PurchaseSkuListener(this));
    }

    @Override
    protected void getType() {
        PayLog.verbose("querySkuDetail => start");

        if (billingClient == null || !billingClient.b()) {
            notifyRestoreResult(-2, "pay sdk need init google pay connection");
            return;
        }

        S.a_2 params = S.c();
        List<String> skuList = new ArrayList<>();
        skuList.add(restoreRequest.getProductId());
        params.a(skuList);
        params.a(restoreRequest.getProductType() == 1 ? "inapp" : "subs");
        billingClient.a(params.a(), new SkuDetailQueryListener(this));
    }

    @Override
    protected void getOrderId() {
        PayLog.verbose("queryUnconsumedRecords => start");

        if (billingClient == null || !billingClient.b()) {
            notifyHistoryResult(-2, "pay sdk need init google pay connection", null);
            return;
        }
        UnconsumedQueryThread thread = new UnconsumedQueryThread(this);
        thread.start();
    }

    @Override
    public void release() {
        super.release();
        if (billingClient != null) {
            if (billingClient.b()) {
                billingClient.a();
                billingClient = null;
            }
        }
    }

    @Override
    protected void onStartConsume() {
        if (billingClient == null || !billingClient.b()) {
            notifySubscriptionResult(-2, "pay sdk need init google pay connection");
            return;
        }
        S.a_2 params = S.c();
        List<String> skuList = new ArrayList<>();
        skuList.add(consumeRecord.getProductId());
        params.a(skuList);
        params.a(consumeRecord.getProductType() == 1 ? "inapp" : "subs");
        billingClient.a(params.a(), new SubscriptionSkuListener(this));
    }

    @Override
    protected void onStartPurchase() {
        if (billingClient != null) {
            if (billingClient.b()) {
                querySkuForPurchase();
            } else {
                notifyPurchaseResult(-3, "pay sdk miss google pay connection");
            }
        } else {
            notifyPurchaseResult(-2, "pay sdk need init google pay connection");
        }
    }

    @Override
    public void a(G billingResult, List<M> list) {
        PayLog.verbose("onPurchasesUpdated => " + billingResult.b() + ", " + billingResult.a()
                + ", purchases size= " + (list == null ? 0 : list.size()));
        if (purchaseInfo == null) {
            PayLog.error("onPurchasesUpdated => purchaseRequest is null");
            return;
        }
        if (billingResult.b() == 0) {
            if (list != null) {
                for (M purchase : list) {
                    PayLog.verbose("onPurchasesUpdated => purchase : " + purchase.a());
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.b() == 1) {
            // Handle an error caused by a user canceling the purchase flow.
            notifyPurchaseResult(-6, "user canceled purchase");
        } else if (billingResult.b() == 7) {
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
            g_2.a_2 builder = g_2.a(context.getApplicationContext());

            builder.a(this);
            builder.b();
            billingClient = builder.a();
        }

        if (!billingClient.b()) {
            billingClient.a(new BillingSetupListener(this));
        } else {
            notifyError(0, "success");
        }
    }

    @Override
    public boolean getCallbackUrl() {

        if (billingClient != null && billingClient.b()) {
            return true;
        } else {
            return false;
        }

    }

    void startBillingFlow(P skuDetails, String att) {
        E.a_2 params = E.j();
        params.a(skuDetails);

        params.a(att);
        E flowParams = params.a();
        G responseCode = billingClient.a(activity, flowParams);
        if (responseCode.b() != 0) {
            notifyPurchaseResult(-1, responseCode.a());
        }
    }

    private void handlePurchase(M purchase) {
        if (purchase.b() == 1) {
            String serverUrl = purchaseInfo.getConfirmUrl();
            String remoteOrderId = purchaseInfo.getOrderId();
            String orderId = purchase.d();
            String price = purchaseRequest.getAmount();
            String currency = purchaseRequest.getCurrency();
            QueryHistoryRequest request = new QueryHistoryRequest(
                    remoteOrderId,
                    orderId,
                    price,
                    currency);
            purchaseRequest.setTimeStamp(purchase.c());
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
            if (billingClient == null || !billingClient.b()) {
                notifyPurchaseResult(-12, "consume failed");
                return;
            }
            if (purchaseInfo.getProductType() == 1) {
                J.a_2 consumeParams = J.c();
                consumeParams.a(consumeRequest.getToken());
                J params = consumeParams.a();
                billingClient.a(params, new ConsumeListener(this));
            } else if (purchaseInfo.getProductType() == 2) {
                b.a_2 ackParams = b.c();
                ackParams.a(consumeRequest.getToken());
                b params = ackParams.a();

                billingClient.a(params, new AcknowledgeListener(this));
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
            if (billingClient == null || !billingClient.b()) {
                notifySubscriptionResult(-12, "consume failed");
                return;
            }
            if (consumeRecord.getProductType() == 1) {
                J.a_2 consumeParams = J.c();
                consumeParams.a(result.getToken());
                J params = consumeParams.a();
                billingClient.a(params, new RetryConsumeListener(this));
            } else if (consumeRecord.getProductType() == 2) {
                b.a_2 ackParams = b.c();
                ackParams.a(result.getToken());
                b params = ackParams.a();

                billingClient.a(params, new RetryAcknowledgeListener(this));
            }
        } else if (result.getCode() == -13) {
            notifySubscriptionResult(-10, "deliver failed");
        } else {
            // 服务端校验失败或者其它原因
            notifySubscriptionResult(-11, result.getMsg());
        }
    }
}
