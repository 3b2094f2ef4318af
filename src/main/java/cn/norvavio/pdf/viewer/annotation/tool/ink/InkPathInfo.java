package cn.norvavio.pdf.viewer.annotation.tool.ink;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One drawn stroke: its page, colour, width and points in PDF page space.
 */
public class InkPathInfo {
    public int pageNum;
    public int color;
    public float strokeWidth;
    public List<PointF> points = new ArrayList<>();

    public InkPathInfo(int pageNum, int color, float strokeWidth) {
        this.pageNum = pageNum;
        this.color = color;
        this.strokeWidth = strokeWidth;
    }
}
