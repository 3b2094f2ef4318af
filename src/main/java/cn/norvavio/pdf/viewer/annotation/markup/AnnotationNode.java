/*
 * Takes a snapshot of one PDF annotation: its page, id, type, author, rectangle and content, its
 * reply flag and, for text markup, the page text under its rectangles. For a top-level markup
 * annotation it also builds child nodes for the replies, sorted by date. Equality depends only on
 * page, id and type, so a node refreshed through load still matches lists built earlier.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.MarkupAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.Selection;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnnotationNode {
    private long id;
    private int pageIndex;
    private String content;
    private RectF rect;
    private PDFAnnotation.Type type;
    private String author;
    private boolean isReply;
    private String selectedText;
    /**
     * Stays null until a reply is added; reply nodes never get children.
     */
    private List<AnnotationNode> children;
    private AnnotationNode parent = null;

    public AnnotationNode(PDFAnnotation annotation) {
        load(annotation);
    }

    /**
     * Sets the back link, so getParent of a reply returns its top-level node.
     */
    private void addChild(AnnotationNode child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        child.setParent(this);
        children.add(child);
    }

    public void setParent(AnnotationNode parent) {
        this.parent = parent;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means an instance of a subclass never equals an AnnotationNode.
        if (o != null && AnnotationNode.class == o.getClass()) {
            AnnotationNode that = (AnnotationNode) o;
            return pageIndex == that.pageIndex && id == that.id && type == that.type;
        }
        return false;
    }

    public AnnotationNode getParent() {
        return parent;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public RectF getRect() {
        return rect;
    }

    @Override
    public int hashCode() {
        int result = pageIndex;
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, consistent with
        // equals using id.
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + type.hashCode();
        return result;
    }

    public PDFAnnotation.Type getType() {
        return type;
    }

    public boolean isReply() {
        return isReply;
    }

    public boolean isTopLevel() {
        return !isReply;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * A reply returns before its own replies are read, so the tree is at most one level deep. The
     * replies list is sorted in place before the children are built from it.
     */
    private static AnnotationNode populate(AnnotationNode node, PDFAnnotation annotation) {
        node.pageIndex = annotation.getPageIndex();
        node.id = annotation.getId();
        node.type = annotation.getType();
        node.author = annotation.getAuthor();
        node.rect = annotation.getRect();
        node.content = annotation.getContent();
        if (annotation instanceof MarkupAnnotation) {
            MarkupAnnotation ma = (MarkupAnnotation) annotation;
            node.isReply = ma.isReply();
            if (ma instanceof TextMarkupAnnotation) {
                TextMarkupAnnotation tma = (TextMarkupAnnotation) ma;
                List<RectF> rects = tma.getTextRects();
                node.selectedText = extractText(ma.getPageIndex(), rects);
            }
            if (ma.isReply()) {
                return node;
            }
            List<MarkupAnnotation> replies = ma.getReplies();
            if (replies != null && replies.size() > 0) {
                //对回复排序
                Collections.sort(replies, new AnnotationDateComparator());
                for (MarkupAnnotation reply : replies) {
                    AnnotationNode child = new AnnotationNode(reply);
                    child = AnnotationNode.populate(child, reply);
                    node.addChild(child);
                }
            }
        }
        return node;
    }

    public List<AnnotationNode> getChildren() {
        return children;
    }

    /**
     * Children are cleared first so that loading the same node again does not append its replies a
     * second time.
     */
    public void load(PDFAnnotation annotation) {
        if (children != null) {
            children.clear();
        }
        AnnotationNode.populate(this, annotation);
    }

    /**
     * Returns null when there are no rectangles, no selection or no positions. The first two
     * positions mark the start and end of the text, and CRLF breaks are removed, so "ab\r\ncd"
     * becomes "abcd".
     */
    private static String extractText(int pageIndex, List<RectF> rectFs) {
        if (rectFs == null || rectFs.size() <= 0) {
            return null;
        }
        AnnotationController controller = AnnotationController.getInstance();
        Selection selection = DocumentSession.getInstance().getDocument().getSelection();
        if (selection == null) {
            return null;
        }
        TextPosition[] position = selection.findPositions(pageIndex, rectFs);
        if (position == null) {
            return null;
        }
        String text = selection.getText(position[0], position[1]);
        if (text != null) {
            return text.replaceAll("\r\n", "");
        }
        return null;
    }

    /**
     * Matches on id only, checking this node first and then its direct children; a reply node
     * checks only itself. Returns null when nothing matches.
     */
    public AnnotationNode findById(PDFAnnotation annotation) {
        long id = annotation.getId();
        if (this.id == id) {
            return this;
        }
        if (!isReply && children != null && children.size() > 0) {
            for (AnnotationNode child : children) {
                if (id == child.id) {
                    return child;
                }
            }
        }
        return null;
    }
}
