package app.model;

import app.model.core.ModelFactory;
import app.model.task.ModelUpdater;

/**
 * Makes the updater that fetches and downloads one kind of model.
 */
public interface UpdaterFactory {
    ModelUpdater newUpdater(ModelFactory.ModelType type);
}
