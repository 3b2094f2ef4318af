/*
 * Declares the account page binding's two id-found views and its model field. A subclass hands the
 * views to the constructor and implements setModel, which has to store mModel because getModel
 * only returns it.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.user.modelview.MineFragmentModeView;

/**
 * Views and model of the account page layout (fragment_mine_layout), fixed at construction.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  public final ImageView avatar;

  public final TextView recommendText;

  protected MineFragmentModeView mModel;

  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, TextView recommendText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.recommendText = recommendText;
  }

  public abstract void setModel(MineFragmentModeView model);

  public MineFragmentModeView getModel() {
    return mModel;
  }
}
