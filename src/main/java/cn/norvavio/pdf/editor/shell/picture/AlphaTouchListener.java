package cn.norvavio.pdf.editor.shell.picture;

import android.view.MotionEvent;
import android.view.View;

/**
 * On the alpha SeekBar of the picture menu: keeps the drag on the bar, so the page under the menu
 * does not scroll or take the touch as a tap that closes the menu. The bar itself handles the
 * touch.
 */
class AlphaTouchListener implements View.OnTouchListener {
    final PictureMenu menu;

    AlphaTouchListener(PictureMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}
