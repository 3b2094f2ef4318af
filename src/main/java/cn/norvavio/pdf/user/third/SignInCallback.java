/*
 * Marker interface with no methods; BaseSignManager stores one through setCallback.
 */
package cn.norvavio.pdf.user.third;

public interface SignInCallback {
}
