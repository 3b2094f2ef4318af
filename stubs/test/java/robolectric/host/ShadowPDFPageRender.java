/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.std.PDFPageRender (and so of CanvasPageRender). The work is
 * done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import android.graphics.Bitmap;

import cn.norvavio.moffice.pdf.core.std.PDFPageRender;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFPageRender.class)
public class ShadowPDFPageRender {

    @Implementation
    protected long native_create(long pageHandle) {
        return PdfEngine.createRender(pageHandle);
    }

    @Implementation
    protected int native_closeRendering(long nativeHandle) {
        return PdfEngine.closeRender(nativeHandle);
    }

    @Implementation
    protected int native_startRendering(long nativeHandle, Bitmap bitmap,
            float fullLeft, float fullTop, float fullRight, float fullBottom,
            float left, float top, float right, float bottom, int displayFlags, boolean nightMode) {
        return PdfEngine.startRender(nativeHandle, fullLeft, fullTop, fullRight, fullBottom,
                left, top, right, bottom, nightMode);
    }

    /** Renders to the end in one call; the pausers are not needed for that. */
    @Implementation
    protected int native_continueRenderingUsePauser(long nativeHandle, long renderHandle, long drawHandle, Bitmap bitmap) {
        return PdfEngine.continueRender(nativeHandle, bitmap);
    }

    @Implementation
    protected int native_continueRendering(long nativeHandle, long pauserHandle, long cloneRender, Bitmap bitmap) {
        return PdfEngine.continueRender(nativeHandle, bitmap);
    }
}
