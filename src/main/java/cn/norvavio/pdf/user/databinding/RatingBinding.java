/*
 * Abstract binding for the rating layout, holding only the text view that RatingBindingImpl finds
 * under tv_rating.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

public abstract class RatingBinding extends ViewDataBinding {
  public final AppCompatTextView ratingText;

  protected RatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView ratingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingText = ratingText;
  }
}
