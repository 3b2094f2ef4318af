/*
 * View model for the editor's title bar; it holds the activity and the last popup menu only
 * weakly. It handles back, search and the overflow menu. The menu opens only while ToolBarFragment
 * is visible, and MenuItemClickCallback maps each choice to print, share, save-as, annotation list
 * or document info. Print passes a local permission check, then asks the session for print
 * permission. DecryptResultCallback and ShowSettingsRunnable then carry out the printing. A
 * configuration change dismisses the open menu.
 */
package cn.norvavio.pdf.editor.shell.toolbar.titlebar;

import android.arch.lifecycle.AndroidViewModel;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.shell.fileinfo.KDocInfoActionActivity;
import cn.norvavio.pdf.editor.shell.save.SaveAsFragment;
import cn.norvavio.pdf.editor.shell.search.SearchFragment;
import cn.norvavio.pdf.editor.shell.toolbar.ToolBarFragment;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ui.activity.BaseShareActionActivity;
import cn.norvavio.pdf.share.ui.widgets.menu.PopupMenu;
import cn.norvavio.pdf.share.util.ObjectUtils;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationListFragment;
import cn.norvavio.pdf.viewer.common.task.UiExecutor;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.theme.ThemeUtil;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import pdfs.apps.base.log.Logger;

public class TitleBarVM extends AndroidViewModel {
    /**
     * Last popup built by showMenu; cleared after it is dismissed on a configuration change.
     */
    private WeakReference<PopupMenu> menuPopup;
    /**
     * getActivity returns null once the activity is collected; the methods here use the result
     * directly, so they expect a live activity.
     */
    private WeakReference<RalvaLorAct> activity;

    public TitleBarVM(RalvaLorAct act) {
        super(act.getApplication());
        activity = new WeakReference<>(act);
    }

    /**
     * Checks run in order and stop at the first failure. For example, an unlocked document with
     * all permissions but without bit 2048 returns false before bit 4 is checked.
     */
    private boolean canPrint() {
        if(DocumentSession.getInstance().getDocument().isLocked()) {
            return false;
        }
        if(!DocumentSession.getInstance().getPermissions().hasAllPerms()) {
            return false;
        }
        if(!DocumentSession.getInstance().getPermissions().hasPermBit2048()) {
            return false;
        }
        if (!DocumentSession.getInstance().getPermissions().hasPermBit4()) {
            return false;
        }
        return true;
    }

    //Share document.
    final void shareDocument() {
        // Same launch as ShareRunnable: the current source path plus the window text and line
        // theme colors.
        String localPath = DocumentSession.getInstance().getSourcePath();
        BaseShareActionActivity.launch(getActivity(), "/pdf/toolbar/ShareDialogActivity",
                localPath,
                ThemeUtil.getColor(R.styleable.reader_window_text_color),
                ThemeUtil.getColor(R.styleable.reader_window_lager_line_color));
    }

    final RalvaLorAct getActivity() {
        return activity.get();
    }

    private List<String> getMenuItems() {
        // MenuItemClickCallback matches these labels against single string resources, so an entry
        // only acts if it equals one of them exactly.
        return Arrays.asList(getApplication().getResources().getStringArray(R.array.title_bar_menu_list));
    }

    /**
     * Share is deferred through UiExecutor rather than launched inside the menu click.
     */
    final void onShareClicked() {
        ShareTracker.getInstance().trackEvent(12);
        UiExecutor.getInstance().execute(new ShareDocumentRunnable(this));
    }

    final void showAnnotationList() {
        // Reuses an annotation list fragment the activity already has; otherwise builds one from
        // the router path and casts it to Fragment.
        Fragment annotationFragment = getActivity().findFragment(AnnotationListFragment.class);
        if(annotationFragment == null) {
            annotationFragment = (Fragment) getActivity().build("/viewer/AnnotationListFragment").navigate();
        }
        getActivity().addFragmentWithAnimation(R.id.pdf_shell_content, annotationFragment);
    }

