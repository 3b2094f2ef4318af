/*
 * Turns several typed lists into one RecyclerView list: an adapter position is found by walking
 * the registered section ids in order and subtracting each section's size until the position falls
 * inside one. Subclasses extend it through the createFolderBinding, bindFolder,
 * onCreateOtherHolder, onBindOtherHolder and bindDocumentHolder hooks. Document rows get a
 * DocumentItemHolder whose listeners call back into onSelectionChanged. Picks are kept as file
 * paths in SelectedPathManager rather than in the adapter, so the edit check box is rebuilt from
 * those paths on every bind. Lists must be changed through these methods, or through getItems
 * followed by a notify call, so that positions and notifications agree.
 */
package cn.norvavio.pdf.document.fileBrowse.adapter;

import android.app.Activity;
import android.app.Application;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.DocumentFolderItemBinding;
import cn.norvavio.pdf.document.databinding.DocumentItemBinding;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.allDocument.SelectedPathManager;
import cn.norvavio.pdf.document.fileBrowse.viewModel.DocumentViewModel;
import cn.norvavio.pdf.document.model.Selectable;
import cn.norvavio.pdf.document.model.Typed;
import cn.norvavio.pdf.document.model.item.TextItem;
import cn.norvavio.pdf.share.listener.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list made of sections, each holding items of one type; the section id is also the view type.
 * Sections show in the order they were first registered or filled. Section 1 holds folder rows,
 * 6 the clear-all row of choose mode and 99 the documents; subclasses add their own types.
 */
public class BaseDocumentAdapter extends RecyclerView.Adapter<BaseDocumentAdapter.Holder> {

    /**
     * Both fields hold the constructor's activity; the long-press and open listeners start screens
     * from it, and HomeAdapter reads strings through context.
     */
    public final Activity activity;
    public final Activity context;
    /**
     * Passed to each DocumentItemHolder when a document row is created; it does not change after
     * construction.
     */
    public final boolean chooseMode;

    /**
     * One filter state is shared by every document row holder of this adapter, so a keyword or
     * label change is seen by every row on its next bind.
     */
    private final FilterState labelFilter = new FilterState();
    /**
     * Section ids in display order; a section counts toward positions and rows only while its id
     * is in here.
     */
    private final List<Integer> order = new ArrayList<>();
    /**
     * Maps a section id to its live list. A list can stay here after its id has left order; it is
     * then kept but not shown.
     */
    private final SparseArray<List<Typed>> sections = new SparseArray<>();
    /**
     * Observers added through addListener, so the same one is not registered twice and removal
     * unregisters only these.
     */
    private final List<RecyclerView.AdapterDataObserver> listeners = new ArrayList<>();
    private ViewClickListener selectModeListener;
    private boolean editMode;
    protected String sourcePath;

    public BaseDocumentAdapter(Activity activity, boolean chooseMode) {
        this.activity = activity;
        this.context = activity;
        this.chooseMode = chooseMode;
    }

    /**
     * Puts the adapter on the list and ties a view model to both.
     */
    public static DocumentViewModel createViewModel(Application application, RecyclerView recyclerView,
                                                    BaseDocumentAdapter adapter) {
        DocumentViewModel viewModel = new DocumentViewModel(application, adapter);
        // An existing layout manager is kept; a plain vertical list is set only when none is
        // present.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapter);
        return viewModel;
    }

    // ---- sections ----

    public void setItemTypes(int[] types) {
        // Replaces the display order. Sections left out keep their lists but stop counting;
        // getItems will not re-register a list that already exists, so only registerTypes brings
        // such a section back.
        order.clear();
        registerTypes(types);
    }

    public void registerTypes(int[] types) {
        // Duplicates are skipped so no section is counted twice; new ids go after those already
        // present.
        for (int type : types) {
            if (!order.contains(type)) {
                order.add(type);
            }
        }
    }

    /**
     * The live list of a section (created empty when missing); callers may change it and then
     * notify.
     */
    @NonNull
    public List<Typed> getItems(int section) {
        List<Typed> list = sections.get(section);
        if (list == null) {
            list = new ArrayList<>();
            sections.put(section, list);
            // A section first touched here is added at the end of the display order, so filling a
            // section that was never registered still shows it, after all registered ones.
            registerTypes(new int[]{section});
        }
        return list;
    }

    public void setItems(int section, List<? extends Typed> items) {
        List<Typed> list = getItems(section);
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        // A full refresh, since the old and new sizes of the section can differ.
        notifyDataSetChanged();
    }

