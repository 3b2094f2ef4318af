package app.model.task;

import android.net.Uri;

import app.model.ModelSettings;
import app.model.core.ModelFactory;

public class ModelUrls {
    /**
     * The scheme is always https, and the host depends on isTestServer. A builder is returned so
     * callers can add path and query.
     */
    public static Uri.Builder buildBaseUri() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        if (ModelSettings.isTestServer()) {
            builder.authority("ai-test.service.example");
        } else {
            builder.authority("ai.service.example");
        }
        return builder;
    }

    /**
     * Sets the extension given to ModelInfo before download: zip or tflite for the listed types,
     * "unknown" for any other.
     */
    public static String getFileExtension(ModelFactory.ModelType modelType) {
        String fileExtension;
        switch (modelType) {
            case NOVEL_CLASSIFY:
            case TITLE_CLASSIFY:
            case PROMETHEUS_ANALYSE:
            case LABEL_CLASSIFY:
            case VOLTUNTEER_CLASSIFY:
                fileExtension = "zip";
                break;
            case IMAGE_CLASSIFY:
            case DOC_CLASSIFY:
            case SCAN_DETECT:
                fileExtension = "tflite";
                break;
            default:
                fileExtension = "unknown";
        }
        return fileExtension;
    }
}
