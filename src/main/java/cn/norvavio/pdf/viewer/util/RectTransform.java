/*
 * Maps rectangles and points between coordinate spaces using android.graphics.Matrix values.
 */
package cn.norvavio.pdf.viewer.util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class RectTransform
{
    /**
     * Undoes only the scale and translation entries; skew is ignored, and the scale entries must
     * be non-zero. Example: scale 2, translate 10 maps left 30 to 10.
     */
    public static void applyInverseMatrixToRect(RectF output, RectF rect,
                                                float[] matrixValues)
    {
        float newX1 = (rect.left - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X];
        float newX2 = (rect.right - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X];

        float newY1 = (rect.top - matrixValues[Matrix.MTRANS_Y]) / matrixValues[Matrix.MSCALE_Y];
        float newY2 = (rect.bottom - matrixValues[Matrix.MTRANS_Y]) / matrixValues[Matrix.MSCALE_Y];

        output.left = newX1;
        output.right = newX2;
        output.top = newY1;
        output.bottom = newY2;
    }


    /**
     * Writes the mapped coordinates back into the same point.
     */
    public static void mapPointInPlace(Matrix matrix, PointF point)
    {
        float[] points = {point.x, point.y};
        matrix.mapPoints(points);
        point.x = points[0];
        point.y = points[1];
    }
}
