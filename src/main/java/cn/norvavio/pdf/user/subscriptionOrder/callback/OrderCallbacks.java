/*
 * Contract for a listener that can be dismissed and shown a text message.
 */
package cn.norvavio.pdf.user.subscriptionOrder.callback;

public interface OrderCallbacks {

    void dismiss();

    void showMessage(String message);
}
