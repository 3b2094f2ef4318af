/*
 * Item touch listener for nested lists that only asks the parent not to intercept gestures and
 * never consumes events itself.
 */
package cn.norvavio.pdf.user.font.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class PenetrateTouchLisener implements RecyclerView.OnItemTouchListener {

    // Stops the parent from intercepting a gesture that starts inside the list.
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            rv.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning false lets the list and its items handle the event as usual.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
