/*
 * Handles clicks on the mode switch. From text edit mode it logs the click, switches to mode 3 and
 * shows an image edit toast. From any other mode it logs the click, shows either a text edit toast
 * or a text unsupported toast, and switches to mode 2.
 */
package cn.norvavio.pdf.editor.renderattached;

import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

class ModeSwitchClickListener implements View.OnClickListener {

    private final AttachedViewBase view;

    ModeSwitchClickListener(AttachedViewBase v) {
        view = v;
    }

    @Override
    public void onClick(View view) {
        // The click parameter shadows the field, so this.view is the attached view, used here for
        // its context and strings.
        if (ViewerManager.getInstance().isTextEditMode()) {

            ShareTracker.getInstance().logImageEdit(97);

            ViewerManager.getInstance().switchMode(3);

            ToastUtil.showShort(this.view.getContext(), this.view.getResources().getString(R.string.pdf_edit_image));
        } else {

            ShareTracker.getInstance().logTextEdit(153);

            if (DocumentSession.getInstance().getDocument().isTextUnsupported()) {
                ToastUtil.showShort(this.view.getContext(), this.view.getResources().getString(R.string.pdf_text_does_not_support));
            } else {
                ToastUtil.showShort(this.view.getContext(), this.view.getResources().getString(R.string.pdf_edit_text));
            }

            // The switch runs whether or not the document supports text; only the toast differs.
            ViewerManager.getInstance().switchMode(2);
        }
    }
}
