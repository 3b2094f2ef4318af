/*
 * Runnable that clears the register model's web cache and then finishes the activity held by the
 * model's activity reference.
 */
package cn.norvavio.pdf.user.modelview;

class FinishRegisterRunnable implements Runnable {
    final RegisterModel.RegisterJsCallback holder;

    FinishRegisterRunnable(RegisterModel.RegisterJsCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The cache is cleared before the null check, so it is cleared even when no activity
        // reference is held.
        holder.model.clearWebCache();
        if (holder.model.activityRef != null) {
            holder.model.activityRef.get().finish();
        }
    }
}
