/*
 * Stand-in for the native PDF engine (kwopdf): Robolectric shadow of the native methods of
 * cn.norvavio.moffice.pdf.core.std.PDFDocument. The work is done by PdfEngine with PDFBox. Registered in robolectric.properties.
 */
package robolectric.host;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDFDocument.class)
public class ShadowPDFDocument {

    @Implementation
    protected static int native_openPDF(String path, Long outDoc) {
        return PdfEngine.open(path, outDoc.longValue());
    }

    @Implementation
    protected static int native_newPDF(Long outDoc) {
        return PdfEngine.create(outDoc.longValue());
    }

    @Implementation
    protected int native_reopen(long docPtr, String path) {
        return PdfEngine.reopen(docPtr, path);
    }

    @Implementation
    protected String native_getUserPassword(long docPtr) {
        return PdfEngine.userPassword(docPtr);
    }

    @Implementation
    protected int native_getPermissions(long docPtr) {
        return PdfEngine.permissions(docPtr);
    }

    @Implementation
    protected int native_getPageCount(long docPtr) {
        return PdfEngine.pageCount(docPtr);
    }

    @Implementation
    protected int native_getPdfDocInfo(long docPtr, Long outDocInfo) {
        return PdfEngine.createDocInfo(docPtr, outDocInfo.longValue());
    }

    @Implementation
    protected int native_getPage(long docPtr, int pageIndex, Long outPage) {
        return PdfEngine.getPage(docPtr, pageIndex, outPage.longValue());
    }

    @Implementation
    protected int native_newPage(long docPtr, Long pagePtr, int pageIndex, double width, double height) {
        return PdfEngine.newPage(docPtr, pagePtr.longValue(), pageIndex, width, height);
    }

    @Implementation
    protected int native_closePDF(long docPtr) {
        return PdfEngine.close(docPtr);
    }

    @Implementation
    protected boolean native_deletePage(long docPtr, int pageIndex) {
        return PdfEngine.deletePage(docPtr, pageIndex);
    }

    @Implementation
    protected boolean native_isEmptyPage(long docPtr, int pageIndex) {
        return PdfEngine.isEmptyPage(docPtr, pageIndex);
    }

    @Implementation
    protected int native_reopenInPassword(long docPtr, String password) {
        return PdfEngine.reopenWithPassword(docPtr, password);
    }

    @Implementation
    protected boolean native_isOwner(long docPtr) {
        return PdfEngine.isOwner(docPtr);
    }

    /** Scanned-document detection is not done here: every document counts as not scanned. */
    @Implementation
    protected int native_isScanner(long nativePtr) {
        return 0;
    }

    @Implementation
    protected boolean native_isValid(long docPtr) {
        return PdfEngine.openDoc(docPtr) != null;
    }
}
