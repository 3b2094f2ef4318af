/*
 * Renders an enlarged, circle-clipped view of the page around a text point into a private bitmap,
 * then paints that bitmap with a handle frame above the finger. drawPageOverlay must run before
 * drawOverlay: it stores the touch position and refreshes the bitmap, which drawOverlay only
 * copies onto the view canvas. Inside the bitmap the page is drawn at the view zoom times
 * zoomFactor, then the cursor quad is filled opaque and each line quad is filled translucent with
 * the same offset and scale, so the layers line up.
 */
package cn.norvavio.pdf.editor.shell.text.selection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import cn.norvavio.moffice.pdf.core.std.CanvasPageRender;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.gesture2.ControlPoint;
import cn.norvavio.pdf.viewer.gesture2.PageOverlay;
import cn.norvavio.pdf.viewer.gesture2.PdfViewHelper;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import java.util.List;

public class MagnifierDrawer implements PageOverlay {

    /**
     * Page-space box half the page wide and half the page tall, centered on the text point; for a
     * page 600 wide it spans textX - 150 to textX + 150.
     */
    private final RectF bounds = new RectF();                               // 放大镜取值范围
    private final Bitmap magnifierBitmap;                                   // 放大镜bitmap
    private final Canvas magnifierCanvas;                                   // 放大镜bitmap对应的canvas
    private final Path clipPath;                                            // 裁剪放大镜范围
    private final Path quadPath;                                            // 裁剪选择区域
    private final Paint paint;                                              // 画笔
    private final TextEditController host;
    private final PDFRenderView hostView;
    private final Drawable handleDrawable;                                  // 绘制放大镜句柄
    private final int handleWidth;                                          // 放大镜宽度
    private final int handleHeight;                                         // 放大镜高度

    /**
     * Multiplied by the view's current zoom, so at view zoom 2 the magnifier shows the page at 2.4
     * times its size.
     */
    private float zoomFactor = 1.2f;                                   // 放大镜倍数
    /**
     * Last touch position stored by drawPageOverlay; drawOverlay places the bitmap relative to it.
     */
    private float dragX;                                                    // 拖动句柄 x 坐标
    private float dragY;                                                    // 拖动句柄 y 坐标

    public MagnifierDrawer(PDFRenderView editor, TextEditController host) {
        hostView = editor;
        this.host = host;
        handleDrawable = hostView.getResources().getDrawable(R.drawable.pdf_text_select_handle_magnifier);
        handleWidth = handleDrawable.getIntrinsicWidth();
        handleHeight = handleDrawable.getIntrinsicHeight();
        // The bitmap has exactly the handle drawable's intrinsic size, so the frame drawn over it
        // fits.
        magnifierBitmap = Bitmap.createBitmap(handleWidth, handleHeight, Bitmap.Config.ARGB_8888);
        magnifierCanvas = new Canvas(magnifierBitmap);
        clipPath = new Path();
        boolean vertical = ScreenInfo.isPortrait();
        // 放大镜内边距
        float padding = ((handleWidth / 2F) - ((vertical ? 8 : 4) * ScreenInfo.getDensity()));
        // Radius is half the width less 8 dp in portrait or 4 dp in landscape, plus 1 px in
        // portrait; a 120 px handle at density 2 in portrait gives 60 - 16 + 1 = 45.
        clipPath.addCircle(handleWidth / 2F, handleHeight / 2F, vertical ? padding + 1 : padding, Path.Direction.CW);
        quadPath = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(hostView.getContext().getResources().getColor(R.color.pdf_annotation_writer_border_color));
        paint.setAntiAlias(true);
    }

