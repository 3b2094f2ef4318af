/*
 * Binding base for a share view that exposes a cancel ImageView and a signCloud TextView, set once
 * through the constructor for subclasses to fill from the inflated layout.
 */
package cn.norvavio.pdf.share.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ShareViewBinding extends ViewDataBinding {
  public final ImageView cancel;

  public final TextView signCloud;

  protected ShareViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancel, TextView signCloud) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.signCloud = signCloud;
  }
}
