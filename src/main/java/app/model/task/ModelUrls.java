package app.model.task;

import android.net.Uri;

import app.model.ModelSettings;
import app.model.core.ModelFactory;
import app.model.pdfs.apps.ModelInfo;

public class ModelUrls {
    /**
     * The server URL set in ModelSettings gives scheme and host when set; otherwise the scheme is
     * https and the host depends on isTestServer. A builder is returned so callers can add path
     * and query.
     */
    public static Uri.Builder buildBaseUri() {
        Uri.Builder builder = new Uri.Builder();
        String serverUrl = ModelSettings.getServerUrl();
        if (serverUrl != null && !serverUrl.isEmpty()) {
            Uri server = Uri.parse(serverUrl);
            builder.scheme(server.getScheme());
            builder.encodedAuthority(server.getEncodedAuthority());
            return builder;
        }
        builder.scheme("https");
        if (ModelSettings.isTestServer()) {
            builder.authority("ai-test.service.example");
        } else {
            builder.authority("ai.service.example");
        }
        return builder;
    }

    /** The list of models the server offers. */
    public static Uri.Builder buildModelListUri() {
        return buildBaseUri().appendEncodedPath("model/list");
    }

    /** The file of one listed model. */
    public static Uri.Builder buildModelFileUri(ModelInfo modelInfo) {
        return buildBaseUri().appendEncodedPath("model/download")
                .appendQueryParameter("id", String.valueOf(modelInfo.getId()))
                .appendQueryParameter("name", modelInfo.getName())
                .appendQueryParameter("ext", String.valueOf(modelInfo.getFileExtension()));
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
