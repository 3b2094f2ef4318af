/*
 * Abstract base for the save-as screen binding. It exposes the title, content layout, toolbar,
 * change-path text, divider title, document text and file-name EditText as public fields, stored
 * by constructor position. It also holds the SaveAsViewModel as the bindable variable. Subclasses
 * implement setViewModel, which is where the dirty flags and rebind scheduling live.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvavio.pdf.editor.shell.save.SaveAsViewModel;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;

public abstract class SaveAsBaseBinding extends ViewDataBinding {

    /**
     * Protected so SaveAsBinding and its inverse listeners in this package can read it; it is null
     * until setViewModel runs, and the listeners skip their writes while it is null.
     */
    @Bindable
    protected SaveAsViewModel viewModel;

    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final KSToolbar toolbar;
    @NonNull
    public final TextView changePathText;
    @NonNull
    public final TextView dividerTitleText;
    @NonNull
    public final TextView documentText;
    @NonNull
    public final EditText fileNameEdit;

    protected SaveAsBaseBinding(final Object bindingComponent, final View rootView, int localFieldCount
            , final TextView titleText
            , final LinearLayout contentLayout
            , final KSToolbar toolbar
            , final TextView changePathText
            , final TextView dividerTitleText
            , final TextView documentText
            , final EditText fileNameEdit
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.changePathText = changePathText;
        this.dividerTitleText = dividerTitleText;
        this.documentText = documentText;
        this.fileNameEdit = fileNameEdit;
    }

    public abstract void setViewModel(@Nullable final SaveAsViewModel viewModel);
}
