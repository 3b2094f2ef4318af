/*
 * Data-binding base for fragments that build their content synchronously. Its options turn off
 * lazy loading and the background load, so CoreFragment calls createContentView with null data
 * during onCreateView. The inflated binding is kept in a public field, then onDataReady runs
 * initView, onViewInitialized and onReady in that order. It also tracks whether the fragment is
 * resumed and forwards permission requests to the host activity.
 */
package cn.norvavio.pdf.share.ui.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.permission.PermissionCallback;
import cn.norvavio.pdf.share.permission.PermissionRequest;
import cn.norvavio.pdf.share.ui.activity.PermissionsActivity;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseFragment<T extends ViewDataBinding> extends CoreFragment {

    private Context context;

    protected abstract int getLayoutId();

    public boolean resumed;
    public T binding;


    public void requestPermissions(PermissionRequest request, PermissionCallback callback) {
        // The host must be a PermissionsActivity or this cast throws. With no activity attached,
        // the request is dropped silently.
        PermissionsActivity activity = (PermissionsActivity) getActivity();
        if (activity != null) {
            activity.requestPermissions(request, callback);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so onDestroy can still hand a context to the ref watcher.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        // Only in debug builds is the destroyed fragment handed to the application's ref watcher.
        if (BaseApplication.getInstance().isDebug()) {
            BaseApplication.getRefWatcher(context).dispatch(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    public final T getBinding() {
        return binding;
    }

    /**
     * The binding, under the name the reader's fragments use.
     */
    public T loadIfNeeded() {
        return binding;
    }

    public boolean isLazyLoad() {
        return false;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState, Object data) {
        // Inflated against the content container for layout params but not attached;
        // showContentView adds the root later. binding stays null until this runs.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), getContentContainer(), false);
        return binding.getRoot();
    }

    @Override
    protected View createLoadingView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createFailureView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void configureOptions(FragmentOptions options) {
        // Together these make loadContent call showData(null) at once, instead of showing a
        // loading view and running loadData on the pool.
        options.showLoadingOnlyOnce();
        options.disableLazyLoad();
    }

    @Override
    protected void configureImmersionBar(ImmersionBar bar) {
        initImmersionBar(bar);
    }

    /**
     * The configureImmersionBar hook under the name some subclasses override; sets the defaults.
     */
    protected void initImmersionBar(ImmersionBar bar) {
        // Sets the bar color, turns on ImmersionBar's automatic dark mode and fits system windows.
        // A subclass overriding this replaces these defaults unless it calls super.
        bar.barColor(R.color.wps_cloud_reader_title_background).autoDarkModeEnable(true, 0.2f)
                .fitsSystemWindows(true);
    }

    @Override
    protected void onDataReady(View view, Bundle savedInstanceState, Object data) {
        // initView runs before onReady, so subclasses see an initialized view in onReady.
        initView(view, savedInstanceState, data);
        onReady();
    }

    /**
     * The onDataReady hook under the name the subclasses override.
     */
    protected void initView(View rootView, Bundle savedInstanceState, Object data) {
        onViewInitialized(rootView, savedInstanceState, data);
    }

    /**
     * The initView hook under the name the reader's fragments override.
     */
    protected void onViewInitialized(View rootView, Bundle savedInstanceState, Object data) {
    }

    /**
     * Called once the content view is initialized.
     */
    public void onReady() {
    }

    public boolean shouldLoadContent() {
        return true;
    }

}
