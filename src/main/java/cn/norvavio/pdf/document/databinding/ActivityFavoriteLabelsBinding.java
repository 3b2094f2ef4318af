/*
 * Declares the view fields shared by bindings of the favorites-and-labels layout; subclasses look
 * the views up and pass them in, and this class only stores them.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.share.ui.widgets.PDFTalLayout;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import com.ralvalor.officeviewer.pdfreader.widget.SwitchScrollViewPager;

/**
 * Binding of activity_favorite_and_labels_layout: the title bar, the favorites/labels tabs and their pager.
 */
public abstract class ActivityFavoriteLabelsBinding extends ViewDataBinding {
    @NonNull
    public final KSToolbar titleBar;
    @NonNull
    public final PDFTalLayout tabLayout;
    @NonNull
    public final SwitchScrollViewPager viewPager;

    protected ActivityFavoriteLabelsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , KSToolbar titleBar
            , PDFTalLayout tabLayout
            , SwitchScrollViewPager viewPager) {
        // localFieldCount is the number of observable fields the subclass tracks;
        // ActivityFavoriteAndLabelsLayoutBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
