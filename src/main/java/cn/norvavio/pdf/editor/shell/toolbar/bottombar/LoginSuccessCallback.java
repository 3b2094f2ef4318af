/*
 * Subscription callback from requestLogin; a completed subscription calls onLoginSucceeded, which
 * starts editing.
 */
package cn.norvavio.pdf.editor.shell.toolbar.bottombar;

import cn.norvavio.pdf.user.payment.SubscriptionManager;

class LoginSuccessCallback implements SubscriptionManager.SubscriptionCallback {

    final BottomBarVM vm;

    LoginSuccessCallback(BottomBarVM vm) {
        this.vm = vm;
    }


    @Override
    public void onSubscribed() {
        vm.onLoginSucceeded();
    }
}
