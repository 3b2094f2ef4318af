/*
 * mapBindings finds the 13 text views by the ids in sViewsWithIds. textViews packs slots 1 to 13
 * into an array in that order, and ActivityDocInfoBinding assigns them by index. Nothing is bound,
 * so each pass only clears the dirty flag.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.editor.R;

/**
 * Binding of pdf_doc_info. No variables: it only maps the sheet's text views, slots 1 to 13 by
 * id in the order of ActivityDocInfoBinding's fields; slot 0 is the root.
 */
public class PdfDocInfoBinding extends ActivityDocInfoBinding {
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers decide which field each view ends up in, so reordering them swaps the
        // fields; for example, pdf_doc_info_author in slot 3 becomes nameValue.
        sViewsWithIds.put(R.id.pdf_doc_info_desc, 1);
        sViewsWithIds.put(R.id.pdf_doc_info_author_title, 2);
        sViewsWithIds.put(R.id.pdf_doc_info_author, 3);
        sViewsWithIds.put(R.id.pdf_doc_info_heading_title, 4);
        sViewsWithIds.put(R.id.pdf_doc_info_heading, 5);
        sViewsWithIds.put(R.id.pdf_doc_info_pages_title, 6);
        sViewsWithIds.put(R.id.pdf_doc_info_pages, 7);
        sViewsWithIds.put(R.id.pdf_doc_info_path_title, 8);
        sViewsWithIds.put(R.id.pdf_doc_info_path, 9);
        sViewsWithIds.put(R.id.pdf_doc_info_size_title, 10);
        sViewsWithIds.put(R.id.pdf_doc_info_size, 11);
        sViewsWithIds.put(R.id.pdf_doc_info_modify_time_title, 12);
        sViewsWithIds.put(R.id.pdf_doc_info_modify_time, 13);
    }

    public PdfDocInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root in slot 0 plus the 13 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private PdfDocInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, textViews(bindings));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Shifts by one to skip the root: views[i] takes slot i + 1, so views[0] is slot 1
     * (headerLabel) and views[12] is slot 13 (modifiedValue). A slot holding another view type
     * fails the cast.
     */
    private static TextView[] textViews(Object[] bindings) {
        TextView[] views = new TextView[13];
        for (int i = 0; i < views.length; i++) {
            views[i] = (TextView) bindings[i + 1];
        }
        return views;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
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