    final void showDocInfo() {
        KDocInfoActionActivity.launch(getActivity());
    }

    final void print() {
        // A failed check shows a toast and never reaches the permission request.
        if(!canPrint()) {
            ToastUtil.showShort(getActivity().getApplicationContext(),
                    R.string.pdf_title_bar_print_permission_toast);
            return;
        }
        // Printing happens only when the callback's onConfirm runs, which posts
        // ShowSettingsRunnable.
        DocumentSession.getInstance().getPermissions().requestPrintPermission(getActivity(),
                new DecryptResultCallback(this));
    }

    final void saveAs() {
        SaveAsFragment saveAsFragment = getActivity().findFragment(SaveAsFragment.class);
        if(saveAsFragment == null) {
            saveAsFragment = getActivity().createFragment(SaveAsFragment.class);
        }
        // Replaces the shell content instead of adding to it, and records the action after the
        // swap.
        getActivity().replaceFragmentWithAnimation(R.id.pdf_shell_content, saveAsFragment);
        ShareTracker.getInstance().trackAction(95);
    }

    //Back.
    public void onBackClicked() {
        // Finishing the activity also ends this view model's use, as it holds the activity only
        // weakly.
        ShareTracker.getInstance().trackClick(173);
        getActivity().finish();
    }

    //Search.
    public void onSearchClicked() {
        // Cancels any annotation edit first, then swaps in a new SearchFragment each time; no
        // existing one is reused.
        ShareTracker.getInstance().trackClick(174);
        EditorManager.getInstance()
                .getEditor()
                .getAnnotationView()
                .cancelEdit();
        getActivity().replaceFragment(R.id.pdf_shell_content, new SearchFragment());
    }

    /**
     * Builds a popup themed from the current window colors, anchored to the clicked view, with
     * MenuItemClickCallback handling choices.
     */
    private void showMenu(View v) {
        List<String> menuItems = getMenuItems();
        PopupMenu.PopupMenuBuilder popupMenuBuilder = new PopupMenu.PopupMenuBuilder();
        popupMenuBuilder.setContext(getActivity());
        popupMenuBuilder.setItems(menuItems);
        popupMenuBuilder.setBackgroundColor(ThemeUtil.getColor(R.styleable.reader_window_background_color));
        popupMenuBuilder.setTextColor(ThemeUtil.getColor(R.styleable.reader_window_text_color));
        popupMenuBuilder.setThemeStyle(ThemeUtil.getThemeStyle());
        popupMenuBuilder.setAnchor(v);
        popupMenuBuilder.setMenuClickCallback(new MenuItemClickCallback(this));
        PopupMenu popupMenu = popupMenuBuilder.build();
        // get() cannot return null here, because the local popupMenu still holds the menu
        // strongly.
        menuPopup = new WeakReference<>(popupMenu);
        menuPopup.get().showAsDropDown(v);
    }

    /**
     * The event is recorded even when the menu is not shown.
     */
    public void onMenuClick(View v) {
        ShareTracker.getInstance().trackEvent(43);
        Fragment toolView = getActivity().getSupportFragmentManager().findFragmentByTag(ToolBarFragment.class.getSimpleName());
        // The menu shows only if a fragment tagged with ToolBarFragment's simple name exists and
        // is visible; otherwise the log says which check failed.
        if (toolView != null && toolView.isVisible()) {
            showMenu(v);
        } else {
            Logger.error("TitleBarVM",
                    "error, reason : fragment " + (toolView == null ? " is null " : " is inVisible"));
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        WeakReference<PopupMenu> menuReference = menuPopup;
        // Acts only when a popup is still referenced: it dismisses the popup and drops the
        // reference, so the next menu click builds a new one.
        if(ObjectUtils.getReferent(menuReference) != null) {
            menuReference.get().dismiss();
            menuPopup = null;
        }
    }
}
