/*
 * Binds drive listing rows to cloud_list_item_layout. Each Row carries its name, whether it is a
 * folder, an optional detail text and the drive's own item as payload. setRows replaces the whole
 * list and redraws it. A click passes the Row object itself to the listener, not a position, so
 * callers read the payload straight from it.
 */
package cn.norvavio.pdf.document.clouddocument.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.CloudListItemLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a Dropbox, Google Drive or OneDrive folder (cloud_list_item_layout): icon, name and a
 * detail line; a click hands the row (with the drive's own item as payload) to the listener.
 */
public class DriveListAdapter extends RecyclerView.Adapter<DriveListAdapter.Holder> {

    /** One folder or file of a drive listing. */
    public static class Row {
        public final String name;
        public final boolean folder;
        /**
         * Detail text such as a formatted size. Null hides the detail line.
         */
        public final String info;
        /**
         * The drive's own item. Callers cast it back to the type they stored.
         */
        public final Object payload;

        public Row(String name, boolean folder, String info, Object payload) {
            this.name = name;
            this.folder = folder;
            this.info = info;
            this.payload = payload;
        }
    }

    public interface RowClickListener {
        void onRowClick(Row row);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CloudListItemLayoutBinding binding;

        Holder(CloudListItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    /**
     * Must be non-null: the click handler calls it without a check.
     */
    private final RowClickListener listener;

    public DriveListAdapter(RowClickListener listener) {
        this.listener = listener;
    }

    /**
     * The rows are copied into this adapter's own list, so later edits to the caller's list show
     * nothing until setRows is called again.
     */
    public void setRows(List<Row> newRows) {
        rows.clear();
        rows.addAll(newRows);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(CloudListItemLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Row row = rows.get(position);
        holder.binding.icon.setImageResource(row.folder ? R.drawable.public_file_icon : R.drawable.public_pdf_icon);
        holder.binding.title.setText(row.name);
        holder.binding.subtitle.setText(row.info == null ? "" : row.info);
        // Only null hides the line; an empty string still shows an empty line.
        holder.binding.subtitle.setVisibility(row.info == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onRowClick(row));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
