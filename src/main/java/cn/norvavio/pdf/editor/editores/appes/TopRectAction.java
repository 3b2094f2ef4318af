/*
 * Permission callback that applies rect to the annotation held by TextMarkupMenu, refreshes it and
 * reapplies settings for the selection's page; the password is unused.
 */
package cn.norvavio.pdf.editor.editores.appes;

import android.graphics.RectF;

import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;

class TopRectAction implements PermissionChecker.PasswordConfirm {
    final RectF rect;
    final TextMarkupMenu owner;

    TopRectAction(TextMarkupMenu owner, RectF rect) {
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
