package app.model.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the extra values from ModelConfig that go with every request to the model server.
 */
public class ConfigHelper {
    private static final Map<String, String> values = new HashMap<>();

    public static synchronized void apply(Map<String, String> config) {
        if (config != null) {
            values.putAll(config);
        }
    }

    public static synchronized Map<String, String> getValues() {
        return new HashMap<>(values);
    }
}
