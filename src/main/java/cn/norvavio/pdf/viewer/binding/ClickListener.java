/*
 * Binds a fixed list position to a click handler: each click forwards that position and the
 * clicked view to the callback, so one callback can serve many rows.
 */
package cn.norvavio.pdf.viewer.binding;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onClicked(int position, View v);
    }

    final ClickCallback        callback;
    final int                       position;

    public ClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onClicked(position, v);
    }
}
