package app.model;

import java.util.Collections;
import java.util.Map;

/**
 * Settings handed to ModelSettings.init: the model server's base URL (scheme and host, e.g.
 * "http://127.0.0.1:8080") and extra request parameters and headers.
 */
public class ModelConfig {
    private final String serverUrl;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public ModelConfig(String serverUrl, Map<String, String> params, Map<String, String> headers) {
        this.serverUrl = serverUrl;
        this.params = params != null ? params : Collections.<String, String>emptyMap();
        this.headers = headers != null ? headers : Collections.<String, String>emptyMap();
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
