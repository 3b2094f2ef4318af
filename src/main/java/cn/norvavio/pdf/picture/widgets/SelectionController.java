package cn.norvavio.pdf.picture.widgets;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.picture.data.PictureData;
import cn.norvavio.pdf.picture.data.PictureItem;

/**
 * The pictures chosen on the gallery page, in the order they were chosen. The listener hears the
 * confirm state (0 when something is chosen, 1 when nothing is) as soon as it is set and after
 * each change.
 */
public class SelectionController {
    public interface SelectionListener {
        void onConfirmStateChanged(int state);

        void onPictureDataChanged(PictureData data);
    }

    private final Context context;
    private final List<PictureData> selected = new ArrayList<>();
    private SelectionListener listener;

    public SelectionController(Context context) {
        this.context = context;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onConfirmStateChanged(selected.isEmpty() ? 1 : 0);
        }
    }

    public List<PictureData> getSelectedPictures() {
        return new ArrayList<>(selected);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * 1-based place of the picture in the selection, or 0 when it is not chosen.
     */
    public int getSelectionNumber(PictureItem item) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath().equals(item.path)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Chooses the picture, or un-chooses it when it was chosen.
     */
    public void toggle(PictureItem item) {
        int number = getSelectionNumber(item);
        PictureData data;
        if (number > 0) {
            data = selected.remove(number - 1);
        } else {
            data = new PictureData(item.path);
            selected.add(data);
        }
        if (listener != null) {
            listener.onConfirmStateChanged(selected.isEmpty() ? 1 : 0);
            listener.onPictureDataChanged(data);
        }
    }
}