    @Override
    public void drawPageOverlay(PDFPage page, float textX, float textY, float touchX, float touchY) {
        this.dragX = touchX;
        this.dragY = touchY;
        // Restores full opacity because drawLineQuads leaves the shared paint at alpha 100.
        paint.setAlpha(255);
        // The circular clip stays in force for the page render and both quad layers until the
        // matching restore.
        magnifierCanvas.save();
        magnifierCanvas.clipPath(clipPath);
        float halfPageWidth = page.getPageRight() / 2F;
        float halfPageHeight = page.getPageBottom() / 2F;
        bounds.set(textX - halfPageWidth / 2F, textY - halfPageHeight / 2F, textX
                + halfPageWidth / 2F, textY + halfPageHeight / 2F);
        RectF boundBox = PdfViewHelper.getItemRect(hostView, page.getPageNumber(), bounds);
        if (boundBox != null) {
            float r = hostView.getScrollMgr().getZoom() * zoomFactor;
            // Shifts the page so the box center, scaled by r, lands at the bitmap center; with
            // center x 100, r 2.4 and a 120 px bitmap, offX = 240 - 60 = 180.
            float offX = boundBox.centerX() * r - magnifierCanvas.getWidth() * .5F;
            float offY = boundBox.centerY() * r - magnifierCanvas.getHeight() * .5F;
            RectF screen = new RectF(-offX, -offY, page.getPageRight() * r - offX,
                    page.getPageBottom() * r - offY);
            new CanvasPageRender(page, magnifierCanvas, screen, ViewerManager.getInstance().getRenderConfig()).run();
            // Drawn after the page render with the same offsets and scale so the quads sit on top
            // of the text they mark.
            drawSelectionQuad(page, offX, offY, r);
            drawLineQuads(offX, offY, r);
        }
        // When no box is returned nothing is rendered and the bitmap keeps its earlier content.
        magnifierCanvas.restore();
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        if (!canDraw()) {
            return;
        }
        // Centers the bitmap on the touch horizontally and puts its top one and a quarter handle
        // heights above it; an 80 px handle at dragY 500 gives top 400.
        float left = dragX - handleWidth / 2F;
        float top = dragY - handleHeight - handleHeight / 4F;
        canvas.drawBitmap(magnifierBitmap, left, top, null);
        handleDrawable.setBounds((int) left, (int) top, (int) left + handleWidth,
                (int) top + handleHeight);
        handleDrawable.draw(canvas);
    }

    private void drawSelectionQuad(PDFPage page, float dx, float dy, float zoom) {
        if (!host.isCursorVisible()) {
            return;
        }
        quadPath.reset();
        magnifierCanvas.save();
        // Rebuilds the mapping from scratch: a point p lands at p * zoom - d, matching the offset
        // used for the page render.
        magnifierCanvas.setMatrix(null);
        magnifierCanvas.translate(-dx, -dy);
        magnifierCanvas.scale(zoom, zoom);
        Quad quad = host.getCursorQuad();
        PDFRenderView view = hostView;
        int pageNum = page.getPageNumber();
        float[] leftTop = PdfViewHelper.getItemPoints(view, pageNum, quad.a.x, quad.a.y);
        float[] rightTop = PdfViewHelper.getItemPoints(view, pageNum, quad.b.x, quad.b.y);
        float[] rightBottom = PdfViewHelper.getItemPoints(view, pageNum, quad.c.x, quad.c.y);
        float[] leftBottom = PdfViewHelper.getItemPoints(view, pageNum, quad.d.x, quad.d.y);
        // If any corner conversion returns null the quad is skipped rather than drawn partly.
        if (!(null == leftTop || null == rightTop || null == rightBottom || null == leftBottom)) {
            quadPath.moveTo(leftTop[0], leftTop[1]);
            quadPath.lineTo(rightTop[0], rightTop[1]);
            quadPath.lineTo(rightBottom[0], rightBottom[1]);
            quadPath.lineTo(leftBottom[0], leftBottom[1]);
            quadPath.close();
            magnifierCanvas.drawPath(quadPath, paint);
        }
        magnifierCanvas.restore();
    }

    private void drawLineQuads(float dx, float dy, float zoom) {
        if (!host.hasLines()) {
            return;
        }
        List<ControlPoint> lines = host.getLines();
        // Translucent so text under the line quads stays readable.
        paint.setAlpha(100);
        magnifierCanvas.save();
        magnifierCanvas.setMatrix(null);
        magnifierCanvas.translate(-dx, -dy);
        magnifierCanvas.scale(zoom, zoom);
        for (ControlPoint line : lines) {
            quadPath.reset();
            // Points are used as given, without per-page conversion, and each array must hold at
            // least four x,y pairs in drawing order.
            float[] quads = line.getPoints();
            quadPath.moveTo(quads[0], quads[1]);
            quadPath.lineTo(quads[2], quads[3]);
            quadPath.lineTo(quads[4], quads[5]);
            quadPath.lineTo(quads[6], quads[7]);
            quadPath.close();
            magnifierCanvas.drawPath(quadPath, paint);
        }
        magnifierCanvas.restore();
    }

    private boolean canDraw() {
        return host.isCursorVisible() ||
                host.hasLines();
    }

}
