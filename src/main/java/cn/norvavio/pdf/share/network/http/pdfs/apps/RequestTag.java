package cn.norvavio.pdf.share.network.http.pdfs.apps;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns a 2xx response into the result object of the given type.
 */
public interface RequestTag {
    Object convert(Response response, Type type) throws IOException;
}
