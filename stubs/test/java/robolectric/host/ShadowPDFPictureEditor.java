/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.std.PDFPictureEditor. The work is done by PdfPictures with PDFBox.
 * Registered in robolectric.properties. Like the engine, a picture edit that succeeds leaves the
 * document changed (PDFDocument.markModified), so leaving the editor offers to save it.
 */
package robolectric.host;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(PDFPictureEditor.class)
public class ShadowPDFPictureEditor {

    @RealObject
    private PDFPictureEditor real;

    private int changed(int result) {
        if (result == PdfPictures.DONE && real.getPage() != null) {
            real.getPage().getDocument().markModified();
        }
        return result;
    }

    private long changed(long handle) {
        changed(handle != 0L && handle != -1L ? PdfPictures.DONE : PdfPictures.FAILED);
        return handle;
    }

    private boolean changed(boolean done) {
        changed(done ? PdfPictures.DONE : PdfPictures.FAILED);
        return done;
    }

    @Implementation
    protected long native_addImage(long page, Bitmap bitmap, float left, float top, float right, float bottom) {
        return changed(PdfPictures.add(page, bitmap, left, top, right, bottom));
    }

    @Implementation
    protected long native_findPicture(long page, float x, float y) {
        return PdfPictures.find(page, x, y);
    }

    @Implementation
    protected int native_floatImageLayer(long page, long picture) {
        return changed(PdfPictures.bringToFront(page, picture));
    }

    @Implementation
    protected int native_sinkImageLayer(long page, long picture) {
        return changed(PdfPictures.sendToBack(page, picture));
    }

    @Implementation
    protected float native_getAlpha(long page, long picture) {
        return PdfPictures.getAlpha(page, picture);
    }

    @Implementation
    protected int native_setAlpha(long page, long picture, float alpha) {
        return changed(PdfPictures.setAlpha(page, picture, alpha));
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
        return changed(PdfPictures.rotate(page, picture, degrees));
    }

    @Implementation
    protected int native_removeImage(long page, long picture) {
        return changed(PdfPictures.remove(page, picture));
    }

    @Implementation
    protected long native_replaceImage(long page, long picture, Bitmap bitmap, float left, float top,
                                       float right, float bottom) {
        return changed(PdfPictures.replace(page, picture, bitmap, left, top, right, bottom));
    }

    @Implementation
    protected boolean native_resizeImage(long page, long picture, float left, float top, float right,
                                         float bottom) {
        return changed(PdfPictures.resize(page, picture, left, top, right, bottom));
    }

    @Implementation
    protected boolean native_restoreImageToPage(long page, long picture, long object, int index) {
        return changed(PdfPictures.restore(page, picture, object));
    }

    @Implementation
    protected int native_reverseHorizontal(long page, long picture) {
        return changed(PdfPictures.flipHorizontal(page, picture));
    }

    @Implementation
    protected int native_reverseVertical(long page, long picture) {
        return changed(PdfPictures.flipVertical(page, picture));
    }
}
