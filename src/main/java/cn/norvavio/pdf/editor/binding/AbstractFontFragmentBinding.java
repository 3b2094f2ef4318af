/*
 * Declares the view references and bound values for the font panel layout: a color grid, a title,
 * and a stub for a loading view that is only inflated when needed. The FontVM and FontFragment
 * fields are filled by the subclass setters. FontFragmentBindingImpl is the subclass shown here,
 * and it forwards the title and color mark clicks to the fragment.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.editor.shell.text.font.FontVM;
import cn.norvavio.pdf.editor.shell.text.font.view.FontFragment;

public abstract class AbstractFontFragmentBinding extends ViewDataBinding {
    @NonNull
    public final GridLayout colorGrid;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewStubProxy loadingStub;
    @Bindable
    protected FontVM mViewModel;
    @Bindable
    protected FontFragment mFragment;

    protected AbstractFontFragmentBinding(Object bindingComponent, View root, int localFieldCount, GridLayout colorGrid, TextView titleText, ViewStubProxy loadingStub) {
        super(bindingComponent, root, localFieldCount);
        this.colorGrid = colorGrid;
        this.titleText = titleText;
        this.loadingStub = loadingStub;
    }

    public abstract void setViewModel(@Nullable FontVM viewModel);

    public abstract void setFragment(@Nullable FontFragment fragment);
}
