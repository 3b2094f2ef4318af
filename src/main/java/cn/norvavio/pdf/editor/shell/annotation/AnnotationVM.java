package cn.norvavio.pdf.editor.shell.annotation;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;

/**
 * State of the annotation panel: the selected tool (-1 none, else the AnnotationController slot),
 * whether undo and redo are possible, and whether the style menu is shown and expanded. refresh
 * tells the panel to show the state again.
 */
public class AnnotationVM extends BaseObservable {
    public final ObservableInt tool = new ObservableInt(-1);
    public final ObservableBoolean canUndo = new ObservableBoolean(false);
    public final ObservableBoolean canRedo = new ObservableBoolean(false);
    public final ObservableBoolean menuShown = new ObservableBoolean(false);
    public final ObservableBoolean menuExpanded = new ObservableBoolean(false);
    private Runnable refreshListener;

    public void setRefreshListener(Runnable refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void refresh() {
        if (refreshListener != null) {
            refreshListener.run();
        }
        notifyChange();
    }
}
