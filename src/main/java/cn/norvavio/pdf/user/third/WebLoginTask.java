/*
 * Signs in with a LoginRequest off the main thread. The request is serialized with Gson and sent
 * as a signed JSON POST, and the reply's result string decides the outcome. On ok, the login state
 * is saved and the login screen finishes with result 10087. Known credential errors show the
 * account/password message; anything else, including no reply, shows the network message.
 */
package cn.norvavio.pdf.user.third;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.network.http.HttpUtils;
import cn.norvavio.pdf.share.network.http.request.PostRequestBuilder;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;
import cn.norvavio.pdf.share.network.auth.RequestSigner;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.login.LoginActivity;
import cn.norvavio.pdf.user.login2.UserApi;
import cn.norvavio.pdf.user.model.LoginRequest;

import java.lang.ref.WeakReference;

/**
 * 登录验证接口
 */
public class WebLoginTask extends AsyncTask<LoginRequest, Void, String> {

    /**
     * Weak, so a finished LoginActivity can be collected while the request runs; onPostExecute
     * checks for that null.
     */
    private WeakReference<LoginActivity> activityRef;

    public WebLoginTask(LoginActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 通过网络请求登录信息
     *
     * @param loginUrl 登录请求的 JSON 内容
     * @return 返回请求到的网络数据
     */
    private String requestLogin(final String loginUrl) {
        String url;
        url = String.format("%s%s", "", "/api/v3/oauth/mobile");

        RequestBuilder httpUtilBuilder = HttpUtils.post();
        httpUtilBuilder.url(url);
        PostRequestBuilder httpUtil = (PostRequestBuilder) httpUtilBuilder;
        httpUtil.mediaType(HttpUtils.JSON_MEDIA_TYPE);
        httpUtil.content(loginUrl);
        httpUtil.headers(RequestSigner.sign(url, loginUrl));
        // Blocking call, reached only from doInBackground, which AsyncTask runs off the main
        // thread.
        String res = httpUtil.build().execute();
        return res;
    }

    @Override
    protected String doInBackground(LoginRequest... params) {
        final String obj = GsonUtil.toJson(params[0]);
        final String response = requestLogin(obj);
        if (TextUtils.isEmpty(response)) {
            // This null reaches onPostExecute, matches none of the known results, and shows the
            // network error message.
            return null;
        }
        //解析 json。看是否有返回值
        JsonParser jsonParser = new JsonParser();
        JsonObject json = jsonParser.parse(response).getAsJsonObject();
        // The reply must be a JSON object with a string result field.
        String retString = json.get("result").getAsString();
        if (retString.equals("ok")) {
            // Login state is saved on the worker thread from the whole reply, before the UI side
            // sees ok.
            UserApi.saveLoginState(json);
        }
        return retString;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activityRef.get().showLoadProgress(false);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        final LoginActivity activity = activityRef.get();
        if (activity != null) {
            activity.dismissLoadProgress();
        }
        if (TextUtils.equals(result, "ok")) {
            ShareLogger.log("Center", "login", R.string.als_wps_pdf_user_login_success);
            if (activity != null) {
                activity.setResult(10087);
                activity.finish();
            }
        } else if (TextUtils.equals(result, "wrongPassword") ||
                TextUtils.equals(result, "InvalidAccount") ||
                TextUtils.equals(result, "UserNotExists")) {
            ShareLogger.log("Center", "login", result);
            if (activity != null) {
                String msg = activity.getResources().getString(R.string.home_account_failed_check_account_and_password);
                ToastUtil.showShort(activity, msg);
            }
        } else {
            ShareLogger.log("Center", "login", R.string.als_wps_pdf_user_login_login_network_error);
            if (activity != null) {
                ToastUtil.showShort(activity,
                        activity.getResources().getString(R.string.public_upload_no_net));
            }
        }
    }

}
