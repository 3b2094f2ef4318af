/*
 * Declares an empty package-private class with no members.
 */
package cn.norvavio.pdf.share.analytics;

class ShareConstants {
}
