package cn.norvavio.pdf.user.payment;

import android.app.Activity;
import android.text.TextUtils;

import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.user.subscriptionOrder.RalvaLorSubscriptionOrderActivity;

/**
 * The subscription check of the paid functions (text and picture editing, saving edits). A user
 * is a subscriber while signed in with a membership time that has not run out.
 */
public class SubscriptionManager {

    private static SubscriptionManager instance;

    public interface SubscriptionCallback {
        /**
         * The user is a subscriber: the paid function may go on.
         */
        void onSubscribed();
    }

    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    public boolean isVip() {
        UserPrefs prefs = UserPrefs.getInstance();
        return !TextUtils.isEmpty(prefs.getWpsSid()) && prefs.getMemberTime() > System.currentTimeMillis();
    }

    /**
     * A subscriber goes on at once; anyone else is shown the subscription page and the callback is
     * not called.
     */
    public void showSubscribeDialog(Activity activity, SubscriptionCallback callback) {
        if (isVip()) {
            if (callback != null) {
                callback.onSubscribed();
            }
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            RalvaLorSubscriptionOrderActivity.launch(1);
        }
    }
}
