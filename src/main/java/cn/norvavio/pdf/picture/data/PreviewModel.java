/*
 * Holds the list given to setData as source, plus an optional working list while editing.
 * getPreviewItems returns the working list when there is one, so remove and the edit page act on
 * it. Every change that is made through the model tells the listener with the list currently
 * shown.
 */
package cn.norvavio.pdf.picture.data;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.picture.core.PictureCacheManager;

/**
 * Pictures shown by the preview. startEditing takes a working copy; turns, filters and deletions
 * change only the copy until commitChanges writes it back into the list given to setData.
 */
public class PreviewModel {
    private final String key;
    private List<PictureData> source = new ArrayList<>();
    private List<PictureData> working;
    private PictureCacheManager.PreviewModelListener listener;

    public PreviewModel(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setData(List<PictureData> data) {
        // Keeps the caller's list itself, not a copy, so commitChanges rewrites that same list.
        // Setting new data drops any edits not yet committed.
        source = data != null ? data : new ArrayList<PictureData>();
        working = null;
        notifyListener();
    }

    /**
     * Takes the working copy, unless editing is already under way (for example when the preview
     * comes back from the edit page).
     */
    public void startEditing() {
        if (working == null) {
            working = new ArrayList<>();
            for (PictureData data : source) {
                // Copies, so that turns and filters on the working items leave the source objects
                // unchanged.
                working.add(data.copy());
            }
        }
    }

    public List<PictureData> getPreviewItems() {
        return working != null ? working : source;
    }

    public boolean hasChanges() {
        if (working == null) {
            return false;
        }
        // Different sizes mean a deletion was made; equal sizes are then compared picture by
        // picture.
        if (working.size() != source.size()) {
            return true;
        }
        for (int i = 0; i < working.size(); i++) {
            if (!working.get(i).sameState(source.get(i))) {
                return true;
            }
        }
        return false;
    }

    public void commitChanges() {
        if (working == null) {
            return;
        }
        // Clearing and refilling, rather than replacing the reference, keeps the list given to
        // setData as the one that holds the result. The committed entries are the working copies.
        source.clear();
        source.addAll(working);
        working = null;
        notifyListener();
    }

    public void remove(int index) {
        List<PictureData> items = getPreviewItems();
        if (index >= 0 && index < items.size()) {
            // Before startEditing, this deletes from source directly, with no way back.
            items.remove(index);
            notifyListener();
        }
    }

    public void addPicture(PictureData data) {
        // Added to both lists, so the picture survives both a commit and a discard of the working
        // copy.
        source.add(data);
        if (working != null) {
            working.add(data.copy());
        }
        notifyListener();
    }

    public int getSize() {
        return getPreviewItems().size();
    }

    public boolean isEmpty() {
        // isEmpty and getPictureCount look at source, while getSize looks at what is shown; these
        // can differ during editing after a deletion.
        return source.isEmpty();
    }

    public List<PictureData> getPictures() {
        return source;
    }

    public int getPictureCount() {
        return source.size();
    }

    public void setListener(PictureCacheManager.PreviewModelListener listener) {
        this.listener = listener;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onPreviewChanged(getPreviewItems());
        }
    }
}
