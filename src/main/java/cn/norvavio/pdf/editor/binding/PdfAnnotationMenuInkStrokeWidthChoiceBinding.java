/*
 * Finds the four option views through the id map, puts them in slots 1 to 4 with slot 0 for the
 * root, and hands them to CheckLineImgBinding in that order. Nothing is bound, so the dirty flag
 * only records whether a pass is pending.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineImgView;

/**
 * Binding of pdf_annotation_menu_ink_stroke_width_choice: the four ink thickness options, found by
 * id so that each keeps its tag ("0" to "3", its index into AnnotationConfig.dashPattern). No
 * variables.
 */
public class PdfAnnotationMenuInkStrokeWidthChoiceBinding extends CheckLineImgBinding {
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the bindings index each view is cast from in the constructor:
        // iv_stroke_0 goes to slot 1, and so on up to iv_stroke_3 in slot 4.
        sViewsWithIds.put(R.id.iv_stroke_0, 1);
        sViewsWithIds.put(R.id.iv_stroke_1, 2);
        sViewsWithIds.put(R.id.iv_stroke_2, 3);
        sViewsWithIds.put(R.id.iv_stroke_3, 4);
    }

    private long mDirtyFlags = -1;

    public PdfAnnotationMenuInkStrokeWidthChoiceBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the slot count: the root plus the four options.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PdfAnnotationMenuInkStrokeWidthChoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckLineImgView) bindings[1], (CheckLineImgView) bindings[2],
                (CheckLineImgView) bindings[3], (CheckLineImgView) bindings[4]);
        // Drops the root's layout tag and sets this binding as the root tag before queuing the
        // first pass.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // Returns true for every id and stores nothing.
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
