package cn.norvavio.pdf.picture.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.norvavio.pdf.picture.data.PictureData;

/**
 * The pictures collected for the new PDF, in page order. Pages add to it (gallery, camera), the
 * save page reorders it and the preview edits it. Written once here for both names the pages
 * import (core, manager).
 */
public class PictureManager {
    public interface PictureDataListener {
        void onPicturesChanged(List<PictureData> pictures);
    }

    private static PictureManager instance;
    private final List<PictureData> pictures = new ArrayList<>();
    private final List<PictureDataListener> listeners = new ArrayList<>();

    public static synchronized PictureManager getInstance() {
        if (instance == null) {
            instance = new PictureManager();
        }
        return instance;
    }

    /**
     * A copy of the pictures in page order.
     */
    public List<PictureData> getPictures() {
        return new ArrayList<>(pictures);
    }

    /**
     * The list itself, for a preview model that edits it and writes the result back.
     */
    public List<PictureData> getPreviewData() {
        return pictures;
    }

    /**
     * Adds the pictures after those already collected.
     */
    public void setPictures(List<PictureData> list) {
        if (list != null) {
            for (PictureData data : list) {
                if (data != null) {
                    pictures.add(data);
                }
            }
        }
        notifyChanged();
    }

    public void move(int from, int to) {
        if (from < 0 || to < 0 || from >= pictures.size() || to >= pictures.size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(pictures, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(pictures, i, i - 1);
            }
        }
    }

    public int getCount() {
        return pictures.size();
    }

    public void clear() {
        pictures.clear();
        notifyChanged();
    }

    /**
     * The listener hears the current pictures at once, then every change.
     */
    public void addListener(PictureDataListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onPicturesChanged(pictures);
        }
    }

    public void removeListener(PictureDataListener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        for (PictureDataListener listener : new ArrayList<>(listeners)) {
            listener.onPicturesChanged(pictures);
        }
    }
}
