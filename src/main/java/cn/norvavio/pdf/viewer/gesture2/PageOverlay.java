/*
 * Declares overlay drawing, either onto a canvas or for a PDFPage at an offset and scale.
 */
package cn.norvavio.pdf.viewer.gesture2;

import android.graphics.Canvas;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

public interface PageOverlay {
    void drawOverlay(Canvas canvas);

    void drawPageOverlay(PDFPage page, float dx, float dy, float scale, float value);


}
