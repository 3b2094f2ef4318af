package cn.norvavio.pdf.share.network.http.pdfs.apps;

import cn.norvavio.pdf.share.util.GsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The JSON converter: the body parsed by Gson into the type; a String type gets the raw body, no
 * body gives null.
 */
public class ResponseHandler implements RequestTag {

    @Override
    public Object convert(Response response, Type type) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String content = body.string();
        if (type == String.class) {
            return content;
        }
        return GsonUtil.getGson().fromJson(content, type);
    }
}
