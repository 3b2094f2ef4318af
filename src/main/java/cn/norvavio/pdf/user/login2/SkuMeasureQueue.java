/*
 * Fetches store product details for SKU items one request at a time. The queue head is the request
 * in flight: payService answers through onPayDetail, which applies each result to the head, and
 * ResultDispatcher gives the outcome to that request's callback, removes it and starts the next.
 * For an item with a discount SKU, the reported SkuInfo describes the discount details, taken from
 * the PrefsStore cache or, when absent or its original price changed, built after the base SKU is
 * also fetched.
 */
package cn.norvavio.pdf.user.login2;

import android.content.Context;
import android.text.TextUtils;

import com.norvavio.mobile.modulepay.callback.PayDetailCallback;
import com.norvavio.mobile.modulepay.model.PayStatus;
import com.norvavio.mobile.modulepay.model.ProductDetails;
import com.norvavio.mobile.modulepay.task.BasePayManager;

import java.util.concurrent.LinkedBlockingQueue;

import cn.norvavio.pdf.share.prefs.PrefsStore;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.user.model.SkuInfo;
import cn.norvavio.pdf.user.model.SkuItem;
import pdfs.apps.base.log.Logger;

/**
 *  计算sku的价格
 */
public class SkuMeasureQueue implements PayDetailCallback {

    private ResultDispatcher dispatcher;
    private LinkedBlockingQueue<PendingRequest> pending;

    private Context context;
    BasePayManager payService;

    public interface PurchaseCallback {
        void onMeasured(SkuInfo skuInfo, SkuItem forSkuItem);

        void onSkuLoaded(ProductDetails productDetails, SkuItem forSkuItem);

        void onError();
    }

    public SkuMeasureQueue(BasePayManager payService, Context context) {
        this.payService = payService;
        this.context = context;

        this.dispatcher = new ResultDispatcher();
        this.pending = new LinkedBlockingQueue<>();
    }

    /**
     * Work starts here only when the new request is the sole entry; otherwise advance starts it
     * later. An interrupt prints a trace and the request is not queued.
     */
    public void enqueue(SkuItem forSkuItem, PurchaseCallback callback, int index) {
        final PendingRequest request = new PendingRequest(forSkuItem, callback, index);

        try {
            pending.put(request);

            if (this.pending.size() == 1) {
                this.processNext();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the discount SKU if the item has one, else the base SKU. A fresh SkuPriceMeasure is
     * made only on the discount path, so each discount request starts with neither detail set. An
     * unready payService is attached first, with the status handed to ConsumeFinishListener.
     */
    private void processNext() {
        final PendingRequest request = pending.peek();

        if (request == null) {
            return;
        }

        final PayStatus payStatus;
        if (TextUtils.isEmpty(request.item.getDiscountSkuId())) {
            payStatus = new PayStatus(1, request.item.getSkuId());
        } else {
            measure = new SkuPriceMeasure();
            payStatus = new PayStatus(1, request.item.getDiscountSkuId());
        }

        if (!payService.isReady()) {
            payService.attach(context, new ConsumeFinishListener(SkuMeasureQueue.this, payStatus));
        } else {
            payService.startRestore(payStatus, SkuMeasureQueue.this);
        }
    }

    private class ResultDispatcher {
        public void dispatchMeasured(SkuInfo skuInfo, final PendingRequest request) {
            request.listener.onMeasured(skuInfo, request.item);
            advance();
        }

        public void dispatchSku(ProductDetails skuInfo, final PendingRequest request) {
            request.listener.onSkuLoaded(skuInfo, request.item);
            advance();
        }

        /**
         * Removes the finished head and starts the next one; since enqueue starts nothing while
         * others wait, this keeps the queue moving.
         */
        private void advance() {
            pending.poll();
            if (!pending.isEmpty()) {
                processNext();
            }
        }
    }

    private class PendingRequest {
        private SkuItem item;
        private PurchaseCallback listener;
        private int index;

        private PendingRequest(SkuItem forSkuItem, PurchaseCallback measureCallback, int index) {
            this.item = forSkuItem;
            this.listener = measureCallback;
            this.index = index;
        }
    }

    public void saveSkuInfo(String sku, SkuInfo skuInfo) {
        PrefsStore.putString(sku, GsonUtil.toJson(skuInfo));
    }


    private class SkuPriceMeasure {
        ProductDetails discountSku;
        ProductDetails baseSku;

        /**
         * A no-op until both details are set, so the base result, which arrives second, completes
         * it; the entry is cached under the discount SKU id that onPayDetail reads back.
         */
        void measure(final ResultDispatcher dispatcher, final PendingRequest request) {
            if (discountSku != null && baseSku != null) {
                SkuInfo measureSkuInfo = new SkuInfo();
                measureSkuInfo.currency = discountSku.getPriceCurrencyCode();
                measureSkuInfo.sku = discountSku.getSku();
                measureSkuInfo.description = discountSku.getDescription();
                measureSkuInfo.originalPrice = discountSku.getOriginalPrice();
                // The measured entry is the discount SKU.
                measureSkuInfo.setDiscount(true);
                measureSkuInfo.freeDays = request.item.getFreeDays();
                saveSkuInfo(measureSkuInfo.sku, measureSkuInfo);
                dispatcher.dispatchMeasured(measureSkuInfo, request);
                Logger.debug("SkuInfoMeasureProxy", "measureInfo: " + measureSkuInfo.toString());
            }
        }
    }


    /**
     * Example: skuId a, discount b. The result for b sets discountSku; with no cached JSON for b,
     * or a cached originalPrice unlike b's, a is queried and this returns; the result for a sets
     * baseSku, so measure builds, caches and dispatches. A matching cache is dispatched without
     * querying a.
     */
    @Override
    public void onPayDetail(int errorCode, String extraContent, ProductDetails productDetails) {
        final PendingRequest request = pending.peek();
        if (errorCode == 0 && productDetails != null && request != null) {
            String discountSkuId = request.item.getDiscountSkuId();

            if (TextUtils.isEmpty(discountSkuId)) {//直接上报就好
                dispatcher.dispatchSku(productDetails, request);
            } else {
                if (productDetails.getSku().equals(discountSkuId)) {
                    measure.discountSku = productDetails;
                    measure.measure(dispatcher, request);

                    //判断是否需要立即测量
                    String json = PrefsStore.getString(discountSkuId, "");
                    SkuInfo discountSkuInfo = (SkuInfo) GsonUtil.fromJson(json, SkuInfo.class);

                    // The empty check runs first so an absent cache never reaches originalPrice.
                    if (TextUtils.isEmpty(json)
                            || !discountSkuInfo.originalPrice.equals(productDetails.getOriginalPrice())) {
                        PayStatus payStatus = new PayStatus(1, request.item.getSkuId());
                        //查询原价sku，用于测算折扣
                        payService.startRestore(payStatus, SkuMeasureQueue.this);
                        return;
                    }

                    dispatcher.dispatchMeasured(discountSkuInfo, request);

                } else if (productDetails.getSku().equals(request.item.getSkuId())) {
                    // A result matching neither id is ignored.
                    measure.baseSku = productDetails;
                    measure.measure(dispatcher, request);
                }
            }
        } else {
            // An error or missing details still advance, so one failure does not hold up the
            // requests behind it.
            if (request != null && request.listener != null) {
                request.listener.onError();
            }
            if (request != null) {
                dispatcher.advance();
            }
        }
    }

    /**
     * Replaced per discount request in processNext; only the discount path of onPayDetail reads
     * it.
     */
    private SkuPriceMeasure measure;
}
