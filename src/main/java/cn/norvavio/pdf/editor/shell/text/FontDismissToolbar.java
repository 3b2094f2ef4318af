/*
 * Shows a small panel in the given container and hides it on its own after three seconds, unless a
 * click hides it sooner. create sets the click listener before calling show, and show posts the
 * panel itself as a Runnable on the shared ThreadUtil handler. A click on the bound close icon
 * records a count of 3 through FontCachePaths, keyed by the value fetched for the OpenText kind. A
 * click on the bound obtain view is passed on to the listener. pendingDismiss is true from show
 * until the next hideView.
 */
package cn.norvavio.pdf.editor.shell.text;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.FontDismissTipBinding;
import cn.norvavio.pdf.editor.shell.ShellPanel;
import cn.norvavio.pdf.editor.shell.text.font.list.FontCachePaths;
import cn.norvavio.pdf.share.util.ThreadUtil;

public class FontDismissToolbar extends ShellPanel implements Runnable, View.OnClickListener {
    private final FontCachePaths fontPermissionChecker = new FontCachePaths();
    private FontDismissTipBinding toolbarBinding;
    /**
     * Tells a caller whether this bar is still up and waiting for its timer; TextEditorFragment
     * hides an older bar that still reports true before it creates a new one.
     */
    private boolean pendingDismiss;
    private final String dismissFontName;
    private View.OnClickListener clickListener;

    private FontDismissToolbar(LinearLayout container) {
        super(container);
        // Fetched once here and reused as the key for every close-icon click.
        dismissFontName = fontPermissionChecker.getCacheDirectory(FontCachePaths.CacheKind.OpenText);
    }

    /**
     * The listener is set before show so that a click cannot arrive while it is still null; the
     * returned instance is already showing.
     */
    public static FontDismissToolbar create(LinearLayout container, View.OnClickListener listener) {
        FontDismissToolbar instance = new FontDismissToolbar(container);
        instance.setClickListener(listener);
        instance.show();
        return instance;
    }

    @Override
    public void show() {
        super.show();
        pendingDismiss = true;
        // Removing any earlier post first means a second show restarts the three-second window
        // instead of leaving two hides queued.
        ThreadUtil.getInstance().removeCallbacks(this);
        ThreadUtil.getInstance().postDelayed(this, 3000L);
    }
    
    public boolean isPendingDismiss(){
        return this.pendingDismiss;
    }

    @Override
    public void onClick(View view) {
        // Any click hides the bar first, so neither button leaves it showing. A click on some
        // other view only hides it, and a null listener makes the obtain button a plain dismiss.
        hideView(true);
        if (view == toolbarBinding.closeIcon) {
            fontPermissionChecker.incrementFontCount(dismissFontName, 3);
        } else if (view == toolbarBinding.obtainView) {
            if (this.clickListener != null) {
                this.clickListener.onClick(view);
            }
        }
    }

    @Override
    public void run() {
        // Runs on the ThreadUtil handler when the 3000 ms delay posted by show expires.
        hideView(true);
    }

    private void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected View createView(LayoutInflater inflater, LinearLayout container) {
        View layout = inflater.inflate(R.layout.pdf_toolbar_font_dismiss_layout, container, false);
        // toolbarBinding is only assigned here, so the view comparisons in onClick depend on this
        // view having been created first.
        toolbarBinding = DataBindingUtil.bind(layout);
        toolbarBinding.obtainView.setOnClickListener(this);
        toolbarBinding.closeIcon.setOnClickListener(this);
        layout.setTag(FontDismissToolbar.class.getSimpleName());
        return layout;
    }

    @Override
    public void hideView(boolean removeOnAnimationEnd) {
        // Cleared before delegating, so the timer path and the click path both make
        // isPendingDismiss report false.
        pendingDismiss = false;
        super.hideView(removeOnAnimationEnd);
    }
}
