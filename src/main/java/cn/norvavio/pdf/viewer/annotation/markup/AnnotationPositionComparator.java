/*
 * Orders nodes by rectangle: a larger top comes first, and for equal tops a larger left comes
 * first. For example, tops of 200 and 100 put the node with 200 first.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import android.graphics.RectF;

import java.util.Comparator;

final class AnnotationPositionComparator implements Comparator<AnnotationNode> {

    @Override
    public int compare(AnnotationNode o1, AnnotationNode o2) {
        RectF r1 = o1.getRect();
        RectF r2 = o2.getRect();
        if (r1.top < r2.top || r1.top == r2.top && r1.left < r2.left) {
            return 1;
        }
        if (r1.top == r2.top && r1.left == r2.left) {
            return 0;
        }
        return -1;
    }
}
