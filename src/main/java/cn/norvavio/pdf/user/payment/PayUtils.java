package cn.norvavio.pdf.user.payment;

import android.text.TextUtils;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.database.settings.DatabaseSettings;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.user.login2.PurchaseParams;

import com.alibaba.fastjson.JSON;
import com.norvavio.mobile.modulepay.PayManager;
import com.norvavio.mobile.modulepay.PayParams;
import com.norvavio.mobile.modulepay.callback.ProductInfoCallback;
import com.norvavio.mobile.modulepay.callback.UnconsumedCallback;
import com.norvavio.mobile.modulepay.model.CreateOrderRequest;
import com.norvavio.mobile.modulepay.model.OrderResponse;
import com.norvavio.mobile.modulepay.model.ProductDetails;
import com.norvavio.mobile.modulepay.model.PurchaseInfo;
import com.norvavio.mobile.modulepay.model.PurchaseRecord;
import com.norvavio.mobile.modulepay.model.UnconsumedRecord;
import com.norvavio.mobile.modulepay.model.data.CartItem;
import com.norvavio.mobile.modulepay.model.data.PayLink;
import com.norvavio.mobile.modulepay.task.BasePayManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Glue between the account pages and the Google Play pay module: builds the pay client, the
 * create-order request and the purchase and restore parameters from server and store records.
 */
public class PayUtils {

    /**
     * Client id sent as the client-id header and in every order; the same placeholder PayApi sends.
     */
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    /**
     * Shared value the pay module signs its requests with (see HttpPoster).
     */
    private static final String SIGN_KEY = "YOUR_CLIENT_SECRET";

    private static PayUtils instance;

    private boolean configured;

    public static synchronized PayUtils getInstance() {
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    /**
     * A new Google Play pay client. The pay module is configured on first use: the staging order
     * and billing hosts for the beta and pre-release environments, the release hosts otherwise.
     */
    public BasePayManager createGooglePay() {
        if (!configured) {
            BaseApplication app = BaseApplication.getInstance();
            boolean debug = DatabaseSettings.isBetaEnv(app) || DatabaseSettings.isPreReleaseEnv(app);
            PayParams params = new PayParams.Builder()
                    .productId(CLIENT_ID)
                    .callbackUrl(SIGN_KEY)
                    .extra(debug ? "debug" : "release")
                    .build();
            PayManager.getInstance().configure(params);
            configured = true;
        }
        return PayManager.getInstance().getPayChannel("GP");
    }

    /**
     * Queries the store purchases that were paid but not yet delivered.
     */
    public void queryProducts(BasePayManager payManager, UnconsumedCallback callback) {
        payManager.startQueryHistory(callback);
    }

    /**
     * Places an order for one SKU on the order server; the reply reaches callback.
     *
     * @param productType 1 in-app product, 2 subscription
     */
    public void payOrder(BasePayManager payManager, String userId, String payload, String skuId, String skuName,
                         String packageName, String client, String deviceId, String region, int productType,
                         ProductInfoCallback callback) {
        List<CartItem> cart = new ArrayList<>();
        cart.add(new CartItem(skuId, skuName, 1));
        Map<String, Object> reqParams = new LinkedHashMap<>();
        reqParams.put("package_name", packageName);
        reqParams.put("device_id", deviceId);
        reqParams.put("product_type", productType);
        CreateOrderRequest request = new CreateOrderRequest(userId, CLIENT_ID, client,
                BaseApplication.getInstance().getVersionName(), "google_pay", "android", payload,
                region, cart, JSON.toJSONString(reqParams));
        payManager.createOrder(request, callback);
    }

    /**
     * payOrder for the font and editor purchase flow (PurchaseHelper).
     */
    public void payWithParams(BasePayManager payManager, PurchaseParams params, String userId, ProductInfoCallback callback) {
        BaseApplication app = BaseApplication.getInstance();
        payOrder(payManager, userId, null, params.skuId, params.skuName, app.getPackageName(),
                app.getPackageName(), DeviceUtil.getDeviceId(app), UserPrefs.getInstance().getWpsRegion(),
                params.mode, callback);
    }

    /**
     * Purchase parameters for a created order. The confirm URL is the order's "confirm" link, or
     * its first link when none is named so.
     *
     * @param productType 1 in-app product, 2 subscription
     */
    public PurchaseInfo toOrderResult(OrderResponse response, String skuId, String userId, int productType) {
        String confirmUrl = null;
        List<PayLink> links = response.getLinks();
        if (links != null) {
            for (PayLink link : links) {
                if (link == null) {
                    continue;
                }
                if (confirmUrl == null || TextUtils.equals("confirm", link.getRel())) {
                    confirmUrl = link.getHref();
                }
                if (TextUtils.equals("confirm", link.getRel())) {
                    break;
                }
            }
        }
        return new PurchaseInfo(productType, skuId, confirmUrl, response.getOrderId(), userId);
    }

    /**
     * Restore parameters for a store purchase that was not yet delivered.
     */
    public PurchaseRecord toConsumedRecord(String userId, UnconsumedRecord record) {
        Long time = record.getPurchaseTime();
        return new PurchaseRecord(userId, record.getProductId(), record.getProductType(), record.getToken(),
                time == null ? 0L : time);
    }

    /**
     * The store details of a SKU in the store's own JSON names, for the SKU cache.
     */
    public Map<String, Object> convertSkuDetail(ProductDetails details) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("productId", details.getSku());
        map.put("type", details.getType());
        map.put("price", details.getPrice());
        map.put("price_amount_micros", details.getPriceAmountMicros());
        map.put("price_currency_code", details.getPriceCurrencyCode());
        map.put("original_price", details.getOriginalPrice());
        map.put("original_price_micros", details.getOriginalPriceAmountMicros());
        map.put("title", details.getTitle());
        map.put("description", details.getDescription());
        map.put("subscriptionPeriod", details.getSubscriptionPeriod());
        map.put("freeTrialPeriod", details.getFreeTrialPeriod());
        map.put("introductoryPrice", details.getIntroductoryPrice());
        map.put("introductoryPriceAmountMicros", details.getIntroductoryPriceAmountMicros());
        map.put("introductoryPricePeriod", details.getIntroductoryPricePeriod());
        map.put("introductoryPriceCycles", details.getIntroductoryPriceCycles());
        map.put("iconUrl", details.getIconUrl());
        return map;
    }
}
