package app.model.core;

import java.io.File;

/**
 * A downloaded model: its kind and the local file it lives in.
 */
public class Model {
    private final ModelFactory.ModelType type;
    private final File file;

    protected Model(ModelFactory.ModelType type, File file) {
        this.type = type;
        this.file = file;
    }

    public ModelFactory.ModelType getType() {
        return type;
    }

    public File getFile() {
        return file;
    }

    /** Whether the model file has been downloaded. */
    public boolean isAvailable() {
        return file != null && file.isFile() && file.length() > 0;
    }
}
