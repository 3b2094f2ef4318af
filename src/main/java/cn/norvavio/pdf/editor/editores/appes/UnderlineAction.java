/*
 * Permission callback that adds an underline over the current selection, in the underline color
 * from ColorConfig, through TextMarkupMenu.addMarkup.
 */
package cn.norvavio.pdf.editor.editores.appes;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.config.ColorConfig;
import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class UnderlineAction implements PermissionChecker.PasswordConfirm {
    final TextMarkupMenu owner;

    UnderlineAction(TextMarkupMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String password) {
        owner.addMarkup(PDFAnnotation.Type.Underline, ColorConfig.getInstance().getColor(ColorConfig.ColorKey.Underline));
    }
}
