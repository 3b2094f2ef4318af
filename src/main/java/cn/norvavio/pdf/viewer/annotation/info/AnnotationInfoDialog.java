/*
 * Shows one annotation at a time in a bottom sheet and steps through annotations across pages.
 * currentList holds the annotations of page, and index points at the shown one. prevList and
 * nextList are filled asynchronously from AnnotationCache searches and become currentList when
 * navigation runs past either end. hasPrevious and hasNext are bound into the layout and gate
 * showPrevious and showNext. While the sheet is shown the viewer is disabled, and dismissal
 * restores it, cancels pending searches and unregisters the change observer.
 */
package cn.norvavio.pdf.viewer.annotation.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.viewer.BasePDFReader;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationNotifier;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationAdapter;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListFragment;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListVM;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationCache;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;
import cn.norvavio.pdf.viewer.databinding.AnnotationInfoDialogBinding;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

import pdfs.apps.base.log.Logger;

public class AnnotationInfoDialog implements AnnotationInfoDialogBinding.Handler {
    private static final String TAG = "f";
    /**
     * Read by the layout through the Handler getters; loadCurrentList overwrites these initial
     * true values before showDialog can run.
     */
    public ObservableBoolean hasPrevious = new ObservableBoolean(true);
    public ObservableBoolean hasNext = new ObservableBoolean(true);
    AnnotationNode currentAnnotation;
    List<AnnotationNode> currentList;
    int page;
    AnnotationInfoDialogBinding binding;
    BottomSheetDialog dialog;
    /**
     * Pixel heights set in the constructor: a third and a half of the screen height.
     */
    int peekHeight, fullHeight;
    BottomSheetBehavior behavior;
    private Context context;
    private boolean wasEnabled;
    private AnnotationCache.LoadCallback prevLoader;
    private AnnotationCache.LoadCallback nextLoader;
    private int pageCount;
    private AnnotationNotifier.AnnotationObserver annotationObserver;
    private AnnotationAdapter adapter;
    /**
     * Position of currentAnnotation in currentList, or -1 when indexOf does not find it.
     */
    int index;
    /**
     * prevList holds searchPrevious results and nextList holds searchNext results, matching how
     * showPrevious and showNext use them.
     */
    List<AnnotationNode> nextList, prevList;

    public AnnotationInfoDialog(Context context, AnnotationNode annotation) {
        this.context = context;
        this.currentAnnotation = annotation;
        int screenHeight = DensityUtil.getScreenHeight(context);
        // For a 1800 px screen the sheet peeks at 600 px and opens to 900 px.
        peekHeight = screenHeight / 3;
        fullHeight = screenHeight / 2;
        page = annotation.getPageIndex();
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; setContentView below puts it into the sheet container.
        binding = DataBindingUtil.inflate(inflater, R.layout.pdf_annotation_info_dialog, null, false);
        binding.setInfoDialog(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        registerAnnotationObserver();
        updateAdapter(this.currentAnnotation);

        View view = binding.getRoot();
        dialog = new BottomSheetDialog(context, R.style.SettingDialogStyle);
        if (fullHeight != 0) {
            CoordinatorLayout.LayoutParams layoutParam = new CoordinatorLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    fullHeight
            );
            dialog.setContentView(view, layoutParam);
        }

        dialog.setOnDismissListener(new DismissListener(this));

        // BottomSheetBehavior.from needs the container that setContentView placed around the view.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        if (peekHeight != 0) {
            behavior.setPeekHeight(peekHeight);
        }
        behavior.setBottomSheetCallback(new SheetCallback(this));

        // Integer arithmetic: with 900 and 600 the arrows start 150 px up, the same value
        // SheetCallback.onSlide gives at offset 0.
        float offset = -(fullHeight - peekHeight) / 2;
        binding.previousButton.setTranslationY(offset);
        binding.nextButton.setTranslationY(offset);

        // Upper bound for shiftToNextList, which stops searching forward once page reaches it.
        pageCount = DocumentSession.getInstance().getDocument().getPageCount();

        AnnotationUtil.addAnnotationFromBean(
                context,
                currentAnnotation,
                AnnotationController.getInstance().getHost()
        );
        // Uses the page set in the constructor and starts both neighbour searches.
        loadCurrentList();

