package cn.norvavio.pdf.viewer.annotation.list;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

/**
 * State of the note/reply editor: its title and what saving does (flag 1 adds a reply, 2
 * replaces the annotation's text). Buttons report to the dialog's InfoEditCallback.
 */
public class AnnotationInfoEditVM {
    public static final int FLAG_ADD_REPLY = 1;
    public static final int FLAG_EDIT_TEXT = 2;

    public final ObservableInt flag = new ObservableInt(FLAG_EDIT_TEXT);
    public final ObservableField<String> title = new ObservableField<>();
    private final InfoEditCallback callback;

    public AnnotationInfoEditVM(InfoEditCallback callback) {
        this.callback = callback;
    }

    public void confirm() {
        callback.onConfirm();
    }

    public void cancel() {
        callback.onCancel();
    }

    public boolean onBackPressed() {
        return callback.onBackPressed();
    }

    public interface InfoEditCallback {
        void onConfirm();

        void onCancel();

        boolean onBackPressed();
    }
}
