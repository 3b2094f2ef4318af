package cn.norvavio.pdf.viewer.annotation.edit;

/**
 * A position on one page: the page index plus x and y.
 */
public class AnnotationPoint {
    /**
     * index of page
     */
    public int page;
    /**
     * annotation coordinate.x
     */
    public float x;
    /**
     * annotation coordinate.y
     */
    public float y;
}