    public void addItems(int section, List<? extends Typed> items) {
        List<Typed> list = getItems(section);
        // The section list is still created and its id registered before empty or null input
        // returns without a notification.
        if (items == null || items.isEmpty()) {
            return;
        }
        // The insert position is taken before the add: with 5 rows in earlier sections and 2 in
        // this one, the new rows start at adapter position 7.
        int start = getStart(section) + list.size();
        list.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Adds one item at the end of a section. payload and tag are kept for callers that pass them;
     * both may be null.
     */
    public void addItem(int section, Typed item, Object payload, Object tag) {
        List<Typed> list = getItems(section);
        // As in addItems, the new row's position is the old end of the section; payload and tag
        // never reach the list.
        int position = getStart(section) + list.size();
        list.add(item);
        notifyItemInserted(position);
    }

    public void clearItems(int section) {
        List<Typed> list = sections.get(section);
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = getStart(section);
        // Start and count are read before clearing, because afterwards the section is empty and
        // its span can no longer be computed.
        int count = list.size();
        list.clear();
        notifyItemRangeRemoved(start, count);
    }

    public void notifyItem(int section, int index, Object payload) {
        List<Typed> list = sections.get(section);
        // Unknown sections and out-of-range indexes are ignored instead of notifying a wrong row.
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }
        notifyItemChanged(getStart(section) + index, payload);
    }

    public void updateItem(int section, int index, Object payload) {
        notifyItem(section, index, payload);
    }

    /**
     * The adapter position of the first row of a section.
     */
    protected int getStart(int section) {
        // Sums the sizes of the sections ahead of this one. With order [1, 2, 3, 4, 99] and sizes
        // 3, 1, 1, 0, the documents start at 5. An id missing from order yields the total row
        // count.
        int start = 0;
        for (int type : order) {
            if (type == section) {
                return start;
            }
            List<Typed> list = sections.get(type);
            start += list == null ? 0 : list.size();
        }
        return start;
    }

    protected Typed getItem(int position) {
        for (int type : order) {
            List<Typed> list = sections.get(type);
            int size = list == null ? 0 : list.size();
            // Each section's size is subtracted from position in turn: position 6 with sections of
            // 3, 1, 1, 0 and 4 rows lands on index 1 of section 99. Past the last row it returns
            // null.
            if (position < size) {
                return list.get(position);
            }
            position -= size;
        }
        return null;
    }