        applyTheme();
    }

    private void applyTheme() {
        binding.contentLayout.setBackgroundResource(ThemeUtil.getPanelBackground());
        ThemeUtil.applyColor(
                ThemeUtil.getAttrColor(R.styleable.reader_window_line_color),
                new View[]{binding.divider}
        );
        ThemeUtil.applyColor(
                ThemeUtil.getAttrColor(R.styleable.reader_window_background_color),
                new View[]{binding.rootLayout}
        );
    }

    @Override
    public ObservableBoolean getHasPrevious() {
        return hasPrevious;
    }

    @Override
    public ObservableBoolean getHasNext() {
        return hasNext;
    }

    /**
     * Undoes showDialog and initView: restores the viewer's enabled flag, drops the loaders,
     * cancels pending cache searches and stops change notifications to this dialog.
     */
    void onDismissed() {
        ViewerManager.getInstance().setEnabled(wasEnabled);
        prevLoader = null;
        nextLoader = null;
        AnnotationCache.cancelPreviousTask();
        AnnotationCache.cancelNextTask();
        AnnotationUtil.getCachedHelper().unregisterObserver(annotationObserver);
    }

    private void registerAnnotationObserver() {
        annotationObserver = new AnnotationChangeListener(this);
        AnnotationUtil.getCachedHelper().registerObserver(annotationObserver);
    }


    /**
     * Moves to the list before the current page and stands on its last item. The caller must
     * ensure prevList is non-empty.
     */
    final void shiftToPrevList() {
        // The pending forward search belongs to the old page, and the old current list becomes the
        // next list.
        AnnotationCache.cancelNextTask();
        nextList = currentList;
        currentList = prevList;
        prevList = null;
        // Standing on the last item keeps backward stepping in order; another backward search runs
        // only when the new page is above 1.
        index = currentList.size() - 1;
        page = currentList.get(0).getPageIndex();
        if (page > 1) {
            loadPrevList();
        }
    }

    /**
     * Moves to the list after the current page and stands on its first item. The caller must
     * ensure nextList is non-empty.
     */
    final void shiftToNextList() {
        // Mirror of shiftToPrevList: the backward search is cancelled, the old list becomes
        // prevList, and a forward search runs only while page is below pageCount.
        AnnotationCache.cancelPreviousTask();
        prevList = currentList;
        currentList = nextList;
        nextList = null;
        index = 0;
        page = currentList.get(0).getPageIndex();
        if (page < pageCount) {
            loadNextList();
        }
    }

    public void openAnnotationList() {
        ShareLogger.logEvent("reading", "AnnotatorList", R.string.als_annotation_list_return);
        BasePDFReader reader = AnnotationController.getInstance().getPdfReader();

        // Reuses a list fragment already known to the reader and builds one by route only when
        // none is found. Dismissing afterwards runs onDismissed through DismissListener.
        Fragment fragment = reader.findFragment(AnnotationListFragment.class);
        if (fragment == null) {
            fragment = (Fragment) reader.build("/viewer/AnnotationListFragment").navigation();
        }
        reader.replaceFragmentWithAnimation(
                reader.getPresenter().getContainerView().getId(),
                fragment
        );
        dialog.dismiss();
    }

    public void showDialog() {
        dialog.show();
        // Captured before disabling so onDismissed can restore whatever state the viewer had.
        wasEnabled = ViewerManager.getInstance().isEnabled();
        ViewerManager.getInstance().setEnabled(false);
    }

    public void showPrevious() {
        // At index 0 with a 3-item prevList, index becomes -1, shiftToPrevList sets it to 2, and
        // that item is shown. This relies on hasPrevious being true at index 0 only when prevList
        // has items.
        if (hasPrevious.get()) {
            index--;
            if (index < 0) {
                shiftToPrevList();
            }
            showAnnotation(currentList.get(index));
        }
    }

    private void updateNavButtons() {
        // Recomputed after each navigation; with index -1 both flags depend only on the neighbour
        // lists.
        hasPrevious.set(index > 0 || (prevList != null && prevList.size() > 0));
        hasNext.set((index >= 0 && index < currentList.size() - 1) || (nextList != null && nextList.size() > 0));
    }

    public void showNext() {
        if (hasNext.get()) {
            // Past the end, shiftToNextList restarts at 0: index 5 of a 5-item list becomes item 0
            // of the next page's list.
            index++;
            if (index >= currentList.size()) {
                shiftToNextList();
            }
            showAnnotation(currentList.get(index));
        }
    }

    private void loadCurrentList() {
        currentList = AnnotationCache.getPageAnnotations(page);
        // When the annotation is not in the page list, position is -1 and both arrows stay off
        // until a loader reports a non-empty neighbour list.
        int position = currentList.indexOf(currentAnnotation);
        index = position;
        hasPrevious.set(position > 0);
        hasNext.set(position >= 0 && position < currentList.size() - 1);
        loadPrevList();
        loadNextList();
    }

    private void loadPrevList() {
        prevLoader = new PrevListLoader(this);
        AnnotationCache.searchPrevious(page, prevLoader);
    }

    private void loadNextList() {
        nextLoader = new NextListLoader(this);
        AnnotationCache.searchNext(page, nextLoader);
    }

    final void updateAdapter(AnnotationNode annotation) {
        // The recycler view always shows a single-item list holding just this annotation.
        List<AnnotationNode> newItem = new ArrayList<>();
        newItem.add(annotation);
        if (adapter == null) {
            // The first call builds the view model, which needs context to be a FragmentActivity.
            AnnotationListVM vm = new AnnotationListVM((FragmentActivity) context);
            vm.hasPendingFilter = true;
            adapter = new AnnotationAdapter(context, vm, newItem);
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(newItem);
        }
    }

    final void showAnnotation(AnnotationNode annotation) {
        currentAnnotation = annotation;
        // page follows the shown annotation; pickAnnotation reads it after a removal.
        page = annotation.getPageIndex();
        updateAdapter(currentAnnotation);
        AnnotationUtil.addAnnotationFromBean(
                context,
                annotation,
                AnnotationController.getInstance().getHost()
        );
        updateNavButtons();
    }

    public void deleteCurrent() {
        if (currentAnnotation == null) {
            Logger.error(TAG, "AnnotationBean  mCurrentAnnotation is null");
            return;
        }

        // When the type may not be edited (or the permission is missing), nothing is deleted or
        // logged.
        boolean refused = AnnotationUtil.isEditRefused(currentAnnotation.getType());
        if (refused) {
            return;
        }

        ShareLogger.logEvent("reading", "AnnotatorList", R.string.als_annotation_list_delete_dialog);
        // Deletion goes through AnnotationUtil; this method changes no dialog state itself.
        AnnotationUtil.deleteAnnotation(currentAnnotation);
    }

}
