/*
 * Keeps the views of the font toolbar row (a check mark, five icons, a title, a divider and a
 * content frame) plus the bound FontVM. Besides its own field names, it exposes a second set of
 * names for six of these views, and both sets point at the same objects, set once in the
 * constructor. FontItemBindingImpl fills these from the inflated layout and drives their
 * visibility, colors and clicks from the FontVM.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.editor.shell.text.font.FontVM;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckMarkView;

public abstract class AbstractFontItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckMarkView checkMark;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ImageView iconStart;
    @NonNull
    public final ImageView iconArrow;
    @NonNull
    public final ImageView iconEnd;
    @NonNull
    public final ImageView iconFree;
    @NonNull
    public final ImageView iconMore;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;
    /**
     * The names the text editor uses for the same views: the panel frame under the row, the
     * title shown in size mode, and the row parts that give way to it.
     */
    public final FrameLayout fontContainer;
    public final TextView sizeHeader;
    public final ImageView mainTitle;
    public final ImageView mainTabs;
    public final ImageView mainTools;
    public final View mainDivider;
    @Bindable
    protected FontVM mViewModel;

    protected AbstractFontItemBinding(Object bindingComponent, View root, int localFieldCount, CheckMarkView checkMark, FrameLayout contentFrame, ImageView iconStart, ImageView iconArrow, ImageView iconEnd, ImageView iconFree, ImageView iconMore, TextView titleText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.checkMark = checkMark;
        this.contentFrame = contentFrame;
        this.iconStart = iconStart;
        this.iconArrow = iconArrow;
        this.iconEnd = iconEnd;
        this.iconFree = iconFree;
        this.iconMore = iconMore;
        this.titleText = titleText;
        this.divider = divider;
        // Each alias is the very object of the field it copies, so work done through fontContainer
        // lands on contentFrame, mainTitle on iconArrow, mainTabs on iconStart and mainTools on
        // iconMore; checkMark, iconEnd and iconFree have no alias.
        this.fontContainer = contentFrame;
        this.sizeHeader = titleText;
        this.mainTitle = iconArrow;
        this.mainTabs = iconStart;
        this.mainTools = iconMore;
        this.mainDivider = divider;
    }

    public abstract void setViewModel(@Nullable FontVM viewModel);
}
