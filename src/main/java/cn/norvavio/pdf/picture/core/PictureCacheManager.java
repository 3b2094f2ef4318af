package cn.norvavio.pdf.picture.core;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.norvavio.pdf.picture.data.PictureData;
import cn.norvavio.pdf.picture.data.PreviewModel;

/**
 * Preview models by key, so that pages opened one after another (save, preview, edit, camera)
 * work on the same pictures. Written once here for both names the pages import (core, manager).
 */
public class PictureCacheManager {
    /**
     * Told when the pictures being previewed change.
     */
    public interface PreviewModelListener {
        void onPreviewChanged(List<PictureData> items);
    }

    private static PictureCacheManager instance;
    private final Map<String, PreviewModel> models = new HashMap<>();

    public static synchronized PictureCacheManager getInstance() {
        if (instance == null) {
            instance = new PictureCacheManager();
        }
        return instance;
    }

    /**
     * A new, empty model under key, replacing any earlier one.
     */
    public PreviewModel createModel(Activity activity, String key) {
        PreviewModel model = new PreviewModel(key);
        models.put(key, model);
        return model;
    }

    /**
     * The model under key, made empty when there is none.
     */
    public PreviewModel getModel(Activity activity, String key) {
        PreviewModel model = models.get(key);
        return model != null ? model : createModel(activity, key);
    }

    public PreviewModel getModelForPage(Activity activity, Class<?> page) {
        return getModel(activity, page.getSimpleName());
    }

    public void release(PreviewModel model) {
        if (model != null && models.get(model.getKey()) == model) {
            models.remove(model.getKey());
        }
    }

    public void clear() {
        models.clear();
    }
}
