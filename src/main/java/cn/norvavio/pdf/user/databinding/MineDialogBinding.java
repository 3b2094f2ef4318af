/*
 * Abstract binding for a dialog with a container, a title, an icon and a subtitle;
 * MineDialogBindingImpl supplies the views, and callers only read the fields, since no variables
 * are declared.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class MineDialogBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView title;

  public final ImageView icon;

  public final TextView subtitle;

  protected MineDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView title, ImageView icon, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
  }
}
