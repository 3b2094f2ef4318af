/*
 * Routes a popup choice from TitleBarVM.showMenu to a title bar action by comparing the label with
 * localized string resources. Print, share, save-as and annotation-list record an analytics click
 * first; document info records none. A label that matches none of the five strings does nothing.
 */
package cn.norvavio.pdf.editor.shell.toolbar.titlebar;

import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ui.widgets.menu.PopupMenu;

class MenuItemClickCallback implements PopupMenu.MenuClickCallback {

    final TitleBarVM titleBar;

    MenuItemClickCallback(TitleBarVM titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onMenuItemClick(View v, String s) {
        if(s.equals(titleBar.getApplication().getString(R.string.pdf_title_bar_print))) {
            ShareTracker.getInstance().trackClick(178);
            titleBar.print();
        }
        else if(s.equals(titleBar.getApplication().getString(R.string.public_share))) {
            // onShareClicked records its own event too, so a share picked here is logged twice
            // under different ids.
            ShareTracker.getInstance().trackClick(180);
            titleBar.onShareClicked();
        }
        else if(s.equals(titleBar.getApplication().getString(R.string.public_save_as))) {
            ShareTracker.getInstance().trackClick(181);
            titleBar.saveAs();
        }
        else if(s.equals(titleBar.getApplication().getString(R.string.pdf_annotation_list))) {
            ShareTracker.getInstance().trackClick(179);
            titleBar.showAnnotationList();
        }
        else if(s.equals(titleBar.getApplication().getString(R.string.pdf_doc_info_dlg_title))) {
            titleBar.showDocInfo();
        }
    }
}
