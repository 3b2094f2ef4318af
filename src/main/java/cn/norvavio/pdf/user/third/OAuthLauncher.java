/*
 * Asks the server for the OAuth sign-in URL of the given provider type. RegisterNavigationCallback
 * then opens the returned page in the register screen.
 */
package cn.norvavio.pdf.user.third;

import android.content.Context;

import cn.norvavio.pdf.share.network.http.HttpUtils;
import cn.norvavio.pdf.share.network.http.request.GetRequestBuilder;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;
import cn.norvavio.pdf.share.network.http.pdfs.apps.DefaultResponseHandler;
import cn.norvavio.pdf.share.network.auth.RequestSigner;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.user.model.UserInfo;

public class OAuthLauncher {
    public static void launchOAuth(String type, Context ctx) {
        UserInfo value = new UserInfo(type, "1");
        String params = GsonUtil.toJson(value);
        String url = String.format("%s/api/v3/oauth/url?utype=%s&keeponline=1&lt=android_pdf_signin", "", type);
        RequestBuilder builder = HttpUtils.get();
        builder.url(url);
        RequestBuilder httpUtil = (GetRequestBuilder) builder;
        // The UserInfo JSON is not sent with this GET. It goes, with the same URL string, only
        // into RequestSigner.sign to build the headers, so a change to the query must keep both in
        // step.
        httpUtil.headers(RequestSigner.sign(url, params));
        ((GetRequestBuilder) httpUtil).build().enqueue(new RegisterNavigationCallback(new DefaultResponseHandler(), ctx));
    }
}
