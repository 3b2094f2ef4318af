/*
 * Empty package-private class with no members.
 */
package cn.norvavio.pdf.document.shares;

class SharePlaceholder {
}
