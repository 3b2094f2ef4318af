/*
 * Google Play subscription screen logic. It loads the cached SKU list, asks the pay client for
 * each SKU's details, stores them in SkuCache, and fills observable, size-styled price strings
 * plus a discount label. A purchase is a callback chain on the shared payClient:
 * checkUnconsumedRecords attaches the client and queries products, onUnconsumed consumes leftover
 * purchases or places an order, onProductInfo starts the Play purchase, and onOrder or onPayStatus
 * finish by requesting a recharge and releasing the client. setSkuId must run before buying,
 * because skuId and skuName feed the order, the purchase and the tracking bundle.
 */
package cn.norvavio.pdf.user.modelview;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.cache.SkuCache;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.model.SkuInfo;
import cn.norvavio.pdf.user.model.VipPayRequest;
import cn.norvavio.pdf.user.payment.PayUtils;

import com.norvavio.mobile.modulepay.callback.OrderCallback;
import com.norvavio.mobile.modulepay.callback.PayDetailCallback;
import com.norvavio.mobile.modulepay.callback.PayResultCallback;
import com.norvavio.mobile.modulepay.callback.PayStatusCallback;
import com.norvavio.mobile.modulepay.callback.ProductInfoCallback;
import com.norvavio.mobile.modulepay.callback.UnconsumedCallback;
import com.norvavio.mobile.modulepay.model.OrderResponse;
import com.norvavio.mobile.modulepay.model.ProductDetails;
import com.norvavio.mobile.modulepay.model.PayStatus;
import com.norvavio.mobile.modulepay.model.PurchaseOrder;
import com.norvavio.mobile.modulepay.model.UnconsumedRecord;
import com.norvavio.mobile.modulepay.task.BasePayManager;

import java.lang.ref.SoftReference;
import java.text.NumberFormat;
import java.util.List;

import pdfs.apps.base.log.Logger;

public abstract class BaseGPPayModelView extends BaseViewModel implements UnconsumedCallback, ProductInfoCallback, OrderCallback, PayStatusCallback, PayResultCallback, PayDetailCallback, PayApi.ExpireCallback, PayApi.RechargeCallback {
    public ObservableField<CharSequence> annualPrice = new ObservableField<>();
    public ObservableField<CharSequence> monthlyPrice = new ObservableField<>();
    public ObservableField<CharSequence> introPrice = new ObservableField<>();
    public ObservableField<String> monthlySkuId = new ObservableField<>();
    public ObservableField<String> annualSkuId = new ObservableField<>();
    public ObservableField<String> introSkuId = new ObservableField<>();
    /**
     * Price in micros of the discounted annual SKU; together with annualMicros it yields the
     * discount label.
     */
    public ObservableField<Long> discountAnnualMicros = new ObservableField<>();
    /**
     * Price in micros of the non-discounted SKU of type "annual".
     */
    public ObservableField<Long> annualMicros = new ObservableField<>();
    public ObservableField<String> discountPercent = new ObservableField<>();
    public ObservableBoolean hasDiscount = new ObservableBoolean();
    public ObservableBoolean introEligible = new ObservableBoolean();
    /**
     * SKU being bought, set through setSkuId; read by onUnconsumed, onProductInfo and onOrder.
     */
    private String skuId;
    private String skuName;
    /**
     * Counts every onPayDetail call, failed ones included; the discount label is built only when
     * it equals the cached list size.
     */
    private int responseCount = 0;
    /**
     * Wall-clock millis of the last successful order; stays 0 until then.
     */
    public long purchaseTime = 0;
    public String formPath;
    /**
     * Soft reference, so the activity may be gone; most callbacks check get() for null before
     * touching it.
     */
    protected SoftReference<BaseFragmentActivity> activityRef;
    private BasePayManager payClient;

    public BaseGPPayModelView(BaseFragmentActivity activity, String formPath) {
        super(activity);
        this.formPath = formPath;
        activityRef = new SoftReference<>(activity);
    }

    /**
     * Linear search of the cached list; returns "" when the list is null or empty or no entry
     * matches.
     */
    private String findSkuName(String skuId) {
        List<SkuInfo> skuInfoList = PayApi.loadCachedSkuList();
        if (skuInfoList != null && skuInfoList.size() > 0) {
            for (SkuInfo skuInfo : skuInfoList) {
                if (TextUtils.equals(skuId, skuInfo.getSkuId())) {
                    return skuInfo.getSkuName();
                }
            }
        }

        return "";
    }

    /**
     * Sends one detail request per cached SKU; with a null or empty list nothing is requested and
     * no onPayDetail follows.
     */
    private void queryAllSkus() {
        List<SkuInfo> skuInfoList = PayApi.loadCachedSkuList();
        if (skuInfoList != null && skuInfoList.size() > 0) {
            for (SkuInfo skuInfo : skuInfoList) {
                querySku(skuInfo.getSkuId());
            }
        }
    }

