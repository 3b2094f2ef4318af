/*
 * Concrete toolbar fragment that binds the title bar and bottom bar view models to its layout. Its
 * top bar is the root constraint layout and its bottom bar the content frame, which the base class
 * slides and hides. Setup in onViewReady needs a non-empty source path; it then creates the view
 * models, applies the theme color, registers with ReaderSettings, syncs immersion state and shows
 * the decrypt, recovery and remove-ads toolbars.
 */
package cn.norvavio.pdf.editor.shell.toolbar;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.TitleBarBinding;
import cn.norvavio.pdf.editor.shell.RecoveryToolbar;
import cn.norvavio.pdf.editor.shell.toolbar.bottombar.BottomBarVM;
import cn.norvavio.pdf.editor.shell.toolbar.titlebar.DecryptToolBar;
import cn.norvavio.pdf.editor.shell.toolbar.titlebar.TitleBarVM;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelveno.editor.utilss.OptimalAction;

@Route(path = "/pdf/shell/ToolBarFragment")
public class ToolBarFragment extends BaseToolBarFragment<TitleBarBinding> {

    private BottomBarVM bottomBarVM;

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_toolbar_layout;
    }

    @Override
    public View getTopBarView() {
        return getBinding().rootConstraint;
    }

    @Override
    public View getBottomBarView() {
        return getBinding().contentFrame;
    }

    @Override
    public void onLayoutTeardown() {
        super.onLayoutTeardown();
        // Pairs with the addListener in onViewReady; the base onDestroy removes it as well.
        ReaderSettings.getInstance().removeListener(this);
    }

    @Override
    public void onViewReady(View rootView) {
        super.onViewReady(rootView);
        String sourcePath = DocumentSession.getInstance().getSourcePath();
        // With no source path, setup stops after the base registrations: bottomBarVM stays null
        // and no view model is bound.
        if (TextUtils.isEmpty(sourcePath)) {
            return;
        }
        // The hosting activity must be a RalvaLorAct, or the cast throws.
        bottomBarVM = new BottomBarVM((RalvaLorAct) requireActivity(), sourcePath);
        // onReady may have run before this deferred setup, while bottomBarVM was still null.
        onReady();
        TitleBarVM titleBarVM = new TitleBarVM((RalvaLorAct) requireActivity());
        getBinding().setBottomBarVM(bottomBarVM);
        getBinding().setTitleBarVM(titleBarVM);
        ViewerManager.getInstance().setBarsShown(false);
        ReaderSettings.getInstance().addListener(this);
        registerLayoutListener();
        showDecryptBarIfNotOwner();
        LinearLayout recoveryToolBar = getBinding().toolbarLayout;
        // The recovery toolbar and the remove-ads prompt use the same layout that the decrypt bar
        // is shown in.
        RecoveryToolbar.scheduleShow(recoveryToolBar);
        OptimalAction.showRemoveAdsReadFile(RalvaLorAct.getMainActivity(), recoveryToolBar);
    }

    @Override
    public void onReady() {
        int barColor = ThemeUtil.getThemeColor(R.styleable.reader_window_icon_color);
        // Without a view model only the color lookup happens.
        if (bottomBarVM != null) {
            bottomBarVM.toolbarColor.set(barColor);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title view model is absent when onViewReady returned early for an empty path.
        if (getBinding()!=null){
            if (getBinding().getTitleBarVM() != null) {
                getBinding().getTitleBarVM().onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onSizeSettled(int oldWidth, int oldHeight) {
        // Only delegates, so the base class still posts ConfigChangeTask.
        super.onSizeSettled(oldWidth, oldHeight);
    }

    /**
     * The decrypt bar appears only when the open document reports that the user is not its
     * owner.
     */
    private void showDecryptBarIfNotOwner() {
        if (!DocumentSession.getInstance().getDocument().isOwner()) {
            new DecryptToolBar(getBinding().toolbarLayout).show();
        }
    }
}
