/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.tools.PDFDocinfo. The work is done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import cn.norvavio.moffice.pdf.core.tools.PDFDocinfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFDocinfo.class)
public class ShadowPDFDocinfo {

    @Implementation
    protected String native_getInfo(long handle, String key) {
        return PdfEngine.docInfo(handle, key);
    }

    @Implementation
    protected void native_dispose(long handle) {
        PdfEngine.remove(handle);
    }
}
