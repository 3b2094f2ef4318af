/*
 * Lists the view model's font sizes and marks the one equal to the current fontSize; a tap writes
 * that size back to fontSize. It takes FontVM from the same parent-or-activity scope as
 * FontFragment, so both share one instance under one parent. A FontSizeRefreshObserver rebinds
 * every row whenever fontSize changes.
 */
package cn.norvavio.pdf.editor.shell.text.font.view;

import android.animation.Animator;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.FontSizeItemBinding;
import cn.norvavio.pdf.editor.binding.RecyclerViewBinding;
import cn.norvavio.pdf.editor.shell.text.font.FontVM;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.viewer.shell.ShellThemeFragment;

public class FontSizeFragment extends ShellThemeFragment<RecyclerViewBinding> implements BaseRecyclerAdapter.ItemListener<Integer> {
    FontSizeAdapter adapter;
    private FontVM viewModel;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_font_sizes_fragment;
    }

    @Override
    protected void onViewReady(View contentView) {
        Fragment parent = this.getParentFragment();
        if (parent != null) {
            viewModel = ViewModelProviders.of(parent).get(FontVM.class);
        } else {
            viewModel = ViewModelProviders.of(requireActivity()).get(FontVM.class);
        }

        adapter = new FontSizeAdapter(requireContext());
        adapter.setListener(this);
        // The sizes are copied once at setup, so later changes to viewModel.fontSizes do not reach
        // this list.
        adapter.getItems().addAll(viewModel.fontSizes);
        getBinding().recyclerView.setAdapter(adapter);

        viewModel.fontSize.observe(this, new FontSizeRefreshObserver(this));
    }

    @Override
    protected void onHideStarted(boolean triggerByUser, int finalYMove) {
        // Bottom padding follows the move only for user-triggered hides; otherwise it is 0.
        getBinding().recyclerView.setPadding(0, 0, 0, !triggerByUser ? 0 : finalYMove);
    }

    @Override
    protected void onShowStarted(boolean triggerByUser, int finalYMove) {
        getBinding().recyclerView.setPadding(0, 0, 0, !triggerByUser ? 0 : finalYMove);
    }

    @Override
    public void onItemClick(Integer item, View view, int index) {
        // Every observer of fontSize sees the new value, including FontFragment's FontSizeObserver
        // when the two share a view model.
        viewModel.fontSize.setValue(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(Integer item, View view, int index) {

    }

    class FontSizeAdapter extends BaseRecyclerAdapter<Integer, FontSizeItemBinding> {

        FontSizeAdapter(Context context) {
            super(context, R.layout.pdf_font_size_item);
        }

        @Override
        public void bindItem(FontSizeItemBinding binding, Integer item, int pos) {
            binding.labelView.setText(String.valueOf(item));
            // Compares values with equals, so the row for 14 gets the mark when fontSize is 14; a
            // null fontSize marks no row.
            binding.iconView.setVisibility(viewModel.fontSize.getValue() != null && viewModel.fontSize.getValue().equals(item) ? View.VISIBLE : View.GONE);
        }
    }
}
