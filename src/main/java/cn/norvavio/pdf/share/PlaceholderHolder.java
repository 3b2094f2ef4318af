/*
 * Declares an empty package-private class with no members or behavior.
 */
package cn.norvavio.pdf.share;

class PlaceholderHolder {
}
