/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.std.PDFPage. The work is done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFPage.class)
public class ShadowPDFPage {

    /** PDFBox parses a page when it is drawn, so loading finishes in one step. */
    @Implementation
    protected int native_startLoading(long handle) {
        PdfEngine.Page page = PdfEngine.page(handle);
        if (page == null) {
            return -99;
        }
        page.loaded = true;
        return PdfEngine.LOAD_DONE;
    }

    @Implementation
    protected int native_continueLoading(long handle, long pauseHandle) {
        return native_startLoading(handle);
    }

    @Implementation
    protected int native_unloadPage(long handle) {
        // Annotation handles belong to the document and outlive the page object.
        PdfEngine.remove(handle);
        return PdfEngine.OK;
    }

    @Implementation
    protected int native_getLoadState(long handle) {
        PdfEngine.Page page = PdfEngine.page(handle);
        return page != null && page.loaded ? PdfEngine.LOAD_DONE : PdfEngine.LOAD_NONE;
    }

    @Implementation
    protected long[] native_getRootAnnotations(long handle) {
        return PdfEngine.rootAnnotations(handle);
    }

    @Implementation
    protected int native_getDisplayMatirx(long handle, float[] matrix, RectF bounds, int rotation) {
        return PdfEngine.displayMatrix(handle, matrix, bounds, rotation);
    }

    @Implementation
    protected int native_getPageIndex(long handle) {
        PdfEngine.Page page = PdfEngine.page(handle);
        return page == null ? -1 : page.index();
    }

    @Implementation
    protected void native_getPageSize(long handle, RectF size) {
        PdfEngine.pageSize(handle, size);
    }

    @Implementation
    protected int native_onAfterLoadPage(long dochandle, long handle) {
        return PdfEngine.OK;
    }

    @Implementation
    protected long native_getAnnotAtPoint(long handle, float x, float y) {
        return PdfEngine.annotationAt(handle, x, y);
    }

    @Implementation
    protected long native_getAnnotAtPoint_formfill(long handle, float x, float y) {
        return PdfEngine.annotationAt(handle, x, y);
    }

    /** PDFBox draws the annotation appearances with the page, so there is nothing left to draw. */
    @Implementation
    protected int native_displayAnnot(long handle, Bitmap bitmap, float leftPx, float topPx,
                                      float rightPx, float bottomPx) {
        return PdfEngine.OK;
    }

    @Implementation
    protected long native_addAnnot(long handle, String name) {
        return PdfAnnots.add(handle, name);
    }

    @Implementation
    protected long native_addFreeTextAnnot(long handle) {
        return PdfAnnots.addFreeText(handle);
    }

    @Implementation
    protected void native_deleteAnnot(long handle, long annotHandle) {
        PdfAnnots.delete(handle, annotHandle);
    }

    @Implementation
    protected int native_getPageSearch(long handle, Long searchHandle) {
        return PdfEngine.createSearch(handle, searchHandle.longValue());
    }

    @Implementation
    protected int native_getLinkAtPoint(long handle, float x, float y) {
        return PdfEngine.linkAt(handle, x, y);
    }

    @Implementation
    protected String native_getLastLinkURI(long handle) {
        return PdfEngine.lastLinkUri(handle);
    }

    @Implementation
    protected long native_getLastLinkDest(long handle) {
        return PdfEngine.lastLinkDest(handle);
    }

    /** The rect (PDF space) of the topmost picture at the point. */
    @Implementation
    protected boolean native_getImage(long handle, float x, float y, RectF bound) {
        long picture = PdfPictures.find(handle, x, y);
        return picture != -1L && PdfPictures.rect(handle, picture, bound);
    }

    @Implementation
    protected boolean native_isValid(long pageHandle) {
        return PdfEngine.page(pageHandle) != null;
    }
}
