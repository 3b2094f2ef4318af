/*
 * Abstract binding for a dialog holding a container and three button text views, plus one bindable
 * RalvaLorDialogMV variable.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.user.modelview.RalvaLorDialogMV;

public abstract class RalvaLorDialogBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView firstButton;

  public final TextView secondButton;

  public final TextView thirdButton;

  @Bindable
  protected RalvaLorDialogMV mEditorDialog;

  protected RalvaLorDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView firstButton, TextView secondButton, TextView thirdButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  /**
   * Subclasses store the model given here so the layout can bind to it.
   */
  public abstract void bindEditorDialog(RalvaLorDialogMV editorDialog);
}
