/*
 * Abstract base for the binding of activity_label_empty_layout, holding the add-label button and a
 * LabelEmptyVM; how setViewModel applies the model is left to the subclass. inflate always returns
 * an ActivityLabelEmptyLayoutBinding, so callers get the concrete binding through this type.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.labelEmpty.LabelEmptyVM;

/**
 * Binding of the sheet shown when there are no labels yet; its button creates one.
 */
public abstract class LabelEmptyBinding extends ViewDataBinding {
    @NonNull
    public final TextView addLabelButton;
    /**
     * Null until a subclass's setViewModel stores a model; getViewModel returns it unchanged.
     */
    @Nullable
    protected LabelEmptyVM mViewModel;

    protected LabelEmptyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView addLabelButton) {
        super(bindingComponent, root, localFieldCount);
        // The subclass finds the button in the view tree and passes it in; localFieldCount goes
        // straight to ViewDataBinding.
        this.addLabelButton = addLabelButton;
    }

    public abstract void setViewModel(@Nullable LabelEmptyVM viewModel);

    @Nullable
    public LabelEmptyVM getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates activity_label_empty_layout and binds it, without going through a mapper.
     */
    @NonNull
    public static LabelEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached while inflating, so the parent only supplies layout params; it
        // is added below when attachToParent is true and the parent is non-null.
        View root = inflater.inflate(R.layout.activity_label_empty_layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ActivityLabelEmptyLayoutBinding(null, root);
    }
}
