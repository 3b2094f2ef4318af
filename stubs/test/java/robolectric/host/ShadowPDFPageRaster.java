/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.std.PDFPageRaster. The work is done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import android.graphics.Bitmap;

import cn.norvavio.moffice.pdf.core.std.PDFPageRaster;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFPageRaster.class)
public class ShadowPDFPageRaster {

    @Implementation
    protected long native_create(long pageHandle) {
        return PdfEngine.createRender(pageHandle);
    }

    @Implementation
    protected int native_close(long nativeHandle) {
        return PdfEngine.closeRender(nativeHandle);
    }

    /** The rect is where the whole page lies in the bitmap; only the bitmap's part is drawn. */
    @Implementation
    protected int native_start(long nativeHandle, Bitmap bitmap, float left, float top,
                               float right, float bottom, int flags, boolean nightMode) {
        return PdfEngine.startRender(nativeHandle, left, top, right, bottom,
                left, top, right, bottom, nightMode);
    }

    /** Renders to the end in one step. */
    @Implementation
    protected int native_continue(long nativeHandle, int pause, long pauserHandle, Bitmap bitmap) {
        return PdfEngine.continueRender(nativeHandle, bitmap);
    }
}
