/*
 * Permission callback that adds a highlight over the current selection, in the highlight color
 * from ColorConfig, through TextMarkupMenu.addMarkup.
 */
package cn.norvavio.pdf.editor.editores.appes;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.config.ColorConfig;
import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class HighlightAction implements PermissionChecker.PasswordConfirm {
    final TextMarkupMenu owner;

    HighlightAction(TextMarkupMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String password) {
        owner.addMarkup(PDFAnnotation.Type.Highlight, ColorConfig.getInstance().getColor(ColorConfig.ColorKey.Highlight));
    }
}
