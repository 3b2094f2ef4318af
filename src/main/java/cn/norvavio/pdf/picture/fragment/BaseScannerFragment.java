/*
 * Base for the picture pages, which each have a data-bound layout, a title bar and optional left
 * and right action views. BaseFragment's initView hook forwards to onViewReady. onViewReady pads
 * the title bar, gives the action views a shared click listener and turns the exit confirmation
 * back on. When the page has unsaved work, isLazyLoad shows a save or discard dialog. Its buttons
 * turn the confirmation off and pass 2 or 1 to the subclass's onDialogAction. Some methods cast
 * the host to ChoosePictureActivity, so that activity must host every subclass.
 */
package cn.norvavio.pdf.picture.fragment;

import android.content.DialogInterface;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.norvavio.pdf.picture.ChoosePictureActivity;
import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.dialog.DialogHelper;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;

import com.alibaba.android.arouter.launcher.ARouter;

public abstract class BaseScannerFragment<T extends ViewDataBinding> extends BaseFragment<T> {
    /**
     * Set back to true on each onViewReady and cleared by the dialog listener. Once a button is
     * pressed, isLazyLoad stops showing the dialog for this view.
     */
    protected boolean exitConfirmEnabled = true;
    /**
     * Made once per fragment and used for both dialog buttons; it tells them apart by the button
     * constant.
     */
    private WeakDialogListener dialogListener = new WeakDialogListener(this);

    private View.OnClickListener viewClickListener = new BaseScannerClickListener(this);

    /**
     * Subclasses override this to put their own text in the exit dialog.
     */
    protected String getDialogMessage() {
        return getResources().getString(R.string.pdf_picture_preview_dialog_message);
    }

    /**
     * Returning null, as these defaults do, leaves that side without the shared click listener.
     */
    protected View getLeftActionView() {
        return null;
    }

    protected View getRightActionView() {
        return null;
    }

    protected abstract View getTitleBarView();

    /**
     * The positive button means save and the negative button means discard; both go to
     * dialogListener.
     */
    protected void showExitDialog() {
        DialogHelper.createWithOptions(getActivity(), null, getDialogMessage(), 0)
                .getBuilder()
                .setPositiveButton(R.string.pdf_picture_save_text, dialogListener)
                .setNegativeButton(R.string.pdf_picture_back_dialog_message_cancel, dialogListener)
                .show();
    }

    /**
     * Subclasses return whether there is unsaved work; this default always asks.
     */
    protected boolean shouldConfirmExit() {
        return true;
    }

    // Called with 2 when the user chose to save, 1 when the user chose to discard.
    protected void onDialogAction(int value) {
    }

    /**
     * BaseFragment's view hook, under the name the picture pages override.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState, Object data) {
        onViewReady(rootView, savedInstanceState, data);
    }

    /**
     * The binding of the page's layout, made when the content view was created.
     */
    public T loadIfNeeded() {
        // Returns null until BaseFragment has created the binding, so subclasses call this only
        // from onViewReady onward.
        return getBinding();
    }

    /**
     * Subclasses call this through super before their own setup, because it pads the title bar and
     * sets the confirmation flag.
     */
    protected void onViewReady(View rootView, Bundle savedInstanceState, Object data) {
        applyBarPadding(getTitleBarView());
        if (getLeftActionView() != null) {
            getLeftActionView().setOnClickListener(viewClickListener);
        }
        if (getRightActionView() != null) {
            getRightActionView().setOnClickListener(viewClickListener);
        }

        exitConfirmEnabled = true;
    }

    /**
     * Shows or hides the host activity's loading view; it does nothing when the fragment is no
     * longer attached.
     */
    public void setActivityFlag(boolean visible) {
        ChoosePictureActivity activity = (ChoosePictureActivity) getActivity();
        if(null==activity) return;
        activity.setLoadingVisible(visible);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the loading view whenever this fragment's view is torn down, so it does not stay
        // on screen after the page leaves.
        setActivityFlag(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public boolean isLazyLoad() {
        // When the page has unsaved work and the dialog has not been answered yet, it shows the
        // dialog and returns true without calling the superclass.
        if (shouldConfirmExit() && exitConfirmEnabled) {
            showExitDialog();
            return true;
        }
        return super.isLazyLoad();
    }

    /**
     * Holds the fragment through a WeakReference so that the dialog does not keep it reachable; a
     * click that arrives after the fragment is collected is ignored.
     */
    private static class WeakDialogListener implements DialogInterface.OnClickListener {
        private WeakReference<BaseScannerFragment> fragmentRef;
        public WeakDialogListener(BaseScannerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            BaseScannerFragment fragment = fragmentRef.get();
            if (null == fragment) return;
            // Cleared before dispatch, so that the back press done for discard below is not
            // stopped by the same dialog again.
            fragment.exitConfirmEnabled = false;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                fragment.onDialogAction(2);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                fragment.onDialogAction(1);
                fragment.getActivity().onBackPressed();
            }
        }
    }

    @Override
    protected void initImmersionBar(ImmersionBar bar) {
        // A page without a title bar gets BaseFragment's default bar setup.
        if (getTitleBarView() == null) {
            super.initImmersionBar(bar);
        } else {
            // The camera page fits the system windows instead of placing its top bar under the
            // status bar.
            if (this instanceof CameraFragment) {
                bar.fitsSystemWindows(true);
            } else {
                bar.titleBar(getTitleBarView());
            }
            // Every page with a title bar gets the same navigation bar colour, automatic dark
            // navigation icons at a 0.2 threshold, and a dark status bar font.
            bar.navigationBarColor(R.color.wps_cloud_reader_title_background)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .statusBarDarkFont(true);
        }
    }

    /**
     * Needs the title bar to have layout params already, which means it must be attached to a
     * parent. It sets the bar to full width and content height, with equal left and right padding
     * and equal top and bottom padding.
     */
    protected void applyBarPadding(View titleBar) {
        if (null != titleBar) {
            int padding = getResources().getDimensionPixelOffset(R.dimen.pdf_picture_top_bar_padding_top);
            int paddingLeft = getResources().getDimensionPixelOffset(R.dimen.pdf_picture_bottom_bar_padding_left);
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleBar.setPadding(paddingLeft, padding, paddingLeft, padding);
            titleBar.setLayoutParams(params);
            titleBar.invalidate();
        }
    }

    /**
     * An existing fragment of the requested class is reused. Otherwise a new one is built from the
     * router path. Non-null bundles replace the fragment's arguments, and the result is swapped
     * into the activity's content container.
     */
    public void showFragment(Class fragmentClass, String routerPath, Bundle bundle) {
        BaseFragmentActivity activity = (ChoosePictureActivity) getActivity();
        Fragment fragment = activity.findFragment(fragmentClass);
        if (fragment == null) {
            fragment = (Fragment) ARouter.getInstance().build(routerPath).navigation();
        }
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        activity.replaceFragmentWithAnimation(R.id.pdf_choose_picture_content, fragment);

    }


}
