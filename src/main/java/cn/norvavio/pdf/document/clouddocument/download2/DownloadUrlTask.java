/*
 * Resolves a cloud file's download URL off the main thread. doInBackground signs fileKey, sends
 * the request RequestFactory builds from fileId and that signature, and reads the JSON reply as
 * WPSCloudFileInfo. onPostExecute then hands the URL to the callback on the main thread. No
 * separate error is passed on: an unsuccessful response, a reply without fileinfo, or a caught
 * exception leaves the URL at its initial empty string.
 */
package cn.norvavio.pdf.document.clouddocument.download2;

import android.os.AsyncTask;

import com.google.gson.Gson;

import cn.norvavio.pdf.document.clouddocument.download.DownloadInfo;
import cn.norvavio.pdf.document.clouddocument.download.WPSCloudFileInfo;
import cn.norvavio.pdf.share.network.request.RequestFactory;
import cn.norvavio.pdf.share.network.security.SignHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

import pdfs.apps.base.log.Logger;

public class DownloadUrlTask extends AsyncTask<Void, Void, String> {

    private static String TAG = "GetWPSCloudDownloadUrlTask";


    private String fileId;
    private String fileKey;
    /**
     * May be null, in which case onPostExecute drops the resolved URL.
     */
    private DownloadUrlCallback listener;

    public DownloadUrlTask(String fileId, String fileKey, DownloadUrlCallback listener) {
        this.listener = listener;
        this.fileId = fileId;
        this.fileKey = fileKey;

    }


    @Override
    protected String doInBackground(Void... params) {

        // This is the default result, so callers must read an empty string as "no URL".
        String downloadUrl = "";

        // The signature depends only on fileKey and travels in the request next to fileId.
        String sign = SignHelper.sign(fileKey);

        Request request = RequestFactory.buildDownloadUrlRequest(fileId, sign)
                .build();

        try {
            // Each run builds its own client. A connection that stalls for 10 seconds in any phase
            // fails and lands in the catch below.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            Response ret = builder.build().newCall(request).execute();
            // The body is parsed as JSON only when isSuccessful() holds and a body exists. Otherwise
            // the URL stays "".
            if (ret != null && ret.isSuccessful() && ret.body() != null) {
                String downloadAddr = ret.body().string();
                Gson gson = new Gson();
                WPSCloudFileInfo mWPSCloudFileInfo = gson.fromJson(downloadAddr, WPSCloudFileInfo.class);
                // A reply that parses but has no fileinfo object gives null here, so the URL stays
                // empty.
                DownloadInfo downloadInfo = mWPSCloudFileInfo.getFileinfo();
                if (null != downloadInfo)
                    downloadUrl = downloadInfo.getDownloadUrl();

            }
            ret.close();

        } catch (Exception e) {
            // Network, timeout and JSON parse errors all end here and are only logged, so the task
            // still returns downloadUrl as it stood.
            Logger.debug(TAG, "doInBackground()>  catch(Exception) > e= " + e);
        }
        return downloadUrl;
    }

    @Override
    protected void onPostExecute (String result){
        super.onPostExecute(result);
        if (listener != null) {
            Logger.debug(TAG, "onPostExecute ()  " + result);
            // This runs on the main thread, so the callback can touch the UI directly.
            listener.onUrlReady(result);
        }
    }

    public interface DownloadUrlCallback {
        void onUrlReady(String result);
    }
}
