package cn.norvavio.pdf.share.network.http.request;

import android.util.Log;

import cn.norvavio.pdf.share.network.http.HttpClient;
import cn.norvavio.pdf.share.network.http.callback.BaseCallback;
import cn.norvavio.pdf.share.util.ThreadUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One built request. execute() and executeString() run it on the calling thread and return the
 * body; execute(callback) and enqueue(callback) run it on OkHttp's threads and report the outcome
 * to the callback on the main thread, since callbacks touch views.
 */
public class RequestCall {
    private static final String TAG = "RequestCall";

    private final Request request;
    private Call call;

    RequestCall(Request request) {
        this.request = request;
    }

    private synchronized Call newCall() {
        call = HttpClient.getOkHttpClient().newCall(request);
        return call;
    }

    /**
     * The response body, or null on a transport error or a non-2xx reply. Not for the main thread.
     */
    public String execute() {
        try (Response response = newCall().execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.w(TAG, request.url() + " -> " + response.code());
                return null;
            }
            return body.string();
        } catch (IOException e) {
            Log.w(TAG, request.url() + " failed", e);
            return null;
        }
    }

    public String executeString() {
        return execute();
    }

    public <T> void execute(BaseCallback<T> callback) {
        enqueue(callback);
    }

    /**
     * onStart runs on the calling thread and parseResponse on an OkHttp thread; the outcome
     * (onSuccess, or onFailure with the HTTP code or the exception) comes on the main thread.
     */
    public <T> void enqueue(final BaseCallback<T> callback) {
        if (callback != null) {
            callback.onStart(request);
        }
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    ThreadUtil.getInstance().post(() -> callback.onFailure(call, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (callback == null) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        ThreadUtil.getInstance().post(() -> callback.onFailure(call, code));
                        return;
                    }
                    T result;
                    try {
                        result = callback.parseResponse(response);
                    } catch (Exception e) {
                        ThreadUtil.getInstance().post(() -> callback.onFailure(call, e));
                        return;
                    }
                    ThreadUtil.getInstance().post(() -> callback.onSuccess(result));
                } finally {
                    response.close();
                }
            }
        });
    }

    public synchronized void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
