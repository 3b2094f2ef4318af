/*
 * Base for payment managers that keeps the caller's Activity, the listeners and the request
 * objects of the current flow. Each public start method stores its listener and request state
 * first and then calls an abstract hook, so the subclass reads that state inside the hook. Results
 * return through the notify* methods and through a Handler bound to the creating thread's Looper.
 * createOrder runs on a CreateOrderThread that posts its OrderResponse to that Handler. release()
 * nulls the Handler, and worker threads check for that before posting.
 */
package com.norvavio.mobile.modulepay.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.norvavio.mobile.modulepay.PayManager;
import com.norvavio.mobile.modulepay.callback.OrderCallback;
import com.norvavio.mobile.modulepay.callback.PayDetailCallback;
import com.norvavio.mobile.modulepay.callback.PayResultCallback;
import com.norvavio.mobile.modulepay.callback.PayStatusCallback;
import com.norvavio.mobile.modulepay.callback.ProductInfoCallback;
import com.norvavio.mobile.modulepay.callback.UnconsumedCallback;
import com.norvavio.mobile.modulepay.log.PayLog;
import com.norvavio.mobile.modulepay.model.CreateOrderRequest;
import com.norvavio.mobile.modulepay.model.OrderResponse;
import com.norvavio.mobile.modulepay.model.PayStatus;
import com.norvavio.mobile.modulepay.model.ProductDetails;
import com.norvavio.mobile.modulepay.model.PurchaseInfo;
import com.norvavio.mobile.modulepay.model.PurchaseOrder;
import com.norvavio.mobile.modulepay.model.PurchaseRecord;
import com.norvavio.mobile.modulepay.model.UnconsumedRecord;
import com.norvavio.mobile.modulepay.model.api.ConsumeRequest;
import com.norvavio.mobile.modulepay.model.api.QueryHistoryRequest;
import com.norvavio.mobile.modulepay.model.api.RestoreRequest;
import com.norvavio.mobile.modulepay.model.api.RestoreResult;

import java.util.List;
import java.util.Locale;

/**
 * 支付管理的基类
 */

public abstract class BasePayManager extends PayAvailability {

    // 记录发起支付的界面
    protected Activity activity;

    // 记录包名
    protected String packageName;

    // 向主界面回调支付结果
    protected PayResultCallback payCallback;

    // 向主界面回调开始购买应答的监听器
    protected OrderCallback purchaseListener;
    // 向主界面回调开始购买订阅的监听器
    protected PayStatusCallback subscriptionListener;
    // 向主界面回调创建订单结果的监听器
    protected ProductInfoCallback orderListener;
    // 向主界面回调查询未完成订单（有可能是补单）的监听器
    protected UnconsumedCallback historyListener;

    /**
     * Set only by startRestore and read by notifyRestoreResult.
     */
    protected PayDetailCallback restoreListener;

    /**
     * Setting that points the order and billing hosts at another server; the same one the app's
     * HTTP client reads.
     */
    static final String BASE_URL_PROPERTY = "norvavio.net.baseUrl";

    // 主线程处理结果回调的Handler
    protected Handler handler = new Handler(new PayMessageHandler(this));

    // 激活相应的支付接口
    protected abstract void initPlatform(Context context);
    // 开始购买
    protected abstract void onStartPurchase();
    // 查询未完成订单（有可能是补单）
    protected abstract void getOrderId();


    /**
     * Hook called by startRestore after restoreRequest and a fresh restoreResult are in place.
     */
    protected abstract void getType();
    // 确认补单
    protected abstract void onStartConsume();
    protected abstract void onConsume(ConsumeRequest request);
    protected abstract void onRestore(RestoreResult request);

    /**
     * The PayStatus passed to the latest startRestore call, kept for getType().
     */
    protected PayStatus restoreRequest;
    /**
     * Replaced by a new empty ProductDetails on each startRestore, and it is the object handed to
     * the restore callback.
     */
    protected ProductDetails restoreResult;

