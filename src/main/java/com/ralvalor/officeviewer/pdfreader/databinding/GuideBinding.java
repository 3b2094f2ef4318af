/*
 * Holds the start guide's pager, page indicator row, tip text and the entry row with its button as
 * final fields. A subclass finds these views and passes them into the protected constructor, which
 * first forwards the root and field count to ViewDataBinding.
 */
package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of the start guide's layout (activity_default, tag layout/activity_boot_guide_0).
 * DataBinderMapperImpl builds it as ActivityBootGuideBinding.
 */
public abstract class GuideBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final LinearLayout indicatorLayout;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final LinearLayout enterLayout;
    @NonNull
    public final TextView enterButton;

    /**
     * The views arrive already found, so this class does no lookup; each must be non-null to keep
     * the NonNull fields true.
     */
    protected GuideBinding(Object bindingComponent, View root, int localFieldCount
                           , ViewPager viewPager
                           , LinearLayout indicatorLayout
                           , TextView tipText
                           , LinearLayout enterLayout
                           , TextView enterButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
        this.tipText = tipText;
        this.enterLayout = enterLayout;
        this.enterButton = enterButton;
    }
}
