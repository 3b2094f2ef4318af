/*
 * Runnable that hides the load progress and refreshes the views, but only while the activity
 * reference still returns an activity.
 */
package cn.norvavio.pdf.user.modelview;

class ModerViewRefresher implements Runnable {
    final RalvaLorModerView view;

    ModerViewRefresher(RalvaLorModerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.activityRef.get() != null) {
            view.activityRef.get().dismissLoadProgress();
            view.refreshViews();
        }
    }
}
