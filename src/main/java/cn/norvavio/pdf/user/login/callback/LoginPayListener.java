/*
 * Login-side name for OrderCallback; adds no members of its own.
 */
package cn.norvavio.pdf.user.login.callback;

import com.norvavio.mobile.modulepay.callback.OrderCallback;

public interface LoginPayListener extends OrderCallback {
}
