/*
 * Binds the account page to a MineFragmentModeView. Six views come from binding tags and two from
 * ids, and a single dirty bit drives every update. setModel, invalidateAll and onFieldChange set
 * the bit. executeBindings clears it and registers subtitle, noNetwork, expireText, memberTimeText
 * and isMember under local field ids 0 to 4. It then writes the texts, the visibilities and the
 * user click handler.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.norvavio.pdf.user.R;
import cn.norvavio.pdf.user.modelview.MineFragmentModeView;

/**
 * Hand-written binding of fragment_mine_layout. The model's observable fields are registered as
 * local fields 0 to 4; any change rebinds the whole page, which is small.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot in the bindings array; slot 0 is the root, 1 to 5 are the binding_N tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 6);
        sViewsWithIds.put(R.id.recommend_text, 7);
    }
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;

    public FragmentMineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, five tagged views, and the two id-found views at 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one per observable registered in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root, whose own tag was cleared at slot 0.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with bit 1 and schedules the first
        // pass. The field initializer has already run by this line, right after super returned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There is no variable-id table here, so any id given a MineFragmentModeView sets the model.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (variable == null || variable instanceof MineFragmentModeView) {
            setModel((MineFragmentModeView) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(MineFragmentModeView model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every registered field is one of the model's observables; any change rebinds.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
        final MineFragmentModeView model = mModel;
        // With no model, five nulls drop the listeners left on the previous model's observables.
        Observable[] fields = model == null ? new Observable[5] : new Observable[] {
                model.subtitle, model.noNetwork, model.expireText, model.memberTimeText,
                model.isMember};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        // Without a model, only the click handler is removed. The texts and visibilities keep
        // their last values.
        if (model == null) {
            mboundView1.setOnClickListener(null);
            return;
        }
        mboundView1.setOnClickListener(model::onUserClick);
        mboundView2.setText(model.subtitle.get());
        // Example: noNetwork true hides the view at slot 3 with GONE; false shows it.
        mboundView3.setVisibility(model.noNetwork.get() ? View.GONE : View.VISIBLE);
        mboundView4.setText(model.expireText.get());
        mboundView5.setText(model.memberTimeText.get());
        // Example: isMember false makes the member time text GONE, so it takes no space.
        mboundView5.setVisibility(model.isMember.get() ? View.VISIBLE : View.GONE);
    }

    /**
     * Declared last but initialized right after super, before the constructor body runs. Any
     * non-zero value reads as dirty.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
