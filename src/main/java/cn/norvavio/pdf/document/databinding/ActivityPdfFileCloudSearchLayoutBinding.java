/*
 * Binds the search screen's toolbar, result list and empty view, and carries the keyword the user
 * types into the SearchCloudViewModel. The constructor finds the three views through mapBindings,
 * wraps the empty view, and attaches a TextWatcher to the toolbar's edit text before marking the
 * binding dirty. setViewModel only stores the model. The watcher reads the field at each edit, so
 * a model set after construction still receives later keywords. No data flows from the model back
 * to the views.
 */
package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.SearchCloudViewModel;
import cn.norvavio.pdf.document.tooldocument.widget.SearchToolbar;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;

/**
 * Binding of layout/activity_pdf_file_cloud_search_layout: keyword bar, result list and the view
 * shown when nothing is found. The keyword field feeds the view model's searchKeyword (the
 * two-way binding of the layout). Root tag "layout/activity_pdf_file_cloud_search_layout_0".
 */
public class ActivityPdfFileCloudSearchLayoutBinding extends ViewDataBinding {

    /** The empty view under the name the code uses for a view stub. */
    public static final class EmptyLayout {
        /**
         * Holds the view exactly as found; nothing here inflates or replaces it.
         */
        private final View view;

        EmptyLayout(View view) {
            this.view = view;
        }

        public View getViewStub() {
            return view;
        }
    }

    @NonNull
    public final SearchToolbar searchToolbar;
    @NonNull
    public final EmptyRecyclerView recyclerView;
    @NonNull
    public final EmptyLayout emptyLayout;
    @Nullable
    protected SearchCloudViewModel mViewModel;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_toolbar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        // These are slots 1 to 3, and slot 0 is the root, hence the array size 4 below.
        sViewsWithIds.put(R.id.empty_view, 3);
    }

    private long mDirtyFlags = -1L;

    public ActivityPdfFileCloudSearchLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityPdfFileCloudSearchLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.searchToolbar = (SearchToolbar) bindings[1];
        this.recyclerView = (EmptyRecyclerView) bindings[2];
        // The empty view is handed out through EmptyLayout.getViewStub rather than as a plain view
        // field.
        this.emptyLayout = new EmptyLayout((View) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        searchToolbar.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while no view model is set are dropped and not replayed later. Each
                // edit replaces searchKeyword with the whole current text; for example, typing
                // "ab" sets "a" and then "ab".
                if (mViewModel != null) {
                    mViewModel.searchKeyword.set(s.toString());
                }
            }
        });
        invalidateAll();
    }

    /**
     * Does not request a rebind, because executeBindings never reads the model.
     */
    public void setViewModel(@Nullable SearchCloudViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public SearchCloudViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The view model is reachable only through setViewModel; no variable id is accepted here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
