/*
 * Context menu offered for selecting text in a box (state 2 in MenuActionFactory): select a word,
 * select all, or paste when the clipboard holds text. Each choice closes the menu and records an
 * analytics event.
 */
package cn.norvavio.pdf.editor.shell.text.menu;

import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.editores.appes.EditMenuContainer;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public class SelectMenuAction extends ContextMenuAction {
    SelectMenuAction(PDFRenderView view) {
        super(view);
    }

    @Override
    protected void executeAction(int id, TextEditController controller) {
        // Select word dismisses the menu before refreshing the selection, while select all
        // refreshes first. Paste inserts and then commits.
        switch (id){
            case -967:
                controller.selectWord();
                dismissPresenter();
                controller.refreshSelection();
                ShareTracker.getInstance().trackEvent(111);
                break;
            case -972:
                controller.selectAll();
                controller.refreshSelection();
                dismissPresenter();
                ShareTracker.getInstance().trackEvent(112);
                break;
            case -968:
                pasteText(controller);
                dismissPresenter();
                controller.commit();
                ShareTracker.getInstance().trackEvent(114);
                break;
        }
    }

    @Override
    public void addMenuItems(EditMenuContainer.MenuItemBuilder presenter) {
        Context context = renderView.getContext();
        // Ids must match executeAction. Paste is added only for non-empty clipboard text.
        presenter.addItem(context.getResources().getString(R.string.public_select), -967);
        presenter.addItem(context.getResources().getString(R.string.public_select_all), -972);

        String clipboardText = getClipboardText();
        if (!TextUtils.isEmpty(clipboardText)) {
            presenter.addItem(context.getResources().getString(R.string.public_paste), -968);
        }

    }

    private void pasteText(TextEditController controller) {
        // Reads the clipboard again at tap time, inserting "" if it has been cleared since the
        // menu was built.
        String pasteText = getClipboardText();
        controller.insertText(pasteText);
    }
}
