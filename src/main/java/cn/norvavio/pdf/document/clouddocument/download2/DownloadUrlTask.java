package cn.norvavio.pdf.document.clouddocument.download2;

import android.os.AsyncTask;

import c.e.d.p;

import cn.norvavio.pdf.document.clouddocument.download.DownloadInfo;
import cn.norvavio.pdf.document.clouddocument.download.WPSCloudFileInfo;
import cn.norvavio.pdf.share.network.RequestFactory;
import cn.norvavio.pdf.share.network.security.SignHelper;

import f.E;
import f.H;
import f.L;

import java.util.concurrent.TimeUnit;

import pdfs.apps.common.util.Logger;

/**
 * Resolves a download URL for fileId. Every failure yields an empty string rather than an error
 * callback, so callers must treat "" as failure.
 */
public class DownloadUrlTask extends AsyncTask<Void, Void, String> {

    private static String TAG = "GetWPSCloudDownloadUrlTask";


    private String fileId;
    private String fileKey;
    private DownloadUrlCallback listener;

    public DownloadUrlTask(String fileId, String fileKey, DownloadUrlCallback listener) {
        this.listener = listener;
        this.fileId = fileId;
        this.fileKey = fileKey;

    }


    @Override
    protected String doInBackground(Void... params) {

        String downloadUrl = "";

        // The request carries a signature computed from fileKey, not the key itself.
        String sign = SignHelper.sign(fileKey);

        H request = RequestFactory.buildDownloadUrlRequest(fileId, sign)
                .a();

        try {
            E.a_2 builder = new E.a_2();
            // The client is built per call with three 10-second time limits.
            builder.a(10, TimeUnit.SECONDS);
            builder.b(10, TimeUnit.SECONDS);
            builder.c(10, TimeUnit.SECONDS);
            builder.a(true);
            L ret = builder.a().a(request).execute();
            // The body is parsed as JSON only when o() holds and a body exists. Otherwise the URL
            // stays "".
            if (ret != null && ret.o() && ret.j() != null) {
                String downloadAddr = ret.j().n();
                p gson = new p();
                WPSCloudFileInfo mWPSCloudFileInfo = gson.a(downloadAddr, WPSCloudFileInfo.class);
                DownloadInfo downloadInfo = mWPSCloudFileInfo.getFileinfo();
                if (null != downloadInfo)
                    downloadUrl = downloadInfo.getDownloadUrl();

            }
            ret.close();

        } catch (Exception e) {
            Logger.debug(TAG, "doInBackground()>  catch(Exception) > e= " + e);
        }
        return downloadUrl;
    }

    @Override
    protected void onPostExecute (String result){
        super.onPostExecute(result);
        // With no listener the result is silently dropped.
        if (listener != null) {
            Logger.debug(TAG, "onPostExecute ()  " + result);
            listener.onUrlReady(result);
        }
    }

    public interface DownloadUrlCallback {
        void onUrlReady(String result);
    }
}
