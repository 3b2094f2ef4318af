package cn.norvavio.pdf.share.ui.widgets.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

/**
 * A RecyclerView that, while its adapter holds no item, hides itself and shows an empty view
 * instead. The empty view may be a ViewStub, inflated the first time it is needed; the renderer set
 * with setOnShowListener fills it each time it is shown.
 */
public class EmptyRecyclerView extends RecyclerView {

    /**
     * Fills the empty view when it is shown. Implementers override one of the two methods:
     * bindEmptyView is called, and by default hands on to showEmptyView.
     */
    public interface EmptyViewRenderer {
        default void bindEmptyView(View emptyView) {
            showEmptyView(emptyView);
        }

        default void showEmptyView(View emptyView) {
        }
    }

    private View emptyView;
    private EmptyViewRenderer renderer;
    private final AdapterDataObserver observer = new EmptyObserver();

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

    public void setOnShowListener(EmptyViewRenderer renderer) {
        this.renderer = renderer;
        updateEmptyState();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyState();
    }

    private void updateEmptyState() {
        Adapter adapter = getAdapter();
        if (emptyView == null || adapter == null) {
            return;
        }
        boolean empty = adapter.getItemCount() == 0;
        if (empty) {
            if (emptyView instanceof ViewStub) {
                // A stub can be inflated once; from then on its inflated view stands in for it.
                emptyView = ((ViewStub) emptyView).inflate();
            }
            emptyView.setVisibility(View.VISIBLE);
            setVisibility(View.GONE);
            if (renderer != null) {
                renderer.bindEmptyView(emptyView);
            }
        } else {
            if (!(emptyView instanceof ViewStub)) {
                emptyView.setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);
        }
    }

    private class EmptyObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    }
}
