/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.outline.PDFDestination. The work is done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import cn.norvavio.moffice.pdf.core.outline.PDFDestination;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFDestination.class)
public class ShadowPDFDestination {

    @Implementation
    protected static int native_getPageIndex(long handle) {
        PdfEngine.Dest dest = PdfEngine.get(handle, PdfEngine.Dest.class);
        return dest == null ? -1 : dest.pageIndex;
    }

    @Implementation
    protected static void native_getPoint(long handle, float[] point) {
        PdfEngine.Dest dest = PdfEngine.get(handle, PdfEngine.Dest.class);
        if (dest != null && point != null && point.length >= 2) {
            point[0] = dest.x;
            point[1] = dest.y;
        }
    }
}
