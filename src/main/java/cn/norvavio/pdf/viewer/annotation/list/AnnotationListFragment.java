/*
 * Hosts the annotation list screen: it builds the view model and the RecyclerView adapter, starts
 * loading every annotation through AnnotationCache, and reloads the whole list when annotations
 * change. Loaded data arrives through AnnotationDataListener, which writes into the annotations
 * field and pushes it to the adapter. AnnotationChangeListener calls refreshList on edits, and
 * AdapterEmptyObserver toggles the empty hint. The listeners are created in setupList, which
 * onViewReady runs only after the view model is bound. onLayoutTeardown cancels pending loads and
 * unregisters the change observer.
 */
package cn.norvavio.pdf.viewer.annotation.list;

import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationNotifier;
import cn.norvavio.pdf.viewer.annotation.AnnotationHost;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationCache;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.databinding.AnnotationListFragmentBinding;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;
import cn.norvavio.pdf.viewer.shell.ShellThemeFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/viewer/AnnotationListFragment")
public class AnnotationListFragment extends ShellThemeFragment<AnnotationListFragmentBinding> {
    private AnnotationListVM viewModel;
    AnnotationAdapter adapter;
    /**
     * Shared list that AnnotationDataListener fills and refreshList clears in place; it is null
     * until the first page with annotations, or the final result, arrives.
     */
    List<AnnotationNode> annotations;
    private AnnotationCache.LoadCallback dataListener;
    private AnnotationNotifier.AnnotationObserver changeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_annotation_list_fragment;
    }

    @Override
    public View getTopBarView() {
        return getBinding().topBar;
    }

    @Override
    protected void onShowStarted(boolean isPush, int contentHeight) {
        super.onShowStarted(isPush, contentHeight);
        // The list has no bottom padding while the screen is shown; when hiding starts, bottom
        // padding equal to contentHeight is applied instead.
        binding.list.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onHideStarted(boolean isPush, int contentHeight) {
        super.onHideStarted(isPush, contentHeight);
        binding.list.setPadding(0, 0, 0, contentHeight);
    }

    @Override
    public void onViewReady(View contentView) {
        // The view model must exist and be bound before setupList, because the adapter is
        // constructed with it.
        viewModel = new AnnotationListVM(requireActivity());
        binding.setModel(viewModel);
        dismissAnnotationEditor();
        setupList();
    }

    private void dismissAnnotationEditor() {
        AnnotationHost host = AnnotationController.getInstance().getHost();
        if (host != null) {
            host.isEditMode();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        getBinding().topBar.setBackgroundColor(ThemeUtil.getThemeColor(R.styleable.reader_window_background_color));
        ThemeUtil.applyTextColor(Integer.MIN_VALUE, ThemeUtil.getThemeColor(R.styleable.reader_window_text_color),
                new TextView[]{});
        getBinding().line.setBackgroundColor(ThemeUtil.getThemeColor(R.styleable.reader_window_background_color));
        if (ReaderSettings.getInstance().getReadBGMode() == 16) {
            ThemeUtil.applyIconColor(ThemeUtil.getThemeColor(R.styleable.reader_window_icon_color),
                    new ImageView[]{});
        }
    }

    private void setupList() {
        // On first setup annotations is still null, so the adapter starts without data until
        // AnnotationDataListener supplies some.
        adapter = new AnnotationAdapter(getContext(), viewModel, annotations);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new AdapterEmptyObserver(this));
        // The load listener is kept in a field so refreshList can reuse it for later requests.
        dataListener = new AnnotationDataListener(this);
        AnnotationCache.requestAll(dataListener);
        changeListener = new AnnotationChangeListener(this);
        AnnotationUtil.getCachedHelper().registerObserver(changeListener);
    }

    @Override
    protected void onLayoutTeardown() {
        // Pending loads are cancelled before the base teardown. The load listener reference is
        // then dropped, and the change observer is unregistered so annotation edits no longer
        // reach refreshList.
        AnnotationCache.cancelLoadAll();
        super.onLayoutTeardown();
        dataListener = null;
        AnnotationUtil.getCachedHelper().unregisterObserver(changeListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // viewModel is null until onViewReady runs, so a configuration change before then is
        // ignored.
        if (viewModel != null) {
            viewModel.dismissFilterPopup(newConfig);
        }
    }

    /**
     * Reloads from scratch. The running load is cancelled, the shared list is emptied in place and
     * pushed to the adapter, and a full request is issued again with the same listener. Without
     * the clear, AnnotationDataListener would append the new page results after the old entries.
     */
    final void refreshList() {
        AnnotationCache.cancelLoadAll();
        if (annotations != null) {
            this.annotations.clear();
        }
        adapter.setData(annotations);
        AnnotationCache.requestAll(dataListener);
    }
}
