package cn.norvavio.pdf.editor.shell.search;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.SearchBarBaseBinding;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.shell.ShellFragment;

/**
 * The search bar over the reader, opened in place of the tool bars by the title bar's search
 * button (and by the text editor); back returns to them.
 */
public class SearchFragment extends ShellFragment<SearchBarBaseBinding> {
    private SearchViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_search_layout;
    }

    @Override
    protected void onViewReady(View view) {
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        getBinding().setViewModel(viewModel);
        ViewerManager.getInstance().setSearching(true);
        getBinding().searchInput.requestFocus();
    }

    @Override
    public View getTopBarView() {
        return getBinding().searchContainer;
    }

    @Override
    protected void onLayoutTeardown() {
        ViewerManager.getInstance().setSearching(false);
    }
}
