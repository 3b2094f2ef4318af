package cn.norvavio.pdf.viewer.reader.render.engine.bridge;

import android.graphics.Canvas;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.std.CanvasPageRender;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

/**
 * The render view's calls into the PDF engine.
 */
public final class PdfCoreBridge {

    private PdfCoreBridge() {
    }

    /**
     * Draws the whole page into pageRect (canvas pixels), clipped to the canvas. Runs on the
     * calling thread until the page is done.
     */
    public static void renderPage(PDFPage page, Canvas canvas, RectF pageRect, boolean night) {
        new CanvasPageRender(page, canvas, pageRect, night).run();
    }

    /**
     * Closes the native document; the session releases the Java side afterwards.
     */
    public static void releaseDocument(PDFDocument document) {
        if (document != null) {
            document.close();
        }
    }

    /**
     * Nothing is held here beyond the document; kept for the reader's release order.
     */
    public static void releaseAll() {
    }
}
