/*
 * Holds the views of one font row and the two values bound to it: a PDFFont and a FontAdapter
 * click listener. The constructor only stores the four views a concrete subclass passes in.
 * Subclasses keep the two bindable fields through setFont and setItemPresenter and turn them into
 * view updates. Callers reach the views through the public final fields instead of looking them up
 * again.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.editor.shell.text.font.view.FontAdapter;

public abstract class AbstractFontAdapterItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView nameText;
    @Bindable
    protected PDFFont mFont;
    @Bindable
    protected FontAdapter.FontClickListener mItemPresenter;

    protected AbstractFontAdapterItemBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout rootFrame, ImageView iconView, RelativeLayout container, TextView nameText) {
        super(bindingComponent, root, localFieldCount);
        this.rootFrame = rootFrame;
        this.iconView = iconView;
        this.container = container;
        this.nameText = nameText;
    }

    /**
     * Accepts null; what a null font does to the row is left to the subclass.
     */
    public abstract void setFont(@Nullable PDFFont font);

    public abstract void setItemPresenter(@Nullable FontAdapter.FontClickListener itemPresenter);
}
