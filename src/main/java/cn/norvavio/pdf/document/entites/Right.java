package cn.norvavio.pdf.document.entites;

/**
 * Access a document allows.
 */
public enum Right {
    read, write
}
