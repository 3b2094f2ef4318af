/*
 * One Gson is built at class load, and getParser returns that same instance on every call.
 */
package pdfs.apps.common.util;

import com.google.gson.Gson;

/**
 * The shared Gson instance.
 */
public final class JsonUtil {
    private static final Gson PARSER = new Gson();

    private JsonUtil() {
    }

    public static Gson getParser() {
        return PARSER;
    }
}
