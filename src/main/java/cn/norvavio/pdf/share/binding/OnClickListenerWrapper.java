package cn.norvavio.pdf.share.binding;

import android.view.View;

/**
 * Click listener set by the android:onClick binding adapter: hands the click on to the bound
 * listener, and does nothing while none is bound.
 */
class OnClickListenerWrapper implements View.OnClickListener {

    private final View.OnClickListener listener;

    OnClickListenerWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
