package cn.norvavio.pdf.share.network.upload;

import android.text.TextUtils;

import cn.norvavio.pdf.share.network.http.HttpClient;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file with an upload token: a multipart POST of token, key and file to the token's
 * URL, on the calling thread.
 */
public class FileUploader {
    private static final String DEFAULT_UPLOAD_PATH = "/api/upload";

    public interface ProgressListener {
        void onProgress(long bytesDone, long total);
    }

    /**
     * The reply (the caller closes it), or null on a transport error. listener may be null; it
     * hears once, when the whole file is sent.
     */
    public Response upload(UploadTokenInfo info, File file, ProgressListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (info.token != null) {
            body.addFormDataPart("token", info.token);
        }
        if (info.key != null) {
            body.addFormDataPart("key", info.key);
        }
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        String url = HttpClient.resolveUrl(TextUtils.isEmpty(info.url) ? DEFAULT_UPLOAD_PATH : info.url);
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try {
            Response response = HttpClient.getOkHttpClient().newCall(request).execute();
            if (listener != null) {
                listener.onProgress(file.length(), file.length());
            }
            return response;
        } catch (IOException e) {
            return null;
        }
    }
}
