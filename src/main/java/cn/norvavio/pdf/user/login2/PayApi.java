/*
 * Builds and sends the app's pay, font and permit requests as static calls, and reads sku and font
 * data cached in preferences and in FontPackageCache. Most requests are form requests from
 * createParamRequest that carry the account email or a given uid, the package name, the app
 * version and a client_id extra param, and go to provider 2, or provider 1 for the font package
 * list. Permit checks use createRequest instead and put uid and other values into the query string
 * of a provider 3 path. checkEditPermit and fetchFreePermitExpireTime run synchronously and write
 * their results into UserPrefs; the other requests hand the response to a callback.
 */
package cn.norvavio.pdf.user.login2;

import android.text.TextUtils;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.network.http.HttpClient;
import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.share.network.http.pdfs.apps.ResponseHandler;
import cn.norvavio.pdf.share.network.http.request.ParamRequestBuilder;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;
import cn.norvavio.pdf.share.network.http.request.ResponseRequestBuilder;
import cn.norvavio.pdf.share.prefs.PrefsStore;
import cn.norvavio.pdf.share.util.DeviceUtil;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.user.callback.JsonCallback;
import cn.norvavio.pdf.user.model.OrderListResult;
import cn.norvavio.pdf.user.model.SkuInfo;
import cn.norvavio.pdf.user.model.SkuItem;
import cn.norvavio.pdf.user.model.SkuListResponse;
import cn.norvavio.pdf.user.model.SkuResponse;
import cn.norvavio.pdf.user.model.SubscriptionRecord;
import cn.norvavio.pdf.user.model.SubscriptionResponse;
import cn.norvavio.pdf.user.model.TrialInfo;
import cn.norvavio.pdf.user.model.TrialResponse;

