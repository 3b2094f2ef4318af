/*
 * Declares the view fields and the bound VersionInfo shared by two layout variants of the
 * about-data binding; the concrete classes map inflated views into these fields and push the data
 * into the text views. container and scrollView are nullable because the scroll variant passes
 * null for both, so callers must check them before use.
 */
package com.ralvalor.officeviewer.pdfreader.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.share.ui.widgets.view.MaxHeightScrollView;

import com.ralvalor.officeviewer.pdfreader.bootpage.version.VersionInfo;

public abstract class AboutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView title;
    @Nullable
    public final LinearLayout container;
    @Nullable
    public final MaxHeightScrollView scrollView;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView summary;
    @NonNull
    public final TextView footer;
    /**
     * Holds the last value given to setData; subclasses read it when the bindings execute.
     */
    @Bindable
    protected VersionInfo mData;

    protected AboutBinding(Object bindingComponent, View root, int localFieldCount
                           , AppCompatTextView title
                           , LinearLayout container
                           , MaxHeightScrollView scrollView
                           , TextView label
                           , TextView summary
                           , TextView footer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.container = container;
        this.scrollView = scrollView;
        this.label = label;
        this.summary = summary;
        this.footer = footer;
    }

    public abstract void setData(@Nullable VersionInfo data);
}
