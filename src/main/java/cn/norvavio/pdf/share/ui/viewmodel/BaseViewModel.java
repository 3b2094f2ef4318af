package cn.norvavio.pdf.share.ui.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.res.Resources;

import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;

import java.lang.ref.WeakReference;

/**
 * View model of a screen, created with the activity it works for. The activity is held weakly,
 * so getActivity() returns null once it has been collected; getContext() is the application
 * context and stays valid.
 */
public class BaseViewModel<T extends BaseFragmentActivity> extends ViewModel {

    private final WeakReference<T> activityRef;
    private final Context context;

    public BaseViewModel(T activity) {
        this.activityRef = new WeakReference<>(activity);
        this.context = activity != null ? activity.getApplicationContext() : null;
    }

    public T getActivity() {
        return activityRef.get();
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }
}
