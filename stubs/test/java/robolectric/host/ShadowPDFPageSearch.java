/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.search.PDFPageSearch. The work is done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFPageSearch.class)
public class ShadowPDFPageSearch {

    @Implementation
    protected int native_search(long handle, String keyword, int flags) {
        return PdfEngine.search(handle, keyword, flags);
    }

    @Implementation
    protected float[] native_getResultRects(long handle, int index) {
        return PdfEngine.resultRects(handle, index);
    }

    @Implementation
    protected String native_getPageText(long handle) {
        return PdfEngine.pageText(handle);
    }

    @Implementation
    protected float[] native_getCharBoxes(long handle) {
        return PdfEngine.charBoxes(handle);
    }

    @Implementation
    protected void native_close(long handle) {
        PdfEngine.remove(handle);
    }
}
