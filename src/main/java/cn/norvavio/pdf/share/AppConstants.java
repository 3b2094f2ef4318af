/*
 * Holds one public, compile-time app version number, here 28.
 */
package cn.norvavio.pdf.share;

public class AppConstants {
    public static final int APP_VERSION = 28;
}
