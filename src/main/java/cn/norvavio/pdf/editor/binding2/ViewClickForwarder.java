/*
 * Wraps a click listener so that a shared handler gets the fixed position given at construction
 * along with the clicked view, so one handler can serve many bound items.
 */
package cn.norvavio.pdf.editor.binding2;

import android.view.View;

public final class ViewClickForwarder implements View.OnClickListener {
    final ViewClickHandler listener;
    final int position;

    public ViewClickForwarder(ViewClickHandler listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onViewClick(position, view);
    }

    public interface ViewClickHandler {

        void onViewClick(int position, View view);
    }
}
