/*
 * Lazily created, process-wide client that hands out ModelUpdater objects bound to the context
 * given when the instance was first created.
 */
package app.model;

import android.content.Context;

import app.model.core.ModelFactory;
import app.model.task.ModelUpdater;

public class ModelClient implements UpdaterFactory {
    private static volatile ModelClient instance;
    private Context context;

    private ModelClient(Context context) {
        this.context = context;
    }

    /**
     * Uses double-checked locking on the volatile field; once an instance exists, the context
     * passed by later calls is ignored.
     */
    public static ModelClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ModelClient.class) {
                if (instance == null) {
                    instance = new ModelClient(context);
                }
            }
        }
        return instance;
    }

    @Override
    public ModelUpdater newUpdater(ModelFactory.ModelType type) {
        // The type is not used; each call returns a new updater.
        return new ModelUpdater(context);
    }
}