    /**
     * 向购买结果监听器回调结果
     * @param code 结果代码
     * @param msg 结果描述
     */
    protected void notifyPurchaseResult(final int code, final String msg) {
        // Formats purchaseRequest.toString(), so startPurchase must have run first, or a
        // NullPointerException is thrown here before any listener is called.
        PayLog.verbose(String.format(Locale.getDefault(),
                "setPurchaseResult, code : %d, msg : %s, mPurchaseResponse: %s", code, msg, purchaseRequest.toString()));
        // Reads the field once into a local, so a release() on another thread between the null
        // check and the call cannot cause a NullPointerException. The other notify methods use the
        // same pattern.
        OrderCallback l = purchaseListener;
        if (l != null) {
            l.onOrder(code, msg, purchaseRequest);
        }
    }

    /**
     * Passes purchaseOrder, the object built in startConsume, so its values are whatever the
     * subclass set after that call.
     */
    protected void notifySubscriptionResult(final int code, final String msg) {
        PayStatusCallback l = subscriptionListener;
        if (l != null) {
            l.onPayStatus(code, msg, purchaseOrder);
        }
    }

    protected void notifyRestoreResult(final int code, final String msg) {
        PayDetailCallback l = restoreListener;
        if (l != null) {
            l.onPayDetail(code, msg, restoreResult);
        }
    }

    /**
     * Reports through payCallback, which attach sets and release clears.
     */
    protected void notifyError(final int code, final String msg) {
        PayResultCallback l = payCallback;
        if (l != null) l.onResult(code, msg);
    }



    /**
     * 给主界面回调查询结果时使用
     * @param code 结果代码
     * @param msg 结果描述
     * @param records 查询到的补单（有可能是补单）相关的订单列表
     */
    protected void notifyHistoryResult(final int code, final String msg, final List<UnconsumedRecord> records) {
        // A null list is logged as size 0 but passed to the listener as null, so listeners must
        // handle null records.
        PayLog.verbose(String.format(Locale.getDefault(),
                "setQueryHistoryResult, code : %d, msg : %s, record size: %d", code, msg, records != null ? records.size() : 0));
        UnconsumedCallback l = historyListener;
        if (l != null) {
            l.onUnconsumed(code, msg, records);
        }
    }

    /**
     * Starts a new ConfirmPayThread on every call, with no check for one already running, and
     * passes this manager so the thread can reach it.
     */
    protected void startQueryThread(String orderId, QueryHistoryRequest request) {
        final ConfirmPayThread thread = new ConfirmPayThread(this, request, orderId);
        thread.start();
    }

    /**
     * Like startQueryThread, starts a new RetryPayThread per call.
     */
    protected void startRestoreThread(RestoreRequest request) {
        final RetryPayThread thread = new RetryPayThread(this, request);
        thread.start();
    }

    /**
     * 向创建订单的监听器回调结果
     */

    void onOrder(final OrderResponse response) {
        // Receives both real server replies and the code -13 failure replies that
        // CreateOrderThread builds, and forwards each to the listener set by the most recent
        // createOrder.
        final ProductInfoCallback l = orderListener;
        if (l != null) {
            l.onProductInfo(response);
        }
    }

    /**
     * Returns the order server base URL. Exactly "debug" selects staging, and any other value
     * selects release. getEnvironment() must not return null here. The system property
     * BASE_URL_PROPERTY, when set, replaces both hosts (a server stand-in on this machine).
     */
    protected String getProductId() {
        // The override is checked before the environment, so while the property is set,
        // getEnvironment() is never called and its value, even null, has no effect.
        final String override = System.getProperty(BASE_URL_PROPERTY);
        if (override != null) {
            return override;
        }
        final String debugServer = "https://orders-staging.example";
        final String releaseServer = "https://orders.example";
        final String res;
        final String environmentStr = PayManager.getInstance().getEnvironment();
        if (environmentStr.equals("debug")) {
            res = debugServer;
        } else {
            res = releaseServer;
        }
        return res;
    }

    /**
     * Chooses the billing host with the same rule as getProductId: "debug" selects staging and
     * anything else selects release. The shared property overrides it too, so with the property
     * set, both methods return the same base.
     */
    protected String getExtra() {
        final String override = System.getProperty(BASE_URL_PROPERTY);
        if (override != null) {
            return override;
        }
        final String debugServer = "https://billing-staging.example";
        final String releaseServer = "https://billing.example";
        final String res;
        if (PayManager.getInstance().getEnvironment().equals("debug")) {
            res = debugServer;
        } else {
            res = releaseServer;
        }
        return res;
    }