import com.google.gson.Gson;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class PayApi {

    /**
     * Receives the permit result of queryFontPackageByName, or the failure of the request.
     */
    public interface FontPermitCallback {
        void onPermitResult(long timeStamp, boolean permit);

        void onFailure(Call call, int code);
    }


    /**
     * Plain sku query against provider 2; querySkuInfoWithScene sends the same request plus
     * application_scene.
     */
    public static void querySkuInfo(BaseRequestCallback callback) {
        RequestBuilder requestBuilder = HttpClient.createParamRequest();
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(2), "/pay/querySkuInfo");
        // The cast holds only if createParamRequest returns a ParamRequestBuilder; otherwise it
        // throws ClassCastException before anything is sent.
        ParamRequestBuilder paramBuilder = (ParamRequestBuilder) requestBuilder;
        paramBuilder.param("userid", UserPrefs.getInstance().getAccountEmail());
        paramBuilder.param("apppackage", BaseApplication.getInstance().getPackageName());
        paramBuilder.param("appversion", BaseApplication.getInstance().getVersionName());
        paramBuilder.extraParam("client_id", "YOUR_CLIENT_ID");
        paramBuilder.build().enqueue(callback);
    }

    /**
     * Same request as queryAllOrders except for the extra order_type param set to "1".
     */
    public static void queryOrder(BaseRequestCallback<OrderListResult> callback) {
        RequestBuilder requestBuilder = HttpClient.createParamRequest();
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(2), "/pay/queryOrder");
        ParamRequestBuilder paramBuilder = (ParamRequestBuilder) requestBuilder;
        paramBuilder.param("userid", UserPrefs.getInstance().getAccountEmail());
        paramBuilder.param("apppackage", BaseApplication.getInstance().getPackageName());
        paramBuilder.param("appversion", BaseApplication.getInstance().getVersionName());
        paramBuilder.extraParam("client_id", "YOUR_CLIENT_ID");
        paramBuilder.extraParam("order_type", "1");
        paramBuilder.build().enqueue(callback);
    }

    /**
     * Sends no order_type, unlike queryOrder.
     */
    public static void queryAllOrders(BaseRequestCallback<OrderListResult> callback) {
        RequestBuilder requestBuilder = HttpClient.createParamRequest();
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(2), "/pay/queryOrder");
        ParamRequestBuilder paramBuilder = (ParamRequestBuilder) requestBuilder;
        paramBuilder.param("userid", UserPrefs.getInstance().getAccountEmail());
        paramBuilder.param("apppackage", BaseApplication.getInstance().getPackageName());
        paramBuilder.param("appversion", BaseApplication.getInstance().getVersionName());
        paramBuilder.extraParam("client_id", "YOUR_CLIENT_ID");
        paramBuilder.build().enqueue(callback);
    }

    /**
     * Synchronous: execute() returns the body text, so the caller's thread waits for the response
     * before the prefs are written.
     */
    public static void checkEditPermit(final String uid) {
        RequestBuilder requestBuilder = HttpClient.createRequest();
        // uid is formatted into the query string as given, with permitType fixed to pdf_edit.
        String path = String.format("/permits/check?uid=%s&permitType=pdf_edit", uid);
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(3), path);

        String requestResult = ((ResponseRequestBuilder) requestBuilder).build().execute();
        Gson gson = new Gson();
        SubscriptionRecord record = gson.fromJson(requestResult, SubscriptionResponse.class).getData();
        // When the response has no data, UserPrefs keeps its previous member and now times.
        if (record != null) {
            long expireTime = record.getLongExpireTime();
            // The server's now time from the same record is stored next to the expire time, not
            // the device clock.
            UserPrefs.getInstance().setMemberTime(expireTime);
            long nowTime = record.getLongNowTime();
            UserPrefs.getInstance().setNowTime(nowTime);
        }
    }

    /**
     * The pay account of the session (member and trial state); MainActivity refreshes the mine tab
     * when it answers.
     */
    public static void queryUserInfo(String sid, JsonCallback<String> callback) {
        // Identifies the user by the sid argument rather than by the stored account email the
        // other pay queries send.
        RequestBuilder requestBuilder = HttpClient.createParamRequest();
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(2), "/pay/queryUserInfo");
        ParamRequestBuilder paramBuilder = (ParamRequestBuilder) requestBuilder;
        paramBuilder.param("sid", sid);
        paramBuilder.param("apppackage", BaseApplication.getInstance().getPackageName());
        paramBuilder.param("appversion", BaseApplication.getInstance().getVersionName());
        paramBuilder.extraParam("client_id", "YOUR_CLIENT_ID");
        paramBuilder.build().enqueue(callback);
    }

    /**
     * The only request here sent to provider 1; the reply goes to the callback and is not written
     * to FontPackageCache in this method.
     */
    public static void queryFontPackage(JsonCallback<SkuListResponse> callback) {
        RequestBuilder requestBuilder = HttpClient.createParamRequest();
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(1), "/font/queryFontPackage");
        ParamRequestBuilder paramBuilder = (ParamRequestBuilder) requestBuilder;
        paramBuilder.param("userid", UserPrefs.getInstance().getAccountEmail());
        paramBuilder.param("apppackage", BaseApplication.getInstance().getPackageName());
        paramBuilder.param("appversion", BaseApplication.getInstance().getVersionName());
        paramBuilder.extraParam("client_id", "YOUR_CLIENT_ID");
        paramBuilder.build().enqueue(callback);
    }


    /**
     * 按字体名查询用户的字体包权限
     */
    public static void queryFontPackageByName(String uid, String fontName, FontPermitCallback callback) {
        RequestBuilder requestBuilder = HttpClient.createRequest();
        String path = String.format("/fontpack/query_by_font?uid=%s&font_name=%s", uid, fontName);
        // The FontPermitCallback is handed on wrapped in a PurchaseResultCallback.
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(3), path);
        ((ResponseRequestBuilder) requestBuilder).build().enqueue(new PurchaseResultCallback(callback));
    }

    /**
     * id is not sent with the request; it is passed to UserBindCallback together with the
     * RechargeCallback.
     */
    public static void requestFreeRecharge(final String id, final RechargeCallback callback) {
        RequestBuilder requestBuilder = HttpClient.createParamRequest();
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(2), "/pay/freeRecharge");
        ParamRequestBuilder paramRequestBuilder = (ParamRequestBuilder) requestBuilder;
        paramRequestBuilder.param("userid", UserPrefs.getInstance().getAccountEmail());
        paramRequestBuilder.param("deviceid", DeviceUtil.getDeviceId(BaseApplication.getInstance()));
        paramRequestBuilder.param("apppackage", BaseApplication.getInstance().getPackageName());
        // Uses the normalized version from getAppVersionName, as do only fetchFreePermitExpireTime
        // and queryFreePermit; the other requests send the raw version name.
        paramRequestBuilder.param("appversion", getAppVersionName());
        paramRequestBuilder.extraParam("client_id", "YOUR_CLIENT_ID");

        // A new ResponseHandler is created for each request and given to the callback.
        ResponseHandler responseHandler = new ResponseHandler();
        paramRequestBuilder.build().enqueue(new UserBindCallback(responseHandler, callback, id));
    }


    /**
     * 同步查询免费权限并缓存结果
     *
     * @return 权限到期时间，无数据时返回 0
     */
    public static long fetchFreePermitExpireTime(String uid) {
        long expireTime = 0L;
        RequestBuilder requestBuilder = HttpClient.createParamRequest();
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(2), "/pay/queryFreePermit");
        ParamRequestBuilder paramBuilder = (ParamRequestBuilder) requestBuilder;
        paramBuilder.param("deviceid", DeviceUtil.getDeviceId(BaseApplication.getInstance()));
        paramBuilder.param("userid", uid);
        paramBuilder.param("apppackage", BaseApplication.getInstance().getPackageName());
        paramBuilder.param("appversion", getAppVersionName());
        paramBuilder.extraParam("client_id", "YOUR_CLIENT_ID");

        // Blocks until the response text is returned; parsing and caching below run on the
        // caller's thread.
        String requestResult = paramBuilder.build().execute();
        TrialResponse trialResponse = (TrialResponse) GsonUtil.fromJson(requestResult, TrialResponse.class);
        TrialInfo trialInfo = trialResponse.getData();
        if (trialInfo != null) {
            expireTime = trialInfo.getExpireTime();
            // Caches the whole TrialInfo as JSON through setFreeTrailPath and its expire time
            // through setFreeTrailDate, both taken from the same response.
            String json = GsonUtil.toJson(trialInfo);
            UserPrefs.getInstance().setFreeTrailPath(json);
            UserPrefs.getInstance().setFreeTrailDate(trialInfo.getExpireTime());
        }
        return expireTime;
    }

    /**
     * Asynchronous counterpart of fetchFreePermitExpireTime with the same params. The result goes
     * to SubscriptionInfoCallback, and nothing is cached in this method.
     */
    public static void queryFreePermit(String uid, final RechargeCallback callback) {
        RequestBuilder requestBuilder = HttpClient.createParamRequest();
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(2), "/pay/queryFreePermit");
        ParamRequestBuilder paramBuilder = (ParamRequestBuilder) requestBuilder;
        paramBuilder.param("deviceid", DeviceUtil.getDeviceId(BaseApplication.getInstance()));
        paramBuilder.param("userid", uid);
        paramBuilder.param("apppackage", BaseApplication.getInstance().getPackageName());
        paramBuilder.param("appversion", getAppVersionName());
        paramBuilder.extraParam("client_id", "YOUR_CLIENT_ID");

        ResponseHandler responseHandler = new ResponseHandler();
        paramBuilder.build().enqueue(new SubscriptionInfoCallback(responseHandler, callback));
    }

    /**
     * Asynchronous counterpart of checkEditPermit with the same path; ExpireTimeCallback delivers
     * the result to the ExpireCallback, and this method writes nothing to UserPrefs.
     */
    public static void checkEditPermitWithCallback(String uid, final ExpireCallback callback) {
        RequestBuilder requestBuilder = HttpClient.createRequest();
        String path = String.format("/permits/check?uid=%s&permitType=pdf_edit", uid);
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(3), path);

        ResponseHandler responseHandler = new ResponseHandler();
        ((ResponseRequestBuilder) requestBuilder).build().enqueue(new ExpireTimeCallback(responseHandler, callback));
    }

    /**
     * Adds application_scene, sent as the string "1".
     */
    public static void querySkuInfoWithScene(BaseRequestCallback callback) {
        RequestBuilder requestBuilder = HttpClient.createParamRequest();
        requestBuilder.url(PayUrlProviders.INSTANCE.getUrlProvider(2), "/pay/querySkuInfo");
        ParamRequestBuilder paramBuilder = (ParamRequestBuilder) requestBuilder;
        paramBuilder.param("userid", UserPrefs.getInstance().getAccountEmail());
        paramBuilder.param("apppackage", BaseApplication.getInstance().getPackageName());
        paramBuilder.param("appversion", BaseApplication.getInstance().getVersionName());
        paramBuilder.extraParam("client_id", "YOUR_CLIENT_ID");
        paramBuilder.extraParam("application_scene", String.valueOf(1));
        paramBuilder.build().enqueue(callback);
    }

    // 1.2.3 开头的版本号统一按 1.2.3 上报
    private static String getAppVersionName() {
        String versionName = BaseApplication.getInstance().getVersionName();
        if (versionName.startsWith("1.2.3")) {
            return "1.2.3";
        }
        return versionName;
    }

    /**
     * Outcome of requestFreeRecharge and queryFreePermit: success with the trial data, a failure
     * reply, or a network error.
     */
    public interface RechargeCallback {
        void onSuccess(TrialInfo trialInfo);

        void onFailure();

        void onNetworkError();
    }

    /**
     * Outcome of checkEditPermitWithCallback, with the expire time on success.
     */
    public interface ExpireCallback {
        void onSuccess(long expireTime);

        void onFailure();

        void onNetworkError();
    }

    /**
     * Prefs key holding a JSON array of strings; an empty string means nothing is cached.
     */
    private static final String FONT_KEY = "_editor_font_key";

    public static boolean hasCachedFontPackage() {
        String cached = PrefsStore.getString(FONT_KEY, "");
        // An empty or missing value returns false before Gson is used.
        if (TextUtils.isEmpty(cached)) {
            return false;
        }
        final Gson gson = GsonUtil.getGson();
        // StringListToken supplies the List<String> type Gson needs to build a typed list.
        List<String> fontList = gson.fromJson(cached, new StringListToken().getType());
        // A stored value of [] gives false, a one-element array such as ["x"] gives true, and the
        // JSON literal null parses to null and also gives false.
        return fontList != null && fontList.size() > 0;
    }

    public static void clearFontCache() {
        // Writing the empty string makes hasCachedFontPackage report false; the file cache is then
        // cleared as well.
        PrefsStore.putString(FONT_KEY, "");
        FontPackageCache.getInstance().clear();
    }

    /**
     * Returns null when the key is empty or parses to null, an empty list when the response has no
     * items, and otherwise two entries per item in order: the regular sku, then its discount
     * entry.
     */
    public static List<SkuInfo> loadCachedSkuList() {
        String skuInfos = PrefsStore.getString("editor_gp_sku_info_key", "");
        if (TextUtils.isEmpty(skuInfos)) {
            return null;
        } else {
            SkuResponse response = GsonUtil.getGson().fromJson(skuInfos, SkuResponse.class);
            if (response != null) {
                List<SkuItem> skuItems = response.getData();
                List<SkuInfo> skuList = new ArrayList<>();
                if (skuItems != null && skuItems.size() > 0) {

                    for (SkuItem item : skuItems) {
                        SkuInfo info1 = fillSkuItem(new SkuInfo(), item.skuId, item.skuName, item.skuType, false);
                        skuList.add(info1);
                        SkuInfo info2 = new SkuInfo();
                        // Without a discountSkuId the discount entry repeats the regular sku's id
                        // and name. Example: items A (discount D) and B (no discount) give A, D,
                        // B, B, with discount true on the second of each pair.
                        if (TextUtils.isEmpty(item.discountSkuId)) {
                            info2 = fillSkuItem(info2, item.skuId, item.skuName, item.skuType, true);
                        } else {
                            // The return value is not needed here because fillSkuItem fills and
                            // returns the same instance.
                            fillSkuItem(info2, item.discountSkuId, item.discountSkuName, item.skuType, true);
                        }
                        skuList.add(info2);
                    }
                }
                return skuList;
            } else {
                return null;
            }
        }
    }

    /**
     * Sets the four fields on the given object and returns that same object.
     */
    private static SkuInfo fillSkuItem(SkuInfo info, String skuId, String skuName, String skuType, boolean discount) {
        info.setDiscount(discount);
        info.setSkuId(skuId);
        info.setSkuName(skuName);
        info.setSkuType(skuType);
        return info;
    }

    public static SkuListResponse getFirstFontPackage() {
        List<SkuListResponse> skuListResponses = FontPackageCache.getInstance().getList();
        // Null when the cache holds no entries; otherwise the first stored entry.
        if (skuListResponses.isEmpty()) {
            return null;
        }
        return skuListResponses.get(0);
    }
}
