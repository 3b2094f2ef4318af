/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.shared.PDFBitmap. The work is done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import cn.norvavio.moffice.pdf.core.shared.PDFBitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFBitmap.class)
public class ShadowPDFBitmap {

    @Implementation
    protected static int native_createARGB(int width, int height, Long ptr) {
        return PdfEngine.createBitmap(width, height, ptr.longValue());
    }

    @Implementation
    protected void native_eraseColor(long nativePtr, int color) {
        PdfEngine.eraseBitmap(nativePtr, color);
    }

    @Implementation
    protected void native_getPixels(long nativePtr, int[] pixels) {
        PdfEngine.bitmapPixels(nativePtr, pixels);
    }

    @Implementation
    protected void native_dispose(long nativePtr) {
        PdfEngine.remove(nativePtr);
    }
}
