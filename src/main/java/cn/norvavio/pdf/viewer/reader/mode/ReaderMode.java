package cn.norvavio.pdf.viewer.reader.mode;

/**
 * The keys of the layers a renderer draws over the pages. Also imported as
 * reader.layer.ReaderMode and reader.decor.ReaderMode; this package is the one most callers use.
 */
public enum ReaderMode {
    SELECTION,
    TEXT_EDITOR,
    PICTURE_EDITOR
}