    /**
     * On code 0, converts and caches the details under their SKU, updates the price fields, and
     * once every SKU has answered and both annual prices are known and nonzero, sets
     * discountPercent to their ratio. Example: 29,990,000 discounted over 59,990,000 full is about
     * 0.4999, which the percent format with no fraction digits shows as "50%", giving "50%Off".
     */
    @Override
    public void onPayDetail(int code, String msg, ProductDetails productDetails) {
        Logger.info("BaseGPPayModelView", "code: " + code + " msg:   " + msg);
        // Counted before the code check so a failed SKU still counts toward the total.
        responseCount++;
        List<SkuInfo> skuInfoList = PayApi.loadCachedSkuList();
        if (code == 0) {
            String skuDetailJson = GsonUtil.getInstance().toJson(PayUtils.getInstance().convertSkuDetail(productDetails));
            SkuCache.put(productDetails.getSku(), skuDetailJson);
            applySkuPrices(skuInfoList, productDetails);
            if (responseCount == PayApi.loadCachedSkuList().size() && annualMicros.get() != null && discountAnnualMicros.get() != null) {
                NumberFormat percentFormat = NumberFormat.getPercentInstance();
                percentFormat.setMinimumFractionDigits(0);
                if (annualMicros.get() != 0 && discountAnnualMicros.get() != 0) {
                    String discountStr = String.format("%s%s", percentFormat.format((float) discountAnnualMicros.get() / annualMicros.get()), "Off");
                    discountPercent.set(discountStr);
                }
            }
        }
    }

    public void querySku(String skuId) {
        PayStatus payStatus = new PayStatus(2, skuId);
        payClient.startRestore(payStatus, this);
    }

    /**
     * An empty id skips the name lookup and tracking, so skuName keeps whatever value it had
     * before.
     */
    protected void setSkuId(String skuId) {
        this.skuId = skuId;
        if (!TextUtils.isEmpty(skuId)) {
            this.skuName = findSkuName(skuId);
            ShareTracker.getInstance().trackSku(skuId);
        }
    }

    /**
     * Creates a new client unconditionally and overwrites the field.
     */
    public void initPayClient() {
        payClient = PayUtils.getInstance().createGooglePay();
    }

    /**
     * The attach callback ignores its code and queries anyway, so detail requests go out even when
     * attaching reports an error.
     */
    public void connectAndQuery() {
        if (payClient == null) {
            payClient = PayUtils.getInstance().createGooglePay();
        }

        if (!payClient.isReady()) {
            payClient.attach(getContext(), (code, msg) -> queryAllSkus());
        } else {
            queryAllSkus();
        }
    }

    /**
     * Nulling the field makes the next entry method create a fresh client.
     */
    public void releasePayClient() {
        if (payClient != null) {
            payClient.release();
            payClient = null;
        }
    }

    /**
     * If the client is not ready, attaching with this as callback leads to onResult, which runs
     * the same product query as the ready branch.
     */
    public void checkUnconsumedRecords() {
        if (activityRef != null) {
            activityRef.get().showLoadProgress(false);
        }
        if (payClient == null) {
            payClient = PayUtils.getInstance().createGooglePay();
        }

        if (!payClient.isReady()) {
            payClient.attach(getContext(), this);
        } else {
            PayUtils.getInstance().queryProducts(payClient, this);
        }
    }

    /**
     * Sends the signed-in account email to PayApi.requestFreeRecharge with this as the callback.
     */
    public void retryConsume() {
        String accountEmail = UserPrefs.getInstance().getAccountEmail();
        PayApi.requestFreeRecharge(accountEmail, this);
    }

    /**
     * Only SKUs whose id matches the returned details are touched. Among discount SKUs, "monthly"
     * sets the monthly price; "monthly free" sets only the intro id when not intro-eligible;
     * "monthly cheap" sets the intro id and price when eligible; every other case is treated as
     * annual and records discountAnnualMicros. Among non-discount SKUs, only type "annual" records
     * annualMicros.
     */
    private void applySkuPrices(List<SkuInfo> skuInfoList, ProductDetails productDetails) {
        for (SkuInfo skuInfo : skuInfoList) {
            if (skuInfo.isDiscount() && TextUtils.equals(skuInfo.getSkuId(), productDetails.getSku())) {
                if (TextUtils.equals("monthly", skuInfo.getSkuType())) {
                    // Example: price "$4.99" and unit "month" give "$4.99/month"; the span runs
                    // from 5 to 11 and covers "/month".
                    String monthStr = String.format("%s/%s", productDetails.getPrice(), getResources().getString(R.string.pdf_user_member_permission_month));
                    monthlyPrice.set(createPriceSpan(monthStr, productDetails.getPrice().length(), monthStr.length()));
                    monthlySkuId.set(skuInfo.getSkuId());
                } else if (TextUtils.equals("monthly free", skuInfo.getSkuType()) && !introEligible.get()) {
                    introSkuId.set(skuInfo.getSkuId());
                } else if (TextUtils.equals("monthly cheap", skuInfo.getSkuType()) && introEligible.get()) {
                    introSkuId.set(skuInfo.getSkuId());
                    String discountTitleFull = String.format("%s/%s", productDetails.getIntroductoryPrice(), getResources().getString(R.string.pdf_user_member_permission_month));
                    introPrice.set(createPriceSpan(discountTitleFull, String.valueOf(productDetails.getIntroductoryPrice()).length(), discountTitleFull.length()));
                } else {
                    String annualStr = String.format("%s/%s", productDetails.getPrice(), getResources().getString(R.string.pdf_user_member_permission_annual));
                    annualPrice.set(createPriceSpan(annualStr, productDetails.getPrice().length(), annualStr.length()));
                    discountAnnualMicros.set(productDetails.getPriceAmountMicros());
                    annualSkuId.set(skuInfo.getSkuId());
                }

            } else if (!skuInfo.isDiscount() && TextUtils.equals(skuInfo.getSkuId(), productDetails.getSku())) {
                if (TextUtils.equals("annual", skuInfo.getSkuType())) {
                    annualMicros.set(productDetails.getPriceAmountMicros());
                }
            }
        }
    }

