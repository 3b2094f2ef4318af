/*
 * Marker type for an about-page entry; it declares no members.
 */
package cn.norvavio.pdf.user.about.model;

public interface AboutItem {
}
