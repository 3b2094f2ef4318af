/*
 * A base RecyclerView adapter that inflates one data-binding layout for every row and lets the
 * subclass fill each row through bindItem. Row clicks and long clicks go to an optional
 * ItemListener. Rows come from an ObservableArrayList that the adapter owns. While the adapter is
 * attached to a RecyclerView, a callback turns each change to that list into the matching notify
 * call, so callers edit getItems() and never notify by hand. The callback is added in
 * onAttachedToRecyclerView and removed in onDetachedFromRecyclerView, so changes made while
 * detached send no notifications.
 */
package cn.norvavio.pdf.share.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseRecyclerAdapter<VM, B extends ViewDataBinding>
        extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder> {

    private ObservableArrayList<VM> items;
    /**
     * Package-private so ItemClickListener and ItemLongClickListener can read it when a click
     * happens; null means clicks are ignored.
     */
    ItemListener<VM> listener;
    private BaseRecyclerAdapter<VM, B>.ListChangedCallback listChangedCallback;
    protected Context context;
    private int layoutId;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        items = new ObservableArrayList<>();
        listChangedCallback = new ListChangedCallback();
    }

    public Context getContext() {
        return context;
    }

    public ObservableArrayList<VM> getItems() {
        return items;
    }

    public Resources getResources() {
        return context.getResources();
    }

    @Override
    public int getItemCount() {
        return items != null ? this.items.size() : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layoutId, so viewType is never consulted; attachToParent is
        // false because RecyclerView adds the row view itself.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        return new BaseViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // Returns the binding created in onCreateViewHolder; bindItem runs before the null check
        // below, so subclasses must cope with a null binding.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        VM item = items.get(position);
        bindItem(binding, item, position);

        if (binding == null) {
            return;
        }

        // New listeners are built on each bind so they capture this row's item and position; a
        // recycled view never keeps the previous row's data.
        binding.getRoot().setOnClickListener(new ItemClickListener(this, item, position));
        binding.getRoot().setOnLongClickListener(new ItemLongClickListener(this, item, position));
        // Applies pending binding changes now rather than on the next frame, so the row is
        // measured with its final content.
        binding.executePendingBindings();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        items.removeOnListChangedCallback(listChangedCallback);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        items.addOnListChangedCallback(listChangedCallback);
    }

    public void setListener(ItemListener<VM> listener) {
        this.listener = listener;
    }

    class ListChangedCallback extends ObservableList.OnListChangedCallback<ObservableArrayList<VM>> {

        @Override
        public void onChanged(ObservableArrayList<VM> sender) {
            // Every callback reassigns items to sender, which is the list the callback was
            // registered on, then issues the notify call that matches the change.
            items = sender;
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(
                ObservableArrayList<VM> sender, int fromIndex, int count) {
            items = sender;
            notifyItemRangeChanged(fromIndex, count);
        }

        @Override
        public void onItemRangeInserted(ObservableArrayList<VM> sender, int positionStart, int itemCount) {
            items = sender;
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(ObservableArrayList<VM> sender, int fromPosition, int itemCount) {
            items = sender;
            notifyItemRangeRemoved(fromPosition, itemCount);
        }


        @Override
        public void onItemRangeMoved(
                ObservableArrayList<VM> sender, int fromPosition, int toPosition, int itemCount) {
            items = sender;
            // Moves fall back to a full refresh; for example, moving 3 rows from index 0 to 5
            // redraws every row instead of just the moved ones.
            notifyDataSetChanged();
        }
    }

    /**
     * Called on every bind, including when a recycled row is rebound to a new position; binding
     * may be null.
     */
    public abstract void bindItem(B binding, VM viewModel, int position);

    public interface ItemListener<VM> {
        void onItemClick(VM viewModel, View view, int position);
        void onItemLongClick(VM viewModel, View view, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
