/*
 * Fills the layout of BaseHorizonScrollDialog, reached through the inherited binding cast to
 * ShareDialogBinding. It shows a ShareAdapter over the given targets, laid out by a 2 × 4
 * HorizontalPageLayoutManager. onCreate applies the builder's background and divider colour,
 * skipping any still at Integer.MIN_VALUE. onBindRecyclerView wires the list, item clicks and the
 * close button, and onPageSelected moves the page indicator. Choosing a target dismisses the
 * dialog, while the close button cancels it, so a cancel listener hears the close button but not a
 * chosen target.
 */
package cn.norvavio.pdf.share.ui.widgets.share.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.binding.ShareDialogBinding;
import cn.norvavio.pdf.share.ui.dialog.BaseHorizonScrollDialog;
import cn.norvavio.pdf.share.ui.widgets.share.adapter.ShareAdapter;
import cn.norvavio.pdf.share.ui.widgets.sharelist.ShareBuilder;
import cn.norvavio.pdf.share.ui.widgets.sharepanel.model.ShareTarget;

import java.util.List;

/**
 * The full share panel: every app target of a ShareBuilder in pages of 2 x 4, and below them a
 * container the opener may fill with menu rows. Choosing a target sends the file to it and
 * closes the panel; the close button cancels it.
 */
public class ShareDialog extends BaseHorizonScrollDialog {
    private final ShareBuilder builder;
    private final List<ShareTarget> targets;

    public ShareDialog(Context context, int themeResId, ShareBuilder builder,
            List<ShareTarget> targets) {
        super(context, themeResId);
        this.builder = builder;
        this.targets = targets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the base dialog to have inflated a ShareDialogBinding.
        ShareDialogBinding dialogBinding = (ShareDialogBinding) binding;
        if (builder.getBackgroundResId() != Integer.MIN_VALUE) {
            dialogBinding.getRoot().setBackgroundResource(builder.getBackgroundResId());
        }
        if (builder.getLineColor() != Integer.MIN_VALUE) {
            dialogBinding.line.setBackgroundColor(builder.getLineColor());
        }
    }

    @Override
    public void onBindRecyclerView(RecyclerView rv) {
        ShareAdapter adapter = new ShareAdapter(getContext());
        // itemLayoutId comes from the base dialog and must reach the adapter before setAdapter, so
        // that the first rows are inflated from it.
        adapter.setLayoutId(itemLayoutId);
        adapter.setTitleColor(builder.getTitleColor());
        // Items are added before the adapter is attached, so the first layout already sees every
        // target.
        adapter.getItems().addAll(targets);
        rv.setAdapter(adapter);
        // 8 targets per page; for example, 11 targets make 2 pages, the second holding 3.
        rv.setLayoutManager(new HorizontalPageLayoutManager(2, 4));
        adapter.setListener(new TargetClickListener());
        ((ShareDialogBinding) binding).closeButton.setOnClickListener(new CloseClickListener());
    }

    @Override
    public void onPageSelected(int position) {
        ((ShareDialogBinding) binding).pageIndicator.setSelectedPage(position);
    }

    /** The container below the targets; exists once the dialog has been shown. */
    public ViewGroup getContainer() {
        return ((ShareDialogBinding) binding).container;
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    private class TargetClickListener implements BaseRecyclerAdapter.ItemListener<ShareTarget> {
        @Override
        public void onItemClick(ShareTarget target, View view, int position) {
            // ShareBuilder.send returns without sending for a target with an empty package, yet
            // the dialog is still dismissed.
            builder.send(view.getContext(), target);
            dismiss();
        }

        @Override
        public void onItemLongClick(ShareTarget target, View view, int position) {
        }
    }

    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // cancel() runs the cancel listener and then dismisses, so the dismiss listener also
            // hears it.
            cancel();
        }
    }
}
