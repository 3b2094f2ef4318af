/*
 * Declares the search bar's views together with the SearchViewModel they are bound to. The views
 * are the back, previous, next, clear and replace buttons, the text input, the search container
 * and the options row. SearchBarBinding fills in the fields and implements setViewModel.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.shell.search.SearchViewModel;

public abstract class SearchBarBaseBinding extends ViewDataBinding {
    public final ImageView backButton;

    public final ImageView nextButton;

    public final FrameLayout searchContainer;

    public final ImageView clearButton;

    public final EditText searchInput;

    public final ImageView prevButton;

    public final ImageView replaceButton;

    public final LinearLayout optionsLayout;

    /**
     * SearchTextInverseListener is in the same package and reads this field directly to write
     * typed text back.
     */
    @Bindable
    protected SearchViewModel viewModel;

    /**
     * The five ImageView parameters share a type, so the subclass must pass them in exactly this
     * order.
     */
    protected SearchBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView backButton, ImageView nextButton, FrameLayout searchContainer, ImageView clearButton, EditText searchInput, ImageView prevButton, ImageView replaceButton, LinearLayout optionsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.searchContainer = searchContainer;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.prevButton = prevButton;
        this.replaceButton = replaceButton;
        this.optionsLayout = optionsLayout;
    }
    public abstract void setViewModel(SearchViewModel viewModel);

}
