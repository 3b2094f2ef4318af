/*
 * Context menu for text selected inside a box: copy, cut, delete and, when the clipboard holds
 * text, paste. Each action runs on the controller handed over by onMenuAction, then closes the
 * menu and records an analytics event.
 */
package cn.norvavio.pdf.editor.shell.text.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.editores.appes.EditMenuContainer;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public class CopyCutMenuAction extends ContextMenuAction {

    CopyCutMenuAction(PDFRenderView view) {
        super(view);
    }

    /**
     * The ids added here must match the cases in executeAction. Paste is offered only while
     * getClipboardText returns non-empty text.
     */
    @Override
    public void addMenuItems(EditMenuContainer.MenuItemBuilder presenter) {
        Context context = renderView.getContext();
        presenter.addItem(context.getResources().getString(R.string.public_copy), -970);
        presenter.addItem(context.getResources().getString(R.string.public_cut), -971);
        String clipboardText = getClipboardText();
        if (!TextUtils.isEmpty(clipboardText)){
            presenter.addItem(context.getResources().getString(R.string.public_paste), -968);
        }
        presenter.addItem(context.getResources().getString(R.string.public_delete), -969);
    }

    @Override
    protected void executeAction(int id, TextEditController controller) {
        switch (id){
            // Cut copies before deleting, so the clipboard gets the text while it is still
            // selected.
            case -971:
                copyText(controller);
                controller.deleteSelection();
                dismissPresenter();
                ShareTracker.getInstance().trackEvent(113);
                break;
            case -969:
                controller.deleteSelection();
                dismissPresenter();
                ShareTracker.getInstance().trackEvent(106);
                break;
            case -970:
                copyText(controller);
                dismissPresenter();
                ShareTracker.getInstance().trackEvent(107);
                break;
            // Paste inserts and then commits the change. Ids not listed fall through and do
            // nothing.
            case -968:
                pasteText(controller);
                dismissPresenter();
                controller.commit();
                ShareTracker.getInstance().trackEvent(114);
                break;
        }
    }

    private void pasteText(TextEditController controller) {
        // The clipboard is read again at tap time, so the text may differ from what was there when
        // the menu was built, and "" is inserted if it has since been cleared.
        String pasteText = getClipboardText();
        controller.insertText(pasteText);
    }

    private void copyText(TextEditController controller) {
        String text = controller.getSelectedText();

        Context context = renderView.getContext();
        // With no clipboard service the selection is dropped without notice.
        ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("PDF EDITOR",text);
        if (clip != null) {
            clip.setPrimaryClip(data);
        }
    }

}
