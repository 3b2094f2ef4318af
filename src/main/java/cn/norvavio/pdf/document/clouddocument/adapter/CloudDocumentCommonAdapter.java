/*
 * Shows a RecyclerView list of WPS cloud entries with one of two layouts chosen per item. Entries
 * that are not a CloudFile still show, as file rows named by String.valueOf. Callers change the
 * list returned by getItems in place and then call refresh, since the adapter does not notice
 * changes itself. setKeyword tints the first match of a search word in each name, and clicks
 * report the current adapter position to the listener.
 */
package cn.norvavio.pdf.document.clouddocument.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.CloudDocumentTypeFileBinding;
import cn.norvavio.pdf.document.databinding.CloudDocumentTypeFolderBinding;
import cn.norvavio.pdf.share.pdfs.apps.CloudFile;

import java.util.ArrayList;
import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;

/**
 * Rows of a WPS cloud folder or search result: folders (cloud_document_type_folder) and files
 * (cloud_document_type_file, with size and date). The list is edited in place through getItems();
 * refresh() redraws it. A click reaches the OnItemClickListener with the row's position.
 */
public class CloudDocumentCommonAdapter extends RecyclerView.Adapter<CloudDocumentCommonAdapter.Holder> {
    /**
     * View type ids returned by getItemViewType and read back by onCreateViewHolder.
     */
    private static final int TYPE_FILE = 0;
    private static final int TYPE_FOLDER = 1;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * The same list instance is handed out by getItems and getDataList. Every change to it needs
     * refresh or notifyDataChanged afterwards.
     */
    private final List<Object> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Search word to tint in names. Null or empty tints nothing.
     */
    private String keyword;

    /**
     * Exactly one of the two bindings is non-null, fixed by the constructor used. onBindViewHolder
     * picks its branch by which one is set.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final CloudDocumentTypeFileBinding fileBinding;
        final CloudDocumentTypeFolderBinding folderBinding;

        Holder(CloudDocumentTypeFileBinding fileBinding) {
            super(fileBinding.getRoot());
            this.fileBinding = fileBinding;
            this.folderBinding = null;
        }

        Holder(CloudDocumentTypeFolderBinding folderBinding) {
            super(folderBinding.getRoot());
            this.fileBinding = null;
            this.folderBinding = folderBinding;
        }
    }

    public List<Object> getItems() {
        return items;
    }

    /** Same list as {@link #getItems()}. */
    public List<Object> getDataList() {
        return items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Marks keyword (any case) in the names shown; null or empty marks nothing. */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Only the first match is tinted, compared in lower case. With the name "Annual Report" and
     * the keyword "report", start is 7 and the span covers 7 to 13.
     */
    private CharSequence mark(String name) {
        if (TextUtils.isEmpty(keyword) || name == null) {
            return name;
        }
        int start = name.toLowerCase().indexOf(keyword.toLowerCase());
        if (start < 0) {
            return name;
        }
        android.text.SpannableString text = new android.text.SpannableString(name);
        text.setSpan(new android.text.style.ForegroundColorSpan(0xFF3C7EF4), start, start + keyword.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Only a CloudFile that is a folder gets the folder layout. Other CloudFiles and
        // non-CloudFile items use the file layout.
        return item instanceof CloudFile && ((CloudFile) item).isFolder() ? TYPE_FOLDER : TYPE_FILE;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return viewType == TYPE_FOLDER ? new Holder(CloudDocumentTypeFolderBinding.inflate(inflater, parent, false))
                : new Holder(CloudDocumentTypeFileBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        CloudFile file = item instanceof CloudFile ? (CloudFile) item : null;
        // A non-CloudFile item is named by String.valueOf, so a null item shows "null".
        String name = file != null ? file.fname : String.valueOf(item);
        if (holder.folderBinding != null) {
            holder.folderBinding.icon.setImageResource(R.drawable.public_file_icon);
            holder.folderBinding.title.setText(mark(name));
            holder.folderBinding.subtitle.setVisibility(View.GONE);
        } else {
            holder.fileBinding.icon.setImageResource(R.drawable.public_pdf_icon);
            holder.fileBinding.title.setText(mark(name));
            // Rows that are not CloudFiles leave the subtitle as it is.
            if (file != null) {
                // mtime is multiplied by 1000 before formatting, so it is read as seconds: 60
                // becomes 60000 ms. A value of 0 or less gives no date, and the subtitle is then
                // the size alone.
                String date = file.mtime > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", file.mtime * 1000L).toString() : "";
                String size = FileSizeFormatter.formatSize(file.fsize);
                holder.fileBinding.subtitle.setText(TextUtils.isEmpty(date) ? size : size + "  " + date);
            }
        }
        // The position is read when the click happens, not when the row is bound, so the listener
        // gets the current index after inserts or removals. NO_POSITION, for a row on its way out,
        // is ignored.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
