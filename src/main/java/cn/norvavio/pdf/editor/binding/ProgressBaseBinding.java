/*
 * Abstract base that exposes a title TextView, a ProgressBar, a percent TextView and a size
 * TextView as public fields. The constructor passes the component, root view and observed-field
 * count to ViewDataBinding, then stores the four views by parameter position, so subclasses must
 * cast their mapped slots in that order.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ProgressBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView percentText;
    @NonNull
    public final TextView sizeText;

    protected ProgressBaseBinding(final Object bindingComponent, final View rootView, int localFieldCount
            , final TextView titleText
            , final ProgressBar progressBar
            , final TextView percentText
            , final TextView sizeText
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.sizeText = sizeText;
    }
}
