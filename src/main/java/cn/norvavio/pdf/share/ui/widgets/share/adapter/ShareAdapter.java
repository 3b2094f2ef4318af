/*
 * Adapts ShareTarget items into rows of a RecyclerView. onCreateViewHolder inflates each row
 * through data binding from the layoutId field, and bindItem fills the icon and label and tints
 * the label only when a title colour was set. Both setters are read later, not when called, so
 * setLayoutId must come before the first row is created and setTitleColor before rows are bound.
 */
package cn.norvavio.pdf.share.ui.widgets.share.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.binding.ShareItemBinding;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.model.ShareTarget;

/**
 * Rows of a share list: the target's icon and label. The row layout (share_item_layout unless
 * set) must bind to ShareItemBinding.
 */
public class ShareAdapter extends BaseRecyclerAdapter<ShareTarget, ShareItemBinding> {
    /**
     * onCreateViewHolder inflates from this field; the base constructor always gets
     * share_item_layout. A layout set after rows exist applies only to rows created afterwards.
     */
    private int layoutId = R.layout.share_item_layout;
    /**
     * Integer.MIN_VALUE means no colour was given, so bindItem leaves the label as the layout
     * styles it.
     */
    private int titleColor = Integer.MIN_VALUE;

    public ShareAdapter(Context context) {
        super(context, R.layout.share_item_layout);
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Colour of the labels; Integer.MIN_VALUE keeps the layout's colour. */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShareItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                layoutId, parent, false);
        return new BaseViewHolder(binding.getRoot());
    }

    @Override
    public void bindItem(ShareItemBinding binding, ShareTarget target, int position) {
        // With no binding there are no views to fill, so the row is left as it is.
        if (binding == null) {
            return;
        }
        binding.icon.setImageDrawable(target.getIcon());
        binding.label.setText(target.getLabel());
        if (titleColor != Integer.MIN_VALUE) {
            binding.label.setTextColor(titleColor);
        }
    }
}
