/*
 * Permission callback that sets the menu's current annotation to the given rect, refreshes it,
 * then has TextMarkupMenu reapply settings for the selection's page; the password is not read.
 */
package cn.norvavio.pdf.editor.editores.appes;

import android.graphics.RectF;

import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class BoxRectAction implements PermissionChecker.PasswordConfirm {
    final RectF rect;
    final TextMarkupMenu owner;

    BoxRectAction(TextMarkupMenu owner, RectF rect) {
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
