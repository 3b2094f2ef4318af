package cn.norvavio.pdf.viewer.gesture2;

/**
 * A quad on one page (1-based index) that keeps the page points it was made from.
 */
public class HighlightQuad extends Quad {
    protected int index;
    protected float[] points;

    public HighlightQuad(int index, float[] points) {
        this.index = index;
        setValues(points);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Takes new page points, kept as given.
     */
    @Override
    public void setValues(float[] points) {
        this.points = points;
        super.setValues(points);
    }

    @Override
    public boolean isEmpty() {
        return points == null || points.length < 8 || super.isEmpty();
    }
}
