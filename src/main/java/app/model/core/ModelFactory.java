package app.model.core;

import android.content.Context;

import app.model.util.ModelUtils;

import java.io.File;

/**
 * The kinds of model the model server lists; toString gives the name the server uses.
 */
public class ModelFactory {

    public enum ModelType {
        NOVEL_CLASSIFY("novel_classify"),
        TITLE_CLASSIFY("title_classify"),
        PROMETHEUS_ANALYSE("prometheus_analyse"),
        LABEL_CLASSIFY("label_classify"),
        VOLTUNTEER_CLASSIFY("voltunteer_classify"),
        IMAGE_CLASSIFY("image_classify"),
        DOC_CLASSIFY("doc_classify"),
        SCAN_DETECT("rect_detection");

        private final String serverName;

        ModelType(String serverName) {
            this.serverName = serverName;
        }

        @Override
        public String toString() {
            return serverName;
        }
    }

    /** The model of the given kind, backed by its file in the model folder (downloaded or not). */
    @SuppressWarnings("unchecked")
    public static <T extends Model> T create(Context context, ModelType type) {
        File file = new File(ModelUtils.getModelDir(context), type.toString());
        return (T) new Model(type, file);
    }
}
