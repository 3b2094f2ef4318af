package cn.norvavio.pdf.share.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import cn.norvavio.pdf.share.R;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.ui.widgets.view.progress.PDFCircleProgress;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * 供基础Fragment管理的Activity容器库
 */
public class BaseFragmentActivity extends PermissionsActivity {
    /**
     * Created on the first showLoadProgress call and reused afterwards, so the cancelable flag of
     * later calls is ignored.
     */
    private PDFCircleProgress mPdfProgress;
    /**
     * Updated from BaseFragment.shouldLoadContent() on back press; while false, onSaveInstanceState
     * saves nothing, not even the framework's own state.
     */
    private boolean enableSaveInstanceState = true;
    /**
     * Makes settingImmersionBar run at most once per activity instance, even though onResume calls
     * it every time.
     */
    private boolean mHasSettingImmersionBar;

    /**
     * 当添加的 Fragment 调用 finish 时候，调用这个方法可支持返回时候当前 Fragment 也完成 finish
     *
     * @param container Fragment 添加的容器
     * @param targetFragment Fragment
     */
    public void addFragment(int container, Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is the fragment's simple class name; findFragment and onBackPressed look
        // fragments up by it, so two fragments of the same class share one tag.
        transaction.add(container, targetFragment, targetFragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * 当添加的 Fragment 调用 finish 时候，调用这个方法可支持返回时候当前 Fragment 也完成 finish
     * 动画效果参数说明： enter：进入页面动画 exit：退出页面动画 popEnter：返回前一页动画 popExit：返回前一页退出动画
     *
     * @param container Fragment 添加的容器
     * @param targetFragment Fragment
     */
    public void addFragmentWithAnimation(int container, Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
        transaction.add(container, targetFragment, targetFragment.getClass().getSimpleName());
        // The same simple class name is passed here; onBackPressed resolves the top entry's name
        // as a tag, and clearFragment pops by this name.
        transaction.addToBackStack(targetFragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * 创建这个 path 所需要的 RouteBuilder
     *
     * @param path Router 路由 path
     * @return RouteBuilder
     */
    public RouteBuilder build(String path) {
        RouteBuilder routeBuilder = new RouteBuilder(this);
        routeBuilder.setPath(path);
        return routeBuilder;
    }

    /**
     * 结束Fragment（清楚一个栈内Fragment）
     *
     * @param fragment fragment
     */
    public void clearFragment(Fragment fragment) {
        // POP_BACK_STACK_INCLUSIVE removes the entry named after this class together with every
        // entry above it.
        getSupportFragmentManager().popBackStack(fragment.getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * 结束该Fragment之上的栈内Fragment
     *
     * @param fragment fragment
     */
    public void clearTopFragment(Fragment fragment) {
        // With flag 0 the named entry stays and only the entries above it are removed.
        getSupportFragmentManager().popBackStack(fragment.getClass().getSimpleName(), 0);
    }

    /**
     * create fragment
     *
     * @param fragmentClz fragment class
     * @param <T> extends fragment
     * @return instantiate fragment
     */
    public <T extends Fragment> T createFragment(Class<T> fragmentClz) {
        // Unchecked cast; the class needs a public no-argument constructor for
        // Fragment.instantiate.
        return (T) Fragment.instantiate(this, fragmentClz.getName());
    }

    /**
     * 隐藏加载进度的Progress
     */
    public void dismissLoadProgress() {
        // Skipped when there is nothing showing.
        if (mPdfProgress != null && mPdfProgress.isShowing()) {
            mPdfProgress.dismiss();
        }
    }

    /**
     * find fragment
     *
     * @param fragmentClz tag
     * @param <T> extends fragment
     * @return instantiate fragment
     */
    public <T extends Fragment> T findFragment(Class<T> fragmentClz) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClz.getSimpleName());
    }

    /**
     * 对于需要动画处理的页面，finish时候默认退出的动画
     */
    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition only takes effect right after finish, so this order is
        // required; finishWithoutAnimat bypasses it.
        finishActAnimation();
    }

    /**
     * Call this method to get the back animation support
     */
    protected void finishActAnimation() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Call this method to finish the Activity without animation
     */
    public void finishWithoutAnimat() {
        super.finish();
    }

    /**
     * back pressed
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // With entries on the back stack only the top one is consulted; otherwise every resumed
        // BaseFragment is.
        int backStackCount = fm.getBackStackEntryCount();
        boolean isLazyLoad = false;
        if (backStackCount > 0) {
            Fragment fragment = fm.findFragmentByTag(fm.getBackStackEntryAt(backStackCount - 1).getName());
            if (fragment != null && fragment.isResumed() && fragment instanceof BaseFragment) {
                // Also decides whether the next onSaveInstanceState saves anything; unchanged if
                // no resumed BaseFragment is found.
                enableSaveInstanceState = ((BaseFragment) fragment).shouldLoadContent();
                isLazyLoad = ((BaseFragment) fragment).isLazyLoad();
            }
        } else {
            List<Fragment> fragmentList = fm.getFragments();
            int size = (fragmentList == null ? 0 : fragmentList.size());
            boolean hasLazyLoad = false;
            for (int i = 0; i < size; i++) {
                Fragment fragment = fragmentList.get(i);
                if (fragment != null && fragment.isResumed() && fragment instanceof BaseFragment) {
                    enableSaveInstanceState = ((BaseFragment) fragment).shouldLoadContent();
                    boolean currLazyLoad = ((BaseFragment) fragment).isLazyLoad();
                    // Once any resumed fragment reports lazy load the result stays true, so this
                    // works as a logical OR over the list.
                    if (currLazyLoad || hasLazyLoad) {
                        hasLazyLoad = true;
                    } else {
                        hasLazyLoad = false;
                    }
                }
            }
            isLazyLoad = hasLazyLoad;
        }
        // A lazy-loading fragment swallows the back press. onInterceptBackPressed is asked only
        // when the back stack is empty.
        if (!isLazyLoad && (backStackCount > 0 || !onInterceptBackPressed())) {
            super.onBackPressed();
        }
    }


    /**
     * @return 是否支持设置顶部状态栏
     */
    protected boolean isSupportImmersionBarInActivity() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window background so only the content layout draws it.
        getWindow().setBackgroundDrawable(null);
    }

    protected boolean onInterceptBackPressed() {
        return false;
    }

    public void keepScreenOn() {
    }

    /**
     * @param immersionBar ImmersionBar to configure before it is initialized
     */
    protected void onImmersionBarSetting(ImmersionBar immersionBar) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        settingImmersionBar();
    }

    /**
     * Saves extra state data; outPersistentState is null when called from {@link #onSaveInstanceState(Bundle)}
     *
     * @param outState Bundle
     */
    protected void onSaveInstanceStateData(Bundle outState,
            PersistableBundle outPersistentState) {
    }

    /**
     * Saves the state only while enableSaveInstanceState is set
     */
    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        // Subclasses add data through onSaveInstanceStateData, since both overrides are final.
        if (enableSaveInstanceState) {
            super.onSaveInstanceState(outState);
            onSaveInstanceStateData(outState, null);
        }
    }

