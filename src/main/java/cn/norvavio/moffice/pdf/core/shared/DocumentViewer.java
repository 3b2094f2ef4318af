package cn.norvavio.moffice.pdf.core.shared;

/**
 * A view that shows the document held by the page cache; the cache keeps a reference to the one
 * that asked for the pages being loaded.
 */
public interface DocumentViewer {
}
