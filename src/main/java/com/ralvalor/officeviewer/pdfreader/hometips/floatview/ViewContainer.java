/*
 * A FrameLayout that reports every key event it dispatches to an optional handler before normal
 * dispatch; FloatTipView looks it up in the tip layout only to set its bottom padding.
 */
package com.ralvalor.officeviewer.pdfreader.hometips.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class ViewContainer extends FrameLayout {

    private KeyEventHandler keyEventHandler;

    public interface KeyEventHandler {

        void onKeyEvent(KeyEvent event);
    }

    public ViewContainer(Context context) {
        super(context);
    }

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (keyEventHandler != null) {
            keyEventHandler.onKeyEvent(event);
        }
        // The handler only observes, since it returns void, so the event still goes through the
        // FrameLayout's usual dispatch and that result is returned.
        return super.dispatchKeyEvent(event);
    }

    public void setKeyEventHandler(KeyEventHandler keyEventHandler) {
        this.keyEventHandler = keyEventHandler;
    }
}
