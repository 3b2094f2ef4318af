package cn.norvavio.pdf.document.model;

/**
 * An item of a document list. type() is the section (and view type) the item is shown in:
 * 1 folders and source rows, 3 the label filter, 5 the more/less toggle, 6 clear all, 98 other
 * files and 99 documents.
 */
public interface Typed {
    int type();
}
