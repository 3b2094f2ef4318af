package cn.norvavio.moffice.pdf.core.annot;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

/**
 * A note (sticky) annotation; as a reply it holds the text of one answer.
 */
public class TextAnnotation extends MarkupAnnotation {

    protected TextAnnotation(PDFPage page, long handle, Type type) {
        super(page, handle, type);
    }

    /**
     * Makes this note a reply to the annotation with the id on the same page. False when there is
     * no such annotation.
     */
    public boolean setReplyTo(long id) {
        return native_setReplyTo(getHandle(), id);
    }
}
