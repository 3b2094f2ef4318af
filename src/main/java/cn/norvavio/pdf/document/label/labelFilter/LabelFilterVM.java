/*
 * Holds the observable values the filter sheet's layout binds to. The activity's onSlide writes
 * the slide offset and the content height derived from it, and all three values start at zero.
 */
package cn.norvavio.pdf.document.label.labelFilter;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;

public final class LabelFilterVM extends AndroidViewModel {
    public ObservableFloat peekOffset = new ObservableFloat(0);
    public ObservableFloat sheetOffset = new ObservableFloat(0);
    public ObservableInt contentHeight = new ObservableInt(0);

    LabelFilterVM(@android.support.annotation.NonNull Application application) {
        super(application);
    }
}