    /**
     * Applies an absolute pixel size over [start, end), the unit suffix after the price;
     * EXCLUSIVE_INCLUSIVE also extends the size to text later appended at the end.
     */
    private Spannable createPriceSpan(String sourceStr, int start, int end) {
        Spannable span = new SpannableString(sourceStr);
        int size = getContext().getResources().getDimensionPixelOffset(R.dimen.pdf_sub_month_size);
        span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return span;
    }

    /**
     * Attach result from checkUnconsumedRecords; the code is ignored and the product query runs
     * regardless.
     */
    @Override
    public void onResult(int code, String msg) {
        PayUtils.getInstance().queryProducts(payClient, this);
    }

    /**
     * With no unconsumed purchases, places a new order for skuId whose payload carries skuName;
     * otherwise consumes each leftover record for the account, and each result reaches
     * onPayStatus. An error code only hides the progress indicator and logs.
     */
    @Override
    public void onUnconsumed(int code, String msg, List<UnconsumedRecord> unconsumedList) {
        UserPrefs userPrefs = UserPrefs.getInstance();
        String userId = userPrefs.getAccountEmail();
        if (code == 0) {
            if (unconsumedList == null || unconsumedList.size() == 0) {
                VipPayRequest vipPayRequest = new VipPayRequest();
                vipPayRequest.setThirdSkuName(skuName);
                String payload = GsonUtil.getInstance().toJson(vipPayRequest);
                PayUtils.getInstance().payOrder(payClient, userId, payload, skuId, skuName, getContext().getPackageName(), "PDF Editor", DensityUtil.getDeviceId(getContext()), userPrefs.getWpsRegion(), 2, this);
            } else {
                for (UnconsumedRecord unconsumedRecord : unconsumedList) {
                    payClient.startConsume(PayUtils.getInstance().toConsumedRecord(userPrefs.getAccountEmail(), unconsumedRecord), this);
                }
            }
        } else {
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadProgress();
            }
            Logger.info("BaseGPPayModelView", "QueryUnconsumedRecord error: " + msg);
        }
    }

    /**
     * A successful consume triggers the server recharge; the client is released in both branches.
     */
    @Override
    public void onPayStatus(int code, String msg, PurchaseOrder purchaseOrder) {
        if (code == 0) {
            retryConsume();
        } else {
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadProgress();
            }
            Logger.error("BaseGPPayModelView", "onRetryConsumeResponse error: " + msg);
        }
        releasePayClient();
    }

    /**
     * Success launches the Play purchase on the activity, building the order from the response,
     * skuId and the account email; failure hides progress and logs.
     */
    @Override
    public void onProductInfo(OrderResponse response) {
        if (response.getCode() == 0) {
            payClient.startPurchase(activityRef.get(), PayUtils.getInstance().toOrderResult(response, skuId, UserPrefs.getInstance().getAccountEmail(), 2), this);
        } else {
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadProgress();
            }
            Logger.error("BaseGPPayModelView", "processOrderRsp error: " + response.getMessage());
        }
    }

    /**
     * The bundle tags every tracking event with the SKU and the entry path.
     */
    @Override
    public void onOrder(int code, String msg, PurchaseOrder orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("user_pay_sku_id", skuId);
        bundle.putString("user_pay_form_path", formPath);
        // Success stamps purchaseTime and requests the recharge before tracking.
        if (code == 0) {
            purchaseTime = System.currentTimeMillis();
            retryConsume();
            ShareTracker.getInstance().track(196, bundle);
        } else if (code == -11 || code == -12) {
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadProgress();
            }
            ShareTracker.getInstance().track(197, bundle);
        } else {
            if (activityRef.get() != null) {
                activityRef.get().dismissLoadProgress();
            }
            Logger.error("BaseGPPayModelView", "Purchase error: " + msg);
            ShareTracker.getInstance().track(198, bundle);
        }
        releasePayClient();
    }

}