    /**
     * The listener is stored before the thread starts. A second call before the first reply
     * overwrites it, so both replies reach the newer listener.
     */
    public void createOrder(CreateOrderRequest request, ProductInfoCallback order) {
        this.orderListener = order;

        final CreateOrderThread thread = new CreateOrderThread(this, request);
        thread.start();
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message on the handler, including an
     * order reply not yet delivered. The handler is then nulled so worker threads skip posting. A
     * later createOrder still makes its request, but its reply is dropped.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
        activity = null;
        payCallback = null;
        subscriptionListener = null;
        historyListener = null;
        purchaseListener = null;
    }

    /**
     * 初始化支付接口，并记录引用
     * @param appcontext 上下文
     * @param callback 向主界面回调结果的监听器
     */
    public void attach(Context appcontext, PayResultCallback callback) {
        // payCallback and packageName are set before initPlatform, so any notifyError raised
        // during platform setup reaches the caller, and the package name is ready for it.
        payCallback = callback;
        packageName = appcontext.getPackageName();
        this.initPlatform(appcontext);
    }

    /**
     * Created by startPurchase and logged by notifyPurchaseResult, which is why that method needs
     * startPurchase to have run.
     */
    protected PurchaseOrder purchaseRequest;
    /**
     * The caller's PurchaseInfo, held unchanged for the subclass.
     */
    protected PurchaseInfo purchaseInfo;
    /**
     * 开始购买
     * @param appActivity 主界面的引用
     * @param info 购买参数
     * @param callback 监听结果的监听器
     */
    public void startPurchase(Activity appActivity, PurchaseInfo info, OrderCallback callback) {
        // All state is assigned before onStartPurchase, because the hook reads these fields. A
        // null info throws at getOrderId before the hook runs. Only orderId, productId and
        // productType are copied, so amount, currency and timeStamp stay unset here.
        activity = appActivity;
        purchaseInfo = info;
        purchaseListener = callback;
        purchaseRequest = new PurchaseOrder();
        purchaseRequest.setOrderId(purchaseInfo.getOrderId());
        purchaseRequest.setProductId(purchaseInfo.getProductId());
        purchaseRequest.setProductType(purchaseInfo.getProductType());
        this.onStartPurchase();
    }

    /**
     * 开始查询补单（有可能是补单）
     * @param callback 向主界面回调结果的监听器
     */
    public void startQueryHistory(UnconsumedCallback callback) {
        // The listener is set before the hook, so a result that the hook reports synchronously
        // still reaches the callback.
        historyListener = callback;
        this.getOrderId();
    }

    /**
     * The record from the latest startConsume, kept for onStartConsume.
     */
    protected PurchaseRecord consumeRecord;
    /**
     * Unlike purchaseRequest, this one is given no order id in startConsume.
     */
    protected PurchaseOrder purchaseOrder;
    /**
     * 继续订阅，外部没有获取到订阅状态时，可以通过这个接口恢复订阅状态
     * @param record 订阅相关的参数
     * @param callback 订阅结果回调
     */
    public void startConsume(PurchaseRecord record, PayStatusCallback callback) {
        // A null record throws at getProductId, after consumeRecord and the listener have already
        // been replaced.
        consumeRecord = record;
        subscriptionListener = callback;
        purchaseOrder = new PurchaseOrder();
        purchaseOrder.setProductId(consumeRecord.getProductId());
        purchaseOrder.setProductType(consumeRecord.getProductType());
        this.onStartConsume();
    }

    /**
     * Each call discards the previous restoreResult, so a callback from an earlier restore that is
     * still running sees the new, empty object.
     */
    public void startRestore(PayStatus payStatus, PayDetailCallback restoreListener) {
        restoreRequest = payStatus;
        this.restoreListener = restoreListener;
        restoreResult = new ProductDetails();
        getType();
    }
}
