/*
 * Turns an OkHttp response body into the callback's type argument: the text is returned unchanged
 * when that type is String and parsed with GsonUtil otherwise. Any network error shows a short
 * no-network toast.
 */
package cn.norvavio.pdf.user.callback;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.network.http.callback.BaseCallback;
import cn.norvavio.pdf.share.util.GsonUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.user.R;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

public abstract class JsonCallback<T> extends BaseCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T parseResponse(Response response) throws IOException {
        T t = null;
        ResponseBody body = response.body();
        // A response with no body yields null.
        if (body != null) {
            String content = body.string();
            //noinspection unchecked
            Class<T> ptClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if (ptClass == String.class) {
                return (T) content;
            }
            t = GsonUtil.fromJson(content, ptClass);
        }
        return t;
    }

    @Override
    public void onError(Call call, int err) {
        ToastUtil.showShort(BaseApplication.getInstance(), R.string.public_upload_no_net);
    }
}
