/*
 * Keeps an about page in step with a HomeAboutVM. setViewModel stores the model, sets the dirty
 * flag and requests a rebind. executeBindings then copies the title, subtitle and version into the
 * texts and points the four rows' clicks at the model's handlers. Each pass registers those three
 * observables in slots 0 to 2, so a later change to any of them comes back through onFieldChange
 * and redraws every view.
 */
package cn.norvavio.pdf.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.view.View;
import cn.norvavio.pdf.share.ui.widgets.toolbar.KSToolbar;
import cn.norvavio.pdf.user.about.viewmodel.HomeAboutVM;

/**
 * Hand-written binding of activity_home_about (no data-binding compiler runs here). Views are found
 * by their binding_N tags; the texts follow the model's title, subtitle and version, and the rows
 * send their clicks to it.
 */
public class ActivityHomeAboutBinding extends ViewDataBinding {
    public final KSToolbar titleBar;

    public final android.widget.ImageView logoImage;

    public final android.widget.TextView titleText;

    public final android.widget.TextView subtitleText;

    public final android.widget.TextView versionText;

    public final android.widget.TextView checkUpdateText;

    public final android.widget.TextView rateText;

    public final android.widget.TextView userLicenseText;

    public final android.widget.TextView openSourceText;

    protected HomeAboutVM mViewModel;

    /**
     * A single bit shared by every trigger. It is read and written only under the lock on this, so
     * a flag set while a rebind runs is not lost between the check and the clear.
     */
    private long mDirtyFlags = 1;

    public ActivityHomeAboutBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots, one per tagged view, run from the root at 0 to openSourceText at 9. The casts
        // below assume the layout's tags follow this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, null));
    }

    private ActivityHomeAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 must equal the length of the observable array in executeBindings, because
        // updateRegistration fills slots 0 to 2.
        super(bindingComponent, root, 3);
        ((View) bindings[0]).setTag(null);
        this.titleBar = (KSToolbar) bindings[1];
        this.titleBar.setTag(null);
        this.logoImage = (android.widget.ImageView) bindings[2];
        this.logoImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.versionText = (android.widget.TextView) bindings[5];
        this.versionText.setTag(null);
        this.checkUpdateText = (android.widget.TextView) bindings[6];
        this.checkUpdateText.setTag(null);
        this.rateText = (android.widget.TextView) bindings[7];
        this.rateText.setTag(null);
        this.userLicenseText = (android.widget.TextView) bindings[8];
        this.userLicenseText.setTag(null);
        this.openSourceText = (android.widget.TextView) bindings[9];
        this.openSourceText.setTag(null);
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
        // There is no variable-id table here, so any id given a HomeAboutVM sets it.
        if (variable == null || variable instanceof HomeAboutVM) {
            setViewModel((HomeAboutVM) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every registered field is one of the model's observables; any change rebinds.
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    public void setViewModel(HomeAboutVM model) {
        this.mViewModel = model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    public HomeAboutVM getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return;
            }
            // The flag is cleared before the model is read. A change that arrives during the pass
            // sets it again and brings one more pass.
            mDirtyFlags = 0;
        }
        final HomeAboutVM model = mViewModel;
        // A null model gives three null entries, and updating a slot with null drops its listener,
        // so an old model stops triggering rebinds. For example, a change to model.version arrives
        // as localFieldId 2, sets the flag, and the next pass rewrites all views.
        Observable[] fields = model == null ? new Observable[3] : new Observable[] {
                model.title, model.subtitle, model.version};
        for (int i = 0; i < fields.length; i++) {
            updateRegistration(i, fields[i]);
        }
        // The title is written only when it is non-null. It keeps its previous text when the model
        // or its title becomes null, while subtitle and version are cleared to null.
        if (model != null && model.title.get() != null) {
            titleText.setText(model.title.get());
        }
        subtitleText.setText(model == null ? null : model.subtitle.get());
        versionText.setText(model == null ? null : model.version.get());
        // Each pass builds fresh listeners bound to the model read above; a null model removes
        // them.
        checkUpdateText.setOnClickListener(model == null ? null : model::onCheckUpdateClick);
        rateText.setOnClickListener(model == null ? null : model::onFavorClick);
        userLicenseText.setOnClickListener(model == null ? null : model::onUserLicenseClick);
        openSourceText.setOnClickListener(model == null ? null : model::onOpenSourceClick);

    }
}
