/*
 * Once permission is confirmed, applies rect to the annotation held by TextMarkupMenu, refreshes
 * that annotation and has the menu reapply settings for the selection's page.
 */
package cn.norvavio.pdf.editor.editores.appes;

import android.graphics.RectF;

import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class ClipRectAction implements PermissionChecker.PasswordConfirm {
    final TextMarkupMenu owner;
    final RectF rect;

    ClipRectAction(TextMarkupMenu owner, RectF rect) {
        this.owner = owner;
        this.rect = rect;
    }

    @Override
    public void onConfirm(String password) {
        owner.annotation.setRect(rect);
        owner.annotation.refresh();
        owner.refreshAnnotation(rect);
    }
}
