package cn.norvavio.pdf.share.network.http.callback;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the outcome of an enqueued request (see RequestCall): parseResponse turns a 2xx reply
 * into the result for onSuccess; a non-2xx reply comes to onFailure(call, code), a transport or
 * parse error to onFailure(call, exception).
 * <p>
 * Callers name the two failure hooks onFailure, onError or onRequestFinished / onRequestFailed:
 * by default each hands on to the next name of the same kind, so overriding any one of them
 * receives the failure.
 * Canonical home of BaseCallback (the net.request.callback import points here).
 */
public abstract class BaseCallback<T> {
    private static final String TAG = "HttpCallback";

    /** Called on the calling thread before the request is sent. */
    public void onStart(Request request) {
    }

    public abstract T parseResponse(Response response) throws Exception;

    public abstract void onSuccess(T result);

    public void onFailure(Call call, int code) {
        onError(call, code);
    }

    public void onFailure(Call call, Exception e) {
        onError(call, e);
    }

    public void onError(Call call, int code) {
        onRequestFinished(call, code);
    }

    public void onError(Call call, Exception e) {
        onRequestFailed(call, e);
    }

    public void onRequestFinished(Call call, int code) {
        Log.w(TAG, call.request().url() + " -> HTTP " + code);
    }

    public void onRequestFailed(Call call, Exception e) {
        Log.w(TAG, call.request().url() + " failed", e);
    }
}
