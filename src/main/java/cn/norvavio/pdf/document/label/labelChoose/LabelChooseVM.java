package cn.norvavio.pdf.document.label.labelChoose;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

/**
 * View model of the label choose screen, which shows its toolbar only.
 */
public final class LabelChooseVM extends AndroidViewModel {

    LabelChooseVM(@NonNull Application application) {
        super(application);
    }
}
