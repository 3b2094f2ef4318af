/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr. The work is done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import cn.norvavio.moffice.pdf.core.shared.PDFModuleMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFModuleMgr.class)
public class ShadowPDFModuleMgr {

    /** The class's static block only loads the native libraries, which are not used here. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int native_initialize() {
        return PdfEngine.OK;
    }

    @Implementation
    protected int native_finalize(long nativePtr) {
        return PdfEngine.OK;
    }
}
