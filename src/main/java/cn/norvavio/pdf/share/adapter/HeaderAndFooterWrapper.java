/*
 * Wraps another RecyclerView adapter and lays out positions as headers first, then the inner
 * adapter's items, then footers. Headers and footers are views kept in SparseArrays whose keys
 * double as view types. onCreateViewHolder tells rows apart by looking viewType up in each array
 * before falling back to the inner adapter. Middle positions are shifted down by the header count
 * before being passed on. setInnerAdapter must be called before use, since counting, typing and
 * attach calls all dereference innerAdapter.
 */
package cn.norvavio.pdf.share.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class HeaderAndFooterWrapper extends RecyclerView.Adapter {
    private SparseArray<View> headers = new SparseArray();
    private SparseArray<View> footers = new SparseArray();
    private RecyclerView.Adapter innerAdapter = null;

    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    private boolean isFooterPosition(int position) {
        // Footer positions start after all headers and inner items; with 2 headers and 5 items,
        // position 7 is the first footer.
        return position >= 0 && position >= this.headers.size() + this.innerAdapter.getItemCount();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    private boolean isHeaderPosition(int position) {
        return position >= 0 && position < this.headers.size();
    }

    public int getHeaderCount() {
        return this.headers.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    private int getHeaderItemCount() {
        return this.headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(this.isHeaderPosition(position)) {
            // A header's view type is its key at that index, so header and footer keys must not
            // equal any view type the inner adapter returns.
            return this.headers.keyAt(position);
        } else if(this.isFooterPosition(position)) {
            // Converts the position into a footer index; with 2 headers and 5 items, position 8
            // becomes footer index 1.
            position -= this.getHeaderItemCount() + this.innerAdapter.getItemCount();
            return this.footers.keyAt(position);
        } else {
            position -= this.getHeaderItemCount();
            return this.innerAdapter.getItemViewType(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Header and footer rows fall through to -1, which is RecyclerView.NO_ID.
        if(this.innerAdapter != null && position >= this.getHeaderItemCount()) {
            int adjPosition = position - this.getHeaderItemCount();
            if(adjPosition < this.innerAdapter.getItemCount()) {
                return this.innerAdapter.getItemId(adjPosition);
            }
        }

        return -1L;
    }

    private int getFooterItemCount() {
        return this.footers.size();
    }

    public int getFooterCount() {
        return this.footers.size();
    }

    public HeaderAndFooterWrapper() {
    }

    @Override
    public int getItemCount() {
        return this.getHeaderItemCount() + this.innerAdapter.getItemCount() + this.getFooterItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers are checked before footers, so a key present in both arrays gives the header
        // view.
        return (this.headers.get(viewType) != null?new HeaderAndFooterWrapper.WrapperViewHolder(this.headers.get(viewType)):(this.footers.get(viewType) != null?new HeaderAndFooterWrapper.WrapperViewHolder(this.footers.get(viewType)):this.innerAdapter.onCreateViewHolder(parent, viewType)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are fixed, so there is nothing to bind; only inner positions are
        // passed on, shifted by the header count.
        if(this.isHeaderPosition(position)) {
            return;
        }

        if(this.isFooterPosition(position)) {
            return;
        }

        int adjPosition = position - this.getHeaderItemCount();
        if(this.innerAdapter != null && adjPosition < this.innerAdapter.getItemCount()) {
            this.innerAdapter.onBindViewHolder(holder, adjPosition);
        }

    }

    private class WrapperViewHolder extends RecyclerView.ViewHolder {
        public WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }
}
