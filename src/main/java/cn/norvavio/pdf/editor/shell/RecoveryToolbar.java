/*
 * Panel shown at most once per process, and only when the session reports a temporary copy of the
 * document. scheduleShow posts a delayed task that builds and shows the panel. show then posts
 * this panel to hide itself with a fade after four seconds, and the close button hides it sooner.
 */
package cn.norvavio.pdf.editor.shell;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.PdfToolbarRecoveryLayoutBinding;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

import java.lang.ref.WeakReference;

public class RecoveryToolbar extends ShellPanel implements Runnable {

    /**
     * Static, so it stays set across documents until the process ends.
     */
    private static boolean shownThisSession = false;
    private PdfToolbarRecoveryLayoutBinding binding;
    private static RecoveryShowTask pendingShow = null;

    public RecoveryToolbar(LinearLayout llLayout) {
        super(llLayout);
    }

    public static void scheduleShow(LinearLayout layout) {
        if (shouldShow()) {
            // A newer request cancels one that is still waiting, so only the last layout passed in
            // gets the panel.
            ThreadUtil.getInstance().removeCallbacks(pendingShow);
            pendingShow = new RecoveryShowTask(layout);
            ThreadUtil.getInstance().postDelayed(pendingShow, 1000L);
        }
    }

    public static boolean shouldShow() {
        return !shownThisSession && DocumentSession.getInstance().isTempCopied();
    }

    @Override
    public void show() {
        super.show();
        shownThisSession = true;
        ThreadUtil.getInstance().postDelayed(this, 4000L);
        // super.show has already inflated the view through createView, so binding is set before
        // the listener is attached.
        this.binding.closeButton.setOnClickListener(new PanelClickListener(this));
    }

    @Override
    public void run() {
        hideView(true);
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, LinearLayout layout) {
        View rootView = layoutInflater.inflate(R.layout.pdf_toolbar_recovery_layout, layout, false);
        this.binding = DataBindingUtil.bind(rootView);
        return rootView;
    }

    static class RecoveryShowTask implements Runnable {
        /**
         * Held weakly so a pending task does not keep the layout alive; if the layout has been
         * collected, no panel is shown.
         */
        WeakReference<LinearLayout> layoutRef;

        public RecoveryShowTask(LinearLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            if (layoutRef != null && layoutRef.get() != null) {
                new RecoveryToolbar(this.layoutRef.get()).show();
            }

        }
    }

}
