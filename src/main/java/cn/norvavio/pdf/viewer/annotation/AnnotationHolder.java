/*
 * Holds one annotation for editing: data goes in through setData, then it is committed or
 * recycled, and its bounds and type can be read.
 */
package cn.norvavio.pdf.viewer.annotation;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

public interface AnnotationHolder<T> {
    void commit();

    PDFAnnotation getAnnotation();

    RectF getBounds();

    PDFAnnotation.Type getType();

    void recycle();

    void setData(T t);
}
