/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.annot.PDFAnnotation. The work is done by PdfAnnots with PDFBox.
 * Registered in robolectric.properties.
 */
package robolectric.host;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFAnnotation.class)
public class ShadowPDFAnnotation {

    @Implementation
    protected static String native_getType(long handle) {
        return PdfAnnots.type(handle);
    }

    @Implementation
    protected static boolean native_isValid(long handle) {
        return PdfAnnots.isValid(handle);
    }

    @Implementation
    protected static int native_getPageIndex(long handle) {
        return PdfAnnots.pageIndex(handle);
    }

    @Implementation
    protected static long native_getFocused(long documentOrPage) {
        return PdfText.focusedAnnot(documentOrPage);
    }

    @Implementation
    protected static long native_findById(long pageHandle, long id) {
        return PdfAnnots.findById(pageHandle, id);
    }

    @Implementation
    protected static void native_getRect(long handle, RectF rect) {
        PdfAnnots.getRect(handle, rect);
    }

    @Implementation
    protected static void native_setRect(long handle, float left, float top, float right, float bottom) {
        PdfAnnots.setRect(handle, left, top, right, bottom);
    }

    @Implementation
    protected static int native_getColor(long handle) {
        return PdfAnnots.getColor(handle);
    }

    @Implementation
    protected static void native_setColor(long handle, int color) {
        PdfAnnots.setColor(handle, color);
    }

    @Implementation
    protected static String native_getString(long handle, String key) {
        return PdfAnnots.getString(handle, key);
    }

    @Implementation
    protected static void native_setString(long handle, String key, String value) {
        PdfAnnots.setString(handle, key, value);
    }

    @Implementation
    protected static long native_getDate(long handle, String key) {
        return PdfAnnots.getDate(handle, key);
    }

    @Implementation
    protected static void native_setDate(long handle, String key, long time) {
        PdfAnnots.setDate(handle, key, time);
    }

    @Implementation
    protected static void native_setFlags(long handle, int flags) {
        PdfAnnots.setFlags(handle, flags);
    }

    @Implementation
    protected static float native_getLineWidth(long handle) {
        return PdfAnnots.getLineWidth(handle);
    }

    @Implementation
    protected static void native_setLineWidth(long handle, float width) {
        PdfAnnots.setLineWidth(handle, width);
    }

    @Implementation
    protected static float native_getFontSize(long handle) {
        return PdfAnnots.getFontSize(handle);
    }

    @Implementation
    protected static void native_setFontSize(long handle, float size) {
        PdfAnnots.setFontSize(handle, size);
    }

    @Implementation
    protected static void native_addInkPath(long handle, float[] xy) {
        PdfAnnots.addInkPath(handle, xy);
    }

    @Implementation
    protected static void native_updateAppearance(long handle) {
        PdfAnnots.updateAppearance(handle);
    }

    @Implementation
    protected static boolean native_isAttached(long handle) {
        return PdfAnnots.isAttached(handle);
    }

    @Implementation
    protected static void native_setAttached(long handle, boolean attached) {
        PdfAnnots.setAttached(handle, attached);
    }

    @Implementation
    protected static boolean native_isReply(long handle) {
        return PdfAnnots.isReply(handle);
    }

    @Implementation
    protected static long[] native_getReplies(long handle) {
        return PdfAnnots.replies(handle);
    }

    @Implementation
    protected static boolean native_setReplyTo(long handle, long id) {
        return PdfAnnots.setReplyTo(handle, id);
    }

    @Implementation
    protected static float[] native_getRects(long handle) {
        return PdfAnnots.getRects(handle);
    }

    @Implementation
    protected static void native_setRects(long handle, float[] rects) {
        PdfAnnots.setRects(handle, rects);
    }
}
