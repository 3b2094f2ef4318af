package cn.norvavio.pdf.share.util;

import com.google.gson.Gson;

/**
 * One shared Gson for the app. get(), getGson() and getInstance() all return it.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson get() {
        return GSON;
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getInstance() {
        return GSON;
    }

    /** Null when json is null or empty. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
