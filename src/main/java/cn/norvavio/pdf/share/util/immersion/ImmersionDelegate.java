package cn.norvavio.pdf.share.util.immersion;

import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Decides when a fragment sets up the status bar: once its activity exists, while it is visible
 * to the user and not hidden, and again after a configuration change.
 */
public class ImmersionDelegate {

    /**
     * The fragment whose bars are set up.
     */
    public interface ImmersionOwner {
        /**
         * Whether this owner sets up the bars at all.
         */
        boolean canLoad();

        /**
         * Sets up the bars.
         */
        void load();
    }

    private ImmersionOwner owner;
    private boolean activityCreated;
    private boolean visibleToUser = true;
    private boolean hidden;

    public ImmersionDelegate(ImmersionOwner owner) {
        this.owner = owner;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        loadIfShown();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        loadIfShown();
    }

    /**
     * Called when the fragment is hidden or shown.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        loadIfShown();
    }

    /**
     * Called with the fragment's user-visible hint.
     */
    public void onHiddenChanged(boolean isVisibleToUser) {
        this.visibleToUser = isVisibleToUser;
        loadIfShown();
    }

    public void release() {
        owner = null;
    }

    private void loadIfShown() {
        if (owner != null && activityCreated && visibleToUser && !hidden && owner.canLoad()) {
            owner.load();
        }
    }
}
