package cn.norvavio.pdf.user.modelview;

import android.databinding.ObservableBoolean;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

/**
 * Model of the editor dialog (RalvaLorDialogBinding). It shows whether the free trial is running.
 */
public class RalvaLorDialogMV extends BaseViewModel<BaseFragmentActivity> {

    public final ObservableBoolean tryOutTime = new ObservableBoolean();

    public RalvaLorDialogMV(BaseFragmentActivity activity) {
        super(activity);
        refreshState();
    }

    /**
     * Reads the trial state again from the prefs.
     */
    public void refreshState() {
        tryOutTime.set(UserPrefs.getInstance().isTryOutTime());
    }
}
