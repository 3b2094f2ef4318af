/*
 * Permission callback that adds a strike-out over the current selection, in the strike-out color
 * from ColorConfig, through TextMarkupMenu.addMarkup.
 */
package cn.norvavio.pdf.editor.editores.appes;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.viewer.config.ColorConfig;
import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class StrikeOutAction implements PermissionChecker.PasswordConfirm {
    final TextMarkupMenu owner;

    StrikeOutAction(TextMarkupMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String password) {
        owner.addMarkup(PDFAnnotation.Type.StrikeOut, ColorConfig.getInstance().getColor(ColorConfig.ColorKey.StrikeOut));
    }
}