    protected int getSection(int position) {
        for (int type : order) {
            List<Typed> list = sections.get(type);
            int size = list == null ? 0 : list.size();
            if (position < size) {
                // Same walk as getItem. A position past the last row gives 0, which
                // onCreateViewHolder turns into a blank row unless a subclass handles that type.
                return type;
            }
            position -= size;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int type : order) {
            List<Typed> list = sections.get(type);
            count += list == null ? 0 : list.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the section id, which is why onCreateViewHolder switches on section
        // numbers.
        return getSection(position);
    }

    // ---- selection, filter and listeners ----

    public FilterState getLabelFilter() {
        return labelFilter;
    }

    public FilterState getFilterState() {
        return labelFilter;
    }

    /**
     * The number of picked files.
     */
    public int getSelectedCount() {
        // Counts the paths held by SelectedPathManager, not the selected flags of the rows, so it
        // includes any held path whose row is not in this adapter.
        return SelectedPathManager.getInstance().getPaths().size();
    }

    public int getCheckedCount() {
        return getSelectedCount();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setSelectModeListener(ViewClickListener listener) {
        this.selectModeListener = listener;
    }

    ViewClickListener getSelectModeListener() {
        return selectModeListener;
    }

    /**
     * Drops every pick and shows every row unchecked.
     */
    public void clearSelection() {
        // Paths are dropped first, then each Selectable item's flag, so both records of a pick
        // agree; every row is then redrawn.
        SelectedPathManager.getInstance().clearPaths();
        for (int type : order) {
            List<Typed> list = sections.get(type);
            if (list == null) {
                continue;
            }
            for (Typed item : list) {
                if (item instanceof Selectable) {
                    ((Selectable) item).setSelected(false);
                }
            }
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public void addListener(RecyclerView.AdapterDataObserver listener) {
        // Null and repeated listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            registerAdapterDataObserver(listener);
        }
    }

    public void removeListener(RecyclerView.AdapterDataObserver listener) {
        // Only observers that were added through addListener are unregistered.
        if (listener != null && listeners.remove(listener)) {
            unregisterAdapterDataObserver(listener);
        }
    }

    // ---- rows ----

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                // Folder rows use whatever binding the subclass chooses.
                return new Holder(createFolderBinding(inflater, parent));
            case 6:
                // The clear-all row has no binding; its click is set when it is bound.
                return new Holder(inflater.inflate(R.layout.document_clear_all_item, parent, false));
            case 99: {
                Holder holder = new Holder(DocumentItemBinding.inflate(inflater, parent, false));
                // One DocumentItemHolder per view holder, reused whenever the row is bound to
                // another file.
                holder.documentHolder = new DocumentItemHolder(this, chooseMode, labelFilter);
                return holder;
            }
            default: {
                Holder holder = onCreateOtherHolder(inflater, parent, viewType);
                // A type the subclass does not handle still gets a blank row, so creation never
                // returns null.
                return holder != null ? holder : new Holder(new View(parent.getContext()));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Full binds go through the payload overload with an empty payload list.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position, @NonNull List<Object> payloads) {
        Typed item = getItem(position);
        switch (holder.getItemViewType()) {
            case 1:
                // A folder item that is not a TextItem is bound as null, which leaves the row's
                // text unchanged.
                bindFolder(holder.binding, item instanceof TextItem ? (TextItem) item : null, payloads);
                break;
            case 6:
                holder.itemView.setOnClickListener(new ClearAllClickListener(this));
                break;
            case 99:
                // Rows holding anything other than a DocumentEntity are left unbound.
                if (item instanceof DocumentEntity) {
                    DocumentItemBinding binding = (DocumentItemBinding) holder.binding;
                    // A recycled row must not keep the edit pick of the file it showed before.
                    binding.editCheckBox.setOnCheckedChangeListener(null);
                    binding.editCheckBox.setChecked(SelectedPathManager.getInstance().getPaths()
                            .contains(((DocumentEntity) item).getPath()));
                    // The holder is bound after the check box has its state, and
                    // bindDocumentHolder runs before refresh so a subclass change shows in the
                    // refreshed row.
                    holder.documentHolder.bind((DocumentEntity) item, binding, sourcePath);
                    bindDocumentHolder(holder.documentHolder);
                    holder.documentHolder.refresh();
                }
                break;
            default:
                // Other types go to the subclass with the item at this position, which may be
                // null.
                onBindOtherHolder(holder, item, payloads);
                break;
        }
    }

    /**
     * The binding of a folder row; subclasses may use another row layout.
     */
    protected ViewDataBinding createFolderBinding(LayoutInflater inflater, ViewGroup parent) {
        return DocumentFolderItemBinding.inflate(inflater, parent, false);
    }

    protected void bindFolder(ViewDataBinding binding, TextItem item, List<Object> payloads) {
        bindFolderItem((DocumentFolderItemBinding) binding, item, payloads);
    }

    protected void bindFolderItem(DocumentFolderItemBinding binding, TextItem item, List<Object> payloads) {
        if (item != null) {
            binding.nameView.setText(item.text);
        }
    }

    /**
     * Called before each document row is refreshed, so subclasses can adjust its holder.
     */
    public void bindDocumentHolder(DocumentItemHolder itemHolder) {
    }

    protected Holder onCreateOtherHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }

    protected void onBindOtherHolder(Holder holder, Typed item, List<Object> payloads) {
    }

    /**
     * Called when a document row was picked or dropped in choose or edit mode.
     */
    void onSelectionChanged(DocumentItemHolder itemHolder) {
        // The item is found by equality across the shown sections; an item no longer present
        // (index -1) gets no update. The Boolean.TRUE payload marks a partial change, and
        // onBindViewHolder still runs with it.
        int index = indexOf(itemHolder.item);
        if (index >= 0) {
            notifyItemChanged(index, Boolean.TRUE);
        }
    }

    private int indexOf(Typed item) {
        int start = 0;
        for (int type : order) {
            List<Typed> list = sections.get(type);
            if (list == null) {
                continue;
            }
            // Searches each section in display order and adds the sizes passed over to form an
            // adapter position; only the first match counts.
            int i = list.indexOf(item);
            if (i >= 0) {
                return start + i;
            }
            start += list.size();
        }
        return -1;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;
        /**
         * Set only for document rows; null for every other type.
         */
        DocumentItemHolder documentHolder;

        public Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public Holder(View view) {
            super(view);
            // Rows built from a plain view have no binding, so code reading binding must check the
            // view type first.
            this.binding = null;
        }
    }

    /**
     * Clears every pick of choose mode.
     */
    static final class ClearAllClickListener extends ViewClickListener {
        final BaseDocumentAdapter adapter;

        ClearAllClickListener(BaseDocumentAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        protected void onViewClick(View v) {
            // clearSelection both drops the paths and redraws every row.
            adapter.clearSelection();
        }
    }
}
