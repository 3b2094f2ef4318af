/*
 * Builds the two server requests used for fonts: a form POST for font info, and a package query
 * that is passed on to PayApi.
 */
package cn.norvavio.pdf.editor.shell.text.font.download;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.network.http.HttpClient;
import cn.norvavio.pdf.share.network.http.request.PostFormBuilder;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;
import cn.norvavio.pdf.share.network.http.callback.BaseRequestCallback;
import cn.norvavio.pdf.user.login2.PayApi;
import cn.norvavio.pdf.user.login2.PayUrlProviders;

public class FontInfoRequest {

    public void queryFontInfo(BaseRequestCallback callback) {
        RequestBuilder queryFontCall = HttpClient.post();
        // The base URL comes from URL provider 1 of PayUrlProviders, with the path appended.
        queryFontCall.urlWithPath(PayUrlProviders.INSTANCE.getUrlProvider(1),
                "/font/queryFontInfo");
        queryFontCall.addParam("userid", UserPrefs.getInstance().getAccountEmail());
        queryFontCall.addParam("apppackage", BaseApplication.getInstance().getPackageName());
        queryFontCall.addParam("appversion", BaseApplication.getInstance().getVersionName());
        // The builder from HttpClient.post() is cast to PostFormBuilder to add the header;
        // build().execute hands the response to the caller's callback.
        PostFormBuilder formBuilder = (PostFormBuilder) queryFontCall;
        formBuilder.addHeader("client_id", "YOUR_CLIENT_ID");
        formBuilder.build().execute(callback);
    }

    /**
     * Only forwards to PayApi.queryFontPackageByName, with packageId passed on as the package
     * name.
     */
    public void downloadFile(String userId, String packageId, PayApi.FontPermitCallback callback) {
        PayApi.queryFontPackageByName(userId, packageId, callback);
    }
}
