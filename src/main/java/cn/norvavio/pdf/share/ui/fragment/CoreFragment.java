/*
 * Builds a title container and a content container, then fills the content through a load state
 * machine. The sequence is a loading view, then loadData on a shared thread pool, then a success
 * or failure view posted back on the main thread. Options from configureOptions decide whether
 * loading waits for a visible hint and whether the background step runs at all. showContentView
 * swaps views only on a state change and never after success, until onDestroyView resets the
 * state. Immersion bar handling goes through an ImmersionDelegate fed from the lifecycle
 * callbacks.
 */
package cn.norvavio.pdf.share.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.util.immersion.ImmersionDelegate;

import com.gyf.immersionbar.ImmersionBar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CoreFragment<D> extends Fragment implements ImmersionDelegate.ImmersionOwner {

    private final static String TAG = "CoreFragment";

    /**
     * Static, so every fragment's DataLoadTask queues on the same three threads.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    protected enum LoadState {
        LOADING, SUCCESS, FAILURE
    }

    private enum LayoutType {
        VERTICAL, OVERLAP
    }

    public static final class FragmentOptions {

        /**
         * Defaults are immersion bar on, lazy loading on, background load on and vertical layout;
         * configureOptions may change the first three.
         */
        boolean supportImmersionBar = true;
        boolean lazyLoad = true;
        boolean showLoadingOnly = false;
        LayoutType layoutType = LayoutType.VERTICAL;

        private FragmentOptions() {
        }

        private static FragmentOptions create() {
            return new FragmentOptions();
        }

        public FragmentOptions disableLazyLoad() {
            lazyLoad = false;
            return this;
        }

        public FragmentOptions showLoadingOnlyOnce() {
            showLoadingOnly = true;
            return this;
        }
    }


    private FragmentOptions options;
    Handler handler;
    LayoutInflater inflater;
    FrameLayout contentContainer;
    private FrameLayout titleBarContainer;

    private LoadState lastState;

    private Bundle savedState;

    /**
     * Set once loading has started for the current view, and cleared in onDestroyView so a
     * recreated view loads again.
     */
    private boolean dataRequested;

    /**
     * Becomes true on the first setUserVisibleHint call. Until then loadIfNeeded loads at once,
     * since no visibility hint has arrived.
     */
    private boolean hasBeenVisible;

    private boolean viewCreated;

    private ImmersionDelegate lifecycleHelper = new ImmersionDelegate(this);

    /**
     * Runs on a pool thread, not the main thread. A thrown Throwable becomes FAILURE, while a null
     * return is still SUCCESS and reaches createContentView as null.
     */
    protected D loadData() {
        return null;
    }

    protected void onDataReady(View view, Bundle savedInstanceState, D data) {
    }

    void showData(D data) {
        // A null content view is treated as a failure, so createContentView can decline data it
        // cannot show.
        View contentView = createContentView(inflater, contentContainer, savedState, data);
        if (contentView == null) {
            showContentView(createFailureView(inflater, contentContainer), LoadState.FAILURE);
        } else {
            showContentView(contentView, LoadState.SUCCESS);
            onDataReady(contentView, savedState, data);
        }
    }


    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState, D data);

    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected abstract View createFailureView(LayoutInflater inflater, ViewGroup container);

    protected abstract View createLoadingView(LayoutInflater inflater, ViewGroup container);

    protected void configureImmersionBar(ImmersionBar bar) {
    }

    protected void configureOptions(FragmentOptions options) {
    }

    protected void onViewInflated(LayoutInflater inflater, Bundle savedInstanceState) {

    }

    protected void onTitleViewCreated(View view, Bundle savedInstanceState) {

    }

    private void loadContent() {
        // With showLoadingOnly set, the content is built synchronously on the calling thread with
        // null data, and neither a loading view nor loadData is used.
        if (options.showLoadingOnly) {
            showData(null);
        } else {
            showContentView(createLoadingView(inflater, contentContainer), LoadState.LOADING);
            // The task posts its result through handler, so onAttach must have run before this.
            executor.execute(new DataLoadTask(this));
        }
    }

    private void loadIfNeeded() {
        if (hasBeenVisible) {
            // When lazy and not yet visible, this shows only the loading view and leaves
            // dataRequested false, so a later setUserVisibleHint(true) starts the load.
            if (options.lazyLoad && !getUserVisibleHint()) {
                showContentView(createLoadingView(inflater, contentContainer), LoadState.LOADING);
            } else {
                dataRequested = true;
                loadContent();
            }
        } else {
            dataRequested = true;
            loadContent();
        }
    }

    @Override
    public final boolean canLoad() {
        logDebug(getClass().getSimpleName() + " [isSupportImmersionBar] ");
        return options.supportImmersionBar;
    }

    @Override
    public final void load() {
        ImmersionBar bar = ImmersionBar.with(this).reset();
        configureImmersionBar(bar);
        bar.init();
    }

    protected void onVisible() {

    }

    protected void onHidden() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleHelper.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        logDebug(getClass().getSimpleName() + " [onAttach] ");
        super.onAttach(context);
        // Options are recreated and reconfigured on every attach, and must exist before
        // onCreateView reads them.
        options = FragmentOptions.create();
        // Bound to the main looper so results posted from the load pool touch views on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        configureOptions(options);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifecycleHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        this.inflater = inflater;
        savedState = savedInstanceState;
        ViewGroup group = null;

        // The switch covers both enum values, so group is always set; the two cases differ only in
        // the layout resource.
        switch (options.layoutType) {
            case OVERLAP:
                group = (ViewGroup) inflater.inflate(R.layout.base_fragment_overlap, container, false);
                break;
            case VERTICAL:
                group = (ViewGroup) inflater.inflate(R.layout.base_fragment_vertical, container, false);
                break;
        }
        contentContainer = (FrameLayout) group.findViewById(R.id.content_container);
        titleBarContainer = (FrameLayout) group.findViewById(R.id.title_bar_container);
        View viewTitle = createTitleView(inflater, group);
        if (viewTitle != null) {
            titleBarContainer.addView(viewTitle);
            onTitleViewCreated(viewTitle, savedInstanceState);
        }
        // Loading starts before onViewInflated, so with showLoadingOnly the content view already
        // exists when that hook runs.
        loadIfNeeded();
        onViewInflated(inflater, savedInstanceState);
        return group;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting lastState lets the next view accept a loading view again; otherwise the
        // SUCCESS guard in showContentView would block it.
        lastState = null;
        viewCreated = false;
        dataRequested = false;
        titleBarContainer = null;
        contentContainer = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lifecycleHelper.setHidden(hidden);
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    public final boolean isActive() {
        // Guards view updates that arrive late, such as a posted load result after the activity
        // began finishing.
        return getActivity() != null && !getActivity().isFinishing() && !isDetached();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lifecycleHelper.onHiddenChanged(isVisibleToUser);
        if (!hasBeenVisible) {
            hasBeenVisible = true;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onHidden();
        }
        // Only a visible hint with a created view and no load started yet triggers loading; this
        // is the deferred path for lazy fragments.
        if (viewCreated && isVisibleToUser && !dataRequested) {
            loadIfNeeded();
        }
    }

    private void logDebug(String debug) {
        Log.e(TAG, debug);
    }

    protected final void showContentView(View contentView, LoadState loadState) {
        if (contentView != null && isActive()) {
            // Replaces content only when the state changes and nothing has succeeded yet. For
            // example, LOADING then SUCCESS swaps views, but SUCCESS then FAILURE, or LOADING then
            // LOADING, is ignored.
            if (lastState != loadState && lastState != LoadState.SUCCESS) {
                contentContainer.removeAllViews();
                contentContainer.addView(contentView);
                lastState = loadState;
            } else {
                logDebug(TAG + " [showContentView] mLastFragmentState is :" + loadState + ",not need update ui");
            }
        }
    }
}
