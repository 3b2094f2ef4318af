/*
 * Empty AboutItem that HomeAboutVM holds as its default item.
 */
package cn.norvavio.pdf.user.about.model;

public class DefaultAboutItem implements AboutItem {
}
