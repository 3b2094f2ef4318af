package cn.norvavio.pdf.viewer.annotation.edit;

/**
 * Style of a selected annotation as the annotation menu shows and changes it.
 */
public class AnnotationPoint {
    public int color;
    public float fontSize;
    public float strokeWidth;
}
