/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.std.PDFPictureEditor. The work is done by PdfPictures with PDFBox.
 * Registered in robolectric.properties.
 */
package robolectric.host;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFPictureEditor.class)
public class ShadowPDFPictureEditor {

    @Implementation
    protected long native_addImage(long page, Bitmap bitmap, float left, float top, float right, float bottom) {
        return PdfPictures.add(page, bitmap, left, top, right, bottom);
    }

    @Implementation
    protected long native_findPicture(long page, float x, float y) {
        return PdfPictures.find(page, x, y);
    }

    @Implementation
    protected int native_floatImageLayer(long page, long picture) {
        return PdfPictures.bringToFront(page, picture);
    }

    @Implementation
    protected int native_sinkImageLayer(long page, long picture) {
        return PdfPictures.sendToBack(page, picture);
    }

    @Implementation
    protected float native_getAlpha(long page, long picture) {
        return PdfPictures.getAlpha(page, picture);
    }

    @Implementation
    protected int native_setAlpha(long page, long picture, float alpha) {
        return PdfPictures.setAlpha(page, picture, alpha);
    }

    /** The index box cannot be written by the stand-in; the returned object holds all. */
    @Implementation
    protected long native_getImageObjectInfo(long page, long picture, Integer index) {
        return PdfPictures.objectInfo(page, picture);
    }

    @Implementation
    protected boolean native_getImageRect(long page, long picture, RectF rect) {
        return PdfPictures.rect(page, picture, rect);
    }

    @Implementation
    protected int native_getRotate(long page, long picture) {
        return PdfPictures.getRotate(page, picture);
    }

    @Implementation
    protected int native_setRotate(long page, long picture, int degrees) {
        return PdfPictures.rotate(page, picture, degrees);
    }

    @Implementation
    protected int native_removeImage(long page, long picture) {
        return PdfPictures.remove(page, picture);
    }

    @Implementation
    protected long native_replaceImage(long page, long picture, Bitmap bitmap, float left, float top,
                                       float right, float bottom) {
        return PdfPictures.replace(page, picture, bitmap, left, top, right, bottom);
    }

    @Implementation
    protected boolean native_resizeImage(long page, long picture, float left, float top, float right,
                                         float bottom) {
        return PdfPictures.resize(page, picture, left, top, right, bottom);
    }

    @Implementation
    protected boolean native_restoreImageToPage(long page, long picture, long object, int index) {
        return PdfPictures.restore(page, picture, object);
    }

    @Implementation
    protected int native_reverseHorizontal(long page, long picture) {
        return PdfPictures.flipHorizontal(page, picture);
    }

    @Implementation
    protected int native_reverseVertical(long page, long picture) {
        return PdfPictures.flipVertical(page, picture);
    }
}
