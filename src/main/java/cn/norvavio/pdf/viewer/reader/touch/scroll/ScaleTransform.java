package cn.norvavio.pdf.viewer.reader.touch.scroll;

/**
 * A zoom step: the factor by which the scale changes, about a view point. Also imported as
 * reader.render.transform.ScaleTransform.
 */
public class ScaleTransform {
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float pivotX;
    private float pivotY;

    public void setScale(float scaleX, float scaleY, float pivotX, float pivotY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }
}
