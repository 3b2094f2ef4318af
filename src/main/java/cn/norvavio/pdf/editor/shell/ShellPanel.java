/*
 * Base for panels inflated lazily into a LinearLayout. getView creates the view through createView
 * on first use, show attaches it at full width if it has no parent, and hideView detaches it at
 * once or after a fade.
 */
package cn.norvavio.pdf.editor.shell;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ShellPanel {
    /**
     * Null until getView runs and again after a hide; package access lets HideAnimatorListener
     * clear it.
     */
    View view;
    LinearLayout container;
    private LayoutInflater inflater;

    public ShellPanel(LinearLayout ll) {
        container = ll;
        inflater = LayoutInflater.from(container.getContext());
    }

    public void hide() {
        hideView(false);
    }

    public void show() {
        View panelView = this.getView();
        if (panelView != null && panelView.getParent() == null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the
            // content.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
            this.container.addView(panelView, param);
        }
    }

    public LinearLayout getContainer() {
        return container;
    }

    public View getView() {
        if (this.view == null) {
            this.view = this.createView(this.inflater, this.container);
        }

        return this.view;
    }

    public void hideView(boolean animated) {
        if (this.view != null) {
            if (animated) {
                // Alpha is reset to 1 so the fade always starts from fully visible.
                this.view.setAlpha(1.0F);
                this.view.animate().alpha(0.0F).setListener(new HideAnimatorListener(this)).start();
            } else {
                this.container.removeView(this.view);
                this.view = null;
            }
        }
    }

    protected abstract View createView(LayoutInflater inflater, LinearLayout parent);
}
