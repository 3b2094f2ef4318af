/*
 * Orders markup annotations by creation date, using the modified date when there is none. If
 * either side still has no date, the pair compares equal, so under the stable Collections.sort
 * undated replies keep their order.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import cn.norvavio.moffice.pdf.core.annot.MarkupAnnotation;

import java.util.Comparator;
import java.util.Date;

final class AnnotationDateComparator implements Comparator<MarkupAnnotation> {
    @Override
    public int compare(MarkupAnnotation anno1, MarkupAnnotation anno2) {
        Date date1 = anno1.getCreationDate();
        if (date1 == null) {
            date1 = anno1.getModifiedDate();
        }
        Date date2 = anno2.getCreationDate();
        if (date2 == null) {
            date2 = anno2.getModifiedDate();
        }
        if (date1 != null && date2 != null) {
            return date1.compareTo(date2);
        }
        return 0;
    }
}
