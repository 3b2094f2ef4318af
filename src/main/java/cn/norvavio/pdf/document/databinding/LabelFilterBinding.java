package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.label.labelFilter.LabelFilterVM;
import cn.norvavio.pdf.document.label.labelFilter.LabelLayoutView;

/**
 * Binding of the label filter sheet: the area above the sheet, the sliding part and the label
 * boxes. The sliding part's height follows the view model's contentHeight.
 */
public abstract class LabelFilterBinding extends ViewDataBinding {
    @NonNull
    public final View outsideArea;
    @NonNull
    public final LinearLayout slideLayout;
    @NonNull
    public final LabelLayoutView labelLayout;
    @Nullable
    protected LabelFilterVM mViewModel;

    protected LabelFilterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View outsideArea
            , LinearLayout slideLayout
            , LabelLayoutView labelLayout) {
        super(bindingComponent, root, localFieldCount);
        this.outsideArea = outsideArea;
        this.slideLayout = slideLayout;
        this.labelLayout = labelLayout;
    }

    public abstract void setViewModel(@Nullable LabelFilterVM viewModel);

    @Nullable
    public LabelFilterVM getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates activity_label_filter and binds it, without going through a mapper.
     */
    @NonNull
    public static LabelFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_label_filter, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ActivityLabelFilterBinding(null, root);
    }
}
