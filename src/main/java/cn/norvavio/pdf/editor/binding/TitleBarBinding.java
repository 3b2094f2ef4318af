/*
 * Abstract binding for a title bar layout that also holds a bottom bar, a content frame, icons and
 * page text views as public final fields. It also keeps bindable TitleBarVM and BottomBarVM
 * references, whose setters are left abstract for subclasses.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.shell.toolbar.bottombar.BottomBarVM;
import cn.norvavio.pdf.editor.shell.toolbar.titlebar.TitleBarVM;
import cn.norvavio.pdf.share.ui.widgets.view.AutoAdjustTextView;

public abstract class TitleBarBinding extends ViewDataBinding {
    /**
     * Marked bindable for data binding; no getter for it is declared in this class.
     */
    @Bindable
    protected BottomBarVM bottomBarVM;
    public final LinearLayout bottomBarLayout;
    public final ImageView backIcon;
    public final FrameLayout contentFrame;
    public final ImageView moreIcon;
    public final LinearLayout toolbarLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AutoAdjustTextView autoTitleView;
    public final ImageView searchIcon;
    public final TextView pageNumberView;
    public final TextView pageLabelView;
    public final ConstraintLayout rootConstraint;
    @Bindable
    protected TitleBarVM titleBarVM;
    public final LinearLayout titleBarLayout;

    /**
     * Parameter order differs from field order. The views go bottom bar layout, content frame,
     * toolbar layout, then the back, more and search icons, then title bar layout and root
     * constraint. The text views follow: title, subtitle, auto-adjust title, page number and page
     * label. Subclasses must pass views in exactly this order.
     */
    protected TitleBarBinding(Object localFieldCount, View localFieldId, int object, LinearLayout child, FrameLayout i, LinearLayout childId, ImageView strings, ImageView textView, ImageView viewVisibility, LinearLayout shortcutIcon, ConstraintLayout cartIcon, TextView selectionCount, TextView pinIcon, AutoAdjustTextView lockIcon, TextView pageType, TextView searchEditView) {
        super(localFieldCount, localFieldId, object);


        bottomBarLayout = child;


        contentFrame = i;


        toolbarLayout = childId;


        backIcon = strings;


        moreIcon = textView;


        searchIcon = viewVisibility;


        titleBarLayout = shortcutIcon;


        rootConstraint = cartIcon;


        titleView = selectionCount;


        subtitleView = pinIcon;


        autoTitleView = lockIcon;


        pageNumberView = pageType;


        pageLabelView = searchEditView;
    }


    public abstract void setBottomBarVM(BottomBarVM vm);


    /**
     * Returns the current titleBarVM reference, or null if none has been stored.
     */
    public TitleBarVM getTitleBarVM() {
        return titleBarVM;
    }


    public abstract void setTitleBarVM(TitleBarVM vm);
}