    /**
     * Saves the state only while enableSaveInstanceState is set
     */
    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        if (enableSaveInstanceState) {
            super.onSaveInstanceState(outState, outPersistentState);
            onSaveInstanceStateData(outState, outPersistentState);
        }
    }

    /**
     * Remove all fragments
     */
    public void removeAllFragment() {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            // All fragments are removed in one transaction.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragmentList) {
                transaction.remove(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 替换另一个 Fragment
     *
     * @param container Fragment 添加的容器
     * @param targetFragment Fragment
     */
    public void replaceFragment(int container, Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(container, targetFragment, targetFragment.getClass().getSimpleName());
        transaction.addToBackStack(targetFragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * 替换另一个 Fragment
     * 动画效果参数说明： enter：进入页面动画 exit：退出页面动画 popEnter：返回前一页动画 popExit：返回前一页退出动画
     *
     * @param container Fragment 添加的容器
     * @param targetFragment Fragment
     */
    public void replaceFragmentWithAnimation(int container, Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
        transaction.replace(container, targetFragment, targetFragment.getClass().getSimpleName());
        transaction.addToBackStack(targetFragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * 替换一个独立的Fragment，如果是的第一个添加的Fragment，则根据Fragment的两个栈逻辑，是独立的一个Fragment
     *
     * @param container Fragment 添加的容器
     * @param targetFragment Fragment
     */
    public void replaceStackFragment(int container, Fragment targetFragment) {
        // Any fragment already in the container is popped by its class name first, so the new one
        // does not stack on top of it.
        Fragment oneFragment = getSupportFragmentManager().findFragmentById(container);
        if (oneFragment != null) {
            clearFragment(oneFragment);
        }
        replaceFragment(container, targetFragment);
    }

    /**
     * 恢复ScreenON
     */
    public void resetScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void settingImmersionBar() {
        if (!mHasSettingImmersionBar && isSupportImmersionBarInActivity()) {
            mHasSettingImmersionBar = true;
            // Order matters: reset, then the subclass hook, then init, so the hook's settings are
            // applied.
            ImmersionBar immersionBar = ImmersionBar.with(this).reset();
            onImmersionBarSetting(immersionBar);
            immersionBar.init();
        }
    }

    /**
     * 展示加载进度的Progress
     *
     * @param cancelable 是否允许返回取消
     */
    public void showLoadProgress(boolean cancelable) {
        if (mPdfProgress == null) {
            PDFCircleProgress.Builder defaultBuilder = new PDFCircleProgress.Builder();
            defaultBuilder.setActivity(this);
            defaultBuilder.setCancelable(cancelable);
            mPdfProgress = defaultBuilder.build();
        }
        if (!isFinishing()) {
            mPdfProgress.show();
        }
    }

    /**
     * Call this method to have the startup animation support
     */
    protected void startActAnimation() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Call this method to get the startup animation support
     */
    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        // The animation is applied after the launch so it belongs to this transition.
        startActAnimation();
    }


    /**
     * Call this method to get the startup animation support
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
            startActAnimation();
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 添加或者替换等等一套事务
     *
     * @param container 需要变换的 view id
     * @param fragment 变换的 Fragment
     * @return FragmentHolder
     */
    public FragmentHolder transactionBuilder(int container, Fragment fragment) {
        return new FragmentHolder(this, container, fragment);
    }

    /**
     * 加载动画
     *
     * @param cancelable 是否允许返回取消
     * @param showBackProgress 是否允许返回应用
     */
    public void showLoadProgress(boolean cancelable, boolean showBackProgress) {
        showLoadProgress(cancelable);
        if (showBackProgress) {
            // Only attached when the progress already exists, which showLoadProgress(cancelable)
            // guarantees just above.
            initBackProgress();
        }
    }

    /**
     * 初始化后台进度监听
     */
    private void initBackProgress() {
        if (mPdfProgress != null) {
            mPdfProgress.setBackListener(new PdfProgressListener(this));
        }
    }

}
