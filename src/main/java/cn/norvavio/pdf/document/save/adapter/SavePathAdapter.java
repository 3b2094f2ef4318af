package cn.norvavio.pdf.document.save.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.PdfSavePathContentItemBinding;
import cn.norvavio.pdf.document.databinding.PdfSavePathTitleItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Save-as destinations: header rows (pdf_save_path_title_item: "add a cloud", local section) and
 * destination rows (pdf_save_path_content_item: icon, name, folder path). A tap on a row, or on the
 * "add a cloud" header, reaches the SelectionListener.
 */
public class SavePathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    public interface SelectionListener {
        void onPathSelected(SavePathItem item);
    }

    protected final Context context;
    private final List<SavePathItem> items = new ArrayList<>();
    private SelectionListener listener;

    public SavePathAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SavePathItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** Destination rows, headers not counted. */
    public int getPathCount() {
        int count = 0;
        for (SavePathItem item : items) {
            if (!item.isHeader()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isHeader() ? TYPE_TITLE : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = viewType == TYPE_TITLE ? PdfSavePathTitleItemBinding.inflate(inflater, parent, false).getRoot()
                : PdfSavePathContentItemBinding.inflate(inflater, parent, false).getRoot();
        return new RecyclerView.ViewHolder(root) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SavePathItem item = items.get(position);
        if (item.isHeader()) {
            PdfSavePathTitleItemBinding binding = android.databinding.DataBindingUtil.getBinding(holder.itemView);
            binding.title.setText(item.type == -1 ? R.string.save_path_add_cloud : R.string.save_path_local);
        } else {
            PdfSavePathContentItemBinding binding = android.databinding.DataBindingUtil.getBinding(holder.itemView);
            binding.icon.setImageResource(item.icon);
            binding.title.setText(item.titleRes);
            binding.subtitle.setText(item.path == null ? "" : item.path);
            binding.subtitle.setVisibility(item.path == null ? View.GONE : View.VISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null && (item.type == -1 || !item.isHeader())) {
                listener.onPathSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
