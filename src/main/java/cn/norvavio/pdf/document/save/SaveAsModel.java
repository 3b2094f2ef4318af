package cn.norvavio.pdf.document.save;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.Fragment;

/**
 * Shared model of the save-as screen (SaveAsActivity and its fragments): which fragment to show,
 * going back, and the request code of each result the activity received (10003 = signed in).
 */
public class SaveAsModel extends AndroidViewModel {
    private final MutableLiveData<Integer> resultEvent = new MutableLiveData<>();
    private final MutableLiveData<Class<? extends Fragment>> fragmentEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> backEvent = new MutableLiveData<>();

    public SaveAsModel(Application application) {
        super(application);
    }

    public LiveData<Integer> getResultEvent() {
        return resultEvent;
    }

    public LiveData<Class<? extends Fragment>> getFragmentEvent() {
        return fragmentEvent;
    }

    public LiveData<Boolean> getBackEvent() {
        return backEvent;
    }

    public void postResult(int requestCode) {
        resultEvent.setValue(requestCode);
    }

    /** Fragment and back events are cleared once handed on, so a recreated screen does not repeat them. */
    public void showFragment(Class<? extends Fragment> fragment) {
        fragmentEvent.setValue(fragment);
        fragmentEvent.setValue(null);
    }

    public void navigateBack() {
        backEvent.setValue(Boolean.TRUE);
        backEvent.setValue(null);
    }
}
