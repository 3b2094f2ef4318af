/*
 * Declares no members beyond those inherited from BaseFragment.
 */
package cn.norvavio.pdf.share.ui.fragment;

import android.databinding.ViewDataBinding;

public abstract class ProgressFragment<T extends ViewDataBinding> extends BaseFragment<T> {

}
