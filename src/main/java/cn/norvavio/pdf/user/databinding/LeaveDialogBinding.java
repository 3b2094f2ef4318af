/*
 * Abstract binding for the leave dialog layout: it stores the container and text views that
 * LeaveDialogBindingImpl looks up and passes in, and declares no bindable variables.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class LeaveDialogBinding extends ViewDataBinding {
  public final LinearLayout leaveContainer;

  public final TextView leaveText;

  protected LeaveDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout leaveContainer, TextView leaveText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leaveContainer = leaveContainer;
    this.leaveText = leaveText;
  }
}
