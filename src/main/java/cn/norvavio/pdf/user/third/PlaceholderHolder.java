/*
 * Empty package-private class; it declares no fields or methods.
 */
package cn.norvavio.pdf.user.third;

class PlaceholderHolder {

}
