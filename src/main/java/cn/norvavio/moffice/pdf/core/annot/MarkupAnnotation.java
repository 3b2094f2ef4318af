package cn.norvavio.moffice.pdf.core.annot;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.List;

/**
 * A markup annotation: one that can carry replies, or be a reply to another annotation of its page.
 */
public class MarkupAnnotation extends PDFAnnotation {

    protected MarkupAnnotation(PDFPage page, long handle, Type type) {
        super(page, handle, type);
    }

    public boolean isReply() {
        return native_isReply(getHandle());
    }

    /** The annotations of the page that reply to this one, in page order. */
    public List<MarkupAnnotation> getReplies() {
        List<MarkupAnnotation> replies = new ArrayList<>();
        for (PDFAnnotation annotation : fromHandles(getPage(), native_getReplies(getHandle()))) {
            if (annotation instanceof MarkupAnnotation) {
                replies.add((MarkupAnnotation) annotation);
            }
        }
        return replies;
    }
}
