/*
 * Fragment base whose content and title views both come from data-binding layouts named by the
 * subclass. The inflate hooks are final, so subclasses supply only layout ids plus the
 * still-abstract loading and failure views. Both views are inflated unattached, and CoreFragment
 * adds them to their containers.
 */
package cn.norvavio.pdf.share.ui.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BindingFragment<T extends ViewDataBinding, C extends ViewDataBinding, D> extends CoreFragment<D> {

    private T titleBinding;
    private C contentBinding;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle, D data) {
        contentBinding = DataBindingUtil.inflate(inflater, getContentLayoutId(), container, false);
        return contentBinding.getRoot();
    }

    @Override
    protected final View createTitleView(LayoutInflater inflater, ViewGroup container) {
        titleBinding = DataBindingUtil.inflate(inflater, getTitleLayoutId(), container, false);
        return titleBinding.getRoot();
    }

    protected abstract int getContentLayoutId();

    protected abstract int getTitleLayoutId();

}
