package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvalor.officeviewer.pdfreader.widget.SwitchScrollViewPager;

/**
 * Binding of the main screen's layout (fragment_tools_main, tagged layout/activity_main_0): the
 * title bar with its search button, the page container and the three tab buttons. The layout has
 * no binding variables. DataBinderMapperImpl builds it as ActivityMainBinding.
 */
public abstract class FragmentToolsMainBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView searchButton;
    @NonNull
    public final SwitchScrollViewPager viewPager;
    @NonNull
    public final RadioButton allDocumentTab;
    @NonNull
    public final RadioButton homeTab;
    @NonNull
    public final RadioButton mineTab;

    protected FragmentToolsMainBinding(Object bindingComponent, View root, int localFieldCount
                                       , TextView title
                                       , ImageView searchButton
                                       , SwitchScrollViewPager viewPager
                                       , RadioButton allDocumentTab
                                       , RadioButton homeTab
                                       , RadioButton mineTab
    ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.searchButton = searchButton;
        this.viewPager = viewPager;
        this.allDocumentTab = allDocumentTab;
        this.homeTab = homeTab;
        this.mineTab = mineTab;
    }
}
