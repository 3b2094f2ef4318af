/*
 * Closes the LoginActivity it was built with whenever any broadcast reaches it. LoginActivity
 * registers it locally for "user_web_login_success" and unregisters it in onDestroy.
 */
package cn.norvavio.pdf.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class  FinishLoginReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    FinishLoginReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }

}
