/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.norvavio.pdf.share.util;

class ReservedPlaceholder {
}
