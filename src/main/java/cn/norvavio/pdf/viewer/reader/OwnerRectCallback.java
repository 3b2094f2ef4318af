/*
 * Forwards each draw-window change to the rect manager that owns it, storing the new rectangle as
 * the page rectangle; the width and old rectangle are ignored.
 */
package cn.norvavio.pdf.viewer.reader;

import android.graphics.RectF;

import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowListener;

class OwnerRectCallback implements DrawWindowListener {
    final ReaderRectManager owner;

    OwnerRectCallback(ReaderRectManager readerRectManager) {
        this.owner = readerRectManager;
    }

    @Override
    public void onWindowChanged(int width, RectF oldRectF, RectF newRectF) {
        this.owner.setPageRectF(newRectF.left, newRectF.top, newRectF.right, newRectF.bottom);
    }
}
