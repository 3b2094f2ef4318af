package cn.norvavio.pdf.share.network.http.callback;

import cn.norvavio.pdf.share.network.http.pdfs.apps.RequestTag;
import cn.norvavio.pdf.share.network.http.pdfs.apps.ResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * A callback whose result is made by a response converter ({@link RequestTag}) for the type the
 * subclass names as its type argument (e.g. {@code extends BaseRequestCallback<Foo>}); without one
 * the raw body string is the result.
 * Canonical home of BaseRequestCallback (the net.http.callback and network.request.callback
 * imports point here).
 */
public abstract class BaseRequestCallback<T> extends BaseCallback<T> {
    private final RequestTag converter;

    public BaseRequestCallback(RequestTag converter) {
        this.converter = converter != null ? converter : new ResponseHandler();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseResponse(Response response) throws Exception {
        return (T) converter.convert(response, resultType());
    }

    private Type resultType() {
        Class<?> type = getClass();
        while (type != null && type.getSuperclass() != BaseRequestCallback.class) {
            type = type.getSuperclass();
        }
        if (type != null && type.getGenericSuperclass() instanceof ParameterizedType) {
            return ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
