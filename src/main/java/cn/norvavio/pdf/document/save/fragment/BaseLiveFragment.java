/*
 * Gives save-as fragments the SaveAsModel held in the host activity's ViewModel store, so sibling
 * fragments share one instance.
 */
package cn.norvavio.pdf.document.save.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;

import cn.norvavio.pdf.document.save.SaveAsModel;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;

public abstract class BaseLiveFragment<T extends ViewDataBinding> extends BaseFragment<T> {

    public SaveAsModel getSaveAsModel() {
        // With no activity attached, a new model is built on the application instead, and it is
        // shared with no one.
        if (getActivity() == null) {
            return new SaveAsModel(BaseApplication.getInstance());
        } else {
            return ViewModelProviders.of(getActivity()).get(SaveAsModel.class);
        }
    }

}
