/*
 * Draws the selection frame for one picture on a PDF page as a render layer, lets the user drag
 * it, and passes each committed edit to a PictureEditorController session. A selection comes from
 * a SelectionInfo or from a captured page. Draw then maps its page rect to view coordinates, grows
 * it by the handle radius and paints the frame, eight resize handles and a rotate handle. A
 * gesture opens with startMove, startResize or beginRotation. It continues through moveSelection,
 * resizeSelection or beginPointerGesture, which mark pendingUpdate, and ends with
 * commitPendingGesture, which hands the result to the session. Changed page regions are gathered
 * in dirtyRect and invalidated on the InkRender, and the page render is cleared when the selection
 * is dropped.
 */
package cn.norvavio.pdf.editor.shell.picture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.editor.renderattached.AttachedViewBase;
import cn.norvavio.pdf.editor.renderattached.AttachedViewManager;
import cn.norvavio.pdf.editor.shell.picture.action.PictureCommand;
import cn.norvavio.pdf.editor.shell.picture.undo.UndoManager;
import cn.norvavio.pdf.editor.shell.picture.undo.UndoableAction;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectionInfo;
import cn.norvavio.pdf.viewer.reader.layer.RenderLayer;
import cn.norvavio.pdf.viewer.reader.render.AbstractRenderer;
import cn.norvavio.pdf.viewer.reader.render.ink.InkRender;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

public class PictureEditView implements RenderLayer {
    private final PDFRenderView renderView;

    //-------------------Overlay-------------------//
    private PictureMenu overlay;
    /**
     * Inflated view rect captured when a gesture starts. During move, resize and rotate the
     * outline is drawn here while the fill follows the live bounds.
     */
    private RectF previewRect;

    //-------------------Selection-------------------//
    private SelectionInfo selection;
    /**
     * View rect of the selection as last computed by draw, inflated by the handle radius. The
     * getters and refreshBounds read this cached value.
     */
    private RectF selectionRect;

    //-------------------Outside Draw-------------------//
    private final RectF angleLabelRect = new RectF();
    private final RectF arcRect = new RectF();
    /**
     * Page-space rect of the previous redraw area. updateDirtyRect unions it with the new rect so
     * both the old and the new position are repainted.
     */
    private final RectF dirtyRect = new RectF();
    private final Path handlePath = new Path();

    //-------------------Draw-------------------//
    private final float density;
    /**
     * Handle circle radius, 5 dp. Divided by zoom, it is also the inset that keeps frame edges
     * apart and inside the page.
     */
    private final float handleRadius;
    /**
     * Distance, 40 dp, from the frame's top edge up to the rotate handle. It is also passed to the
     * overlay as its ink width.
     */
    private final float rotateHandleOffset;
    private final Paint strokePaint;
    private final Paint textPaint;

    //-------------------Gesture Flags-------------------//
    private boolean moving;
    private boolean resizing;
    private boolean rotating;
    /**
     * Angle of the current rotate drag in degrees, as passed in. resetGesture sets it back to 0.
     */
    private int rotationAngle;
    /**
     * Session rotation read when a rotate gesture begins. It is used only to build the angle
     * label.
     */
    private int startAngle;
    /**
     * Index 0-7 of the handle being dragged, or -1 when none; computeHandlePoints gives the order.
     */
    private int activeHandle = -1;
    /**
     * Last touch point in view coordinates. The angle label is placed relative to it.
     */
    private float touchX;
    private float touchY;

    //-------------------Operation Flags/Buffer-------------------//
    private boolean pendingRender;
    /**
     * Set whenever the frame or the picture changes. commitPendingGesture hands a gesture result
     * to the session only when this is true.
     */
    private boolean pendingUpdate;
    private PictureEditorController session;

    // Handles Coordinate
    private final PointF[] handlePoints = new PointF[8];
    /**
     * Shared result of computeAnchorPoint, overwritten on each call.
     */
    private final PointF anchorPoint = new PointF();


    public PictureEditView(PDFRenderView renderView) {
        this.renderView = renderView;

        // Pixels per dp. For a density of 2, handles get a 10 px radius and the rotate handle sits
        // 80 px above the frame.
        density = DensityUtil.dpToPx(renderView.getContext(), 1);
        handleRadius = 5 * density;
        rotateHandleOffset = 40 * density;

        // Stroke Paint
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0xFF2291F9);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);

        // Text Paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(15 * density);

        overlay = new PictureMenu(this.renderView);
        session = new PictureEditorController();
    }

    /**
     * Maps the page-space selection rect to view coordinates and grows each side by handleRadius
     * so the handle circles on the edges fit inside. For handleRadius 10, a 100x50 view rect
     * becomes 120x70. Returns null when the mapping yields null.
     */
    private RectF getInflatedRect(SelectionInfo selection) {
        final int pageNum = selection.getRange().pageNumber;
        final RectF rect = selection.getRect();
        final RectF rectView = renderView.getReadMgrExpand().toViewRect(pageNum, rect);
        if (rectView != null) {
            rectView.inset(-handleRadius, -handleRadius);
        }
        return rectView;
    }

    /**
     * Allocates each PointF once and reuses it afterwards.
     */
    private void setHandlePoint(int i, float x, float y) {
        if (handlePoints[i] == null) {
            handlePoints[i] = new PointF(x, y);
        } else {
            handlePoints[i].set(x, y);
        }
    }

    /**
     * Shows the drag angle relative to startAngle, adding 360 to results that are zero or
     * negative. rotationAngle 30 with startAngle 90 gives -60, shown as 300°; a difference of 0
     * shows as 360°.
     */
    private String getAngleText() {
        int angle = rotationAngle - startAngle;
        if (angle <= 0) {
            angle += 360;
        }
        return angle + "°";
    }

    /**
     * Commits the live selection bounds as the picture's new bounds, handing the session a
     * separate RectF copy. The dirty region and the overlay are updated only when the session
     * accepts.
     */
    private boolean applyMove() {
        final RectF bounds = selection.getRect();
        if (session != null && session.commitBounds(new RectF(bounds))) {
            updateSelectionBounds();
            refreshBounds();
            return true;
        }
        return false;
    }

    /**
     * Invalidates the selection's page region. Does nothing without a bound page or a selection.
     */
    private void updateSelectionBounds() {
        final PDFPage page = getCurrentPage();
        if (page == null || selection == null) return;
        updateDirtyRect(page.getPageNumber(), selection.getRect());
    }

    /**
     * Clears the InkRender's render of the session page once after regions were invalidated. The
     * cast requires the render view's renderer to be an InkRender.
     */
    private void flushRender() {
        final PDFPage page = getCurrentPage();
        if (pendingRender && page != null) {
            ((InkRender) renderView.getRender()).clearPage(page.getPageNumber());
            pendingRender = false;
        }
    }

    /**
     * Drops all gesture modes and the drag angle; previewRect, pendingUpdate and startAngle are
     * kept.
     */
    private void resetGesture() {
        rotating = false;
        resizing = false;
        moving = false;
        activeHandle = -1;
        rotationAngle = 0;
    }

    /**
     * Sends the negated drag angle to the session. On success, resetGesture first zeroes
     * rotationAngle, then the session's new bounds replace the selection rect and the overlay and
     * dirty region follow. Returns false if the session rejects the rotation or reports no bounds.
     */
    private boolean applyRotation() {
        if (session != null && session.rotateBy(-rotationAngle)) {
            resetGesture();
            final RectF bounds = session.getBounds();
            if (bounds != null) {
                selection.getRect().set(bounds);
                refreshOverlay(getInflatedRect(selection), (int) rotateHandleOffset);
                updateSelectionBounds();
                return true;
            }
        }
        return false;
    }

    public void setEditListener(UndoManager undoManager) {
        session.setCallback(undoManager);
    }

    public RectF getSelectionRect() {
        // Returns the rect cached by the last draw, which is still null before the first draw.
        return selection == null ? null : selectionRect;
    }

    public PDFPage getCurrentPage() {
        return session != null ? session.getPage() : null;
    }

    public PictureMenu getOverlay() {
        return overlay;
    }

    public float getHandleRadius() {
        return handleRadius;
    }

    public PointF getAnchorPoint() {
        // Both point getters return the shared buffers, recomputed from the last drawn rect.
        return selection == null || selectionRect == null ? null : computeAnchorPoint(selectionRect);
    }

    public PointF[] getHandlePoints() {
        return selection == null || selectionRect == null ? null : computeHandlePoints(selectionRect);
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isResizing() {
        return resizing;
    }

    public boolean isRotating() {
        return rotating;
    }

    public boolean isActive() {
        return moving || resizing || rotating;
    }

    /**
     * Ends a gesture. With no pending change it only resets the modes and redraws. Otherwise it
     * clears pendingUpdate and applies the rotation or the move/resize. resetGesture runs before
     * applyMove so the next draw shows the plain frame. Returns false when no mode is set, for
     * example after changeAlpha or flip, though pendingUpdate is still cleared.
     */
    public boolean commitPendingGesture() {
        if (!pendingUpdate) {
            resetGesture();
            renderView.refresh();
            return false;
        }

        pendingUpdate = false;
        if (isRotating()) {
            return applyRotation();
        }
        if (isMoving() || isResizing()) {
            resetGesture();
            return applyMove();
        }
        return false;
    }

    /**
     * Deletes the selected picture through the session and drops the selection.
     */
    public void deleteSelection() {
        // The dirty region is invalidated before clearSelection, because clearSelection nulls the
        // selection and updateSelectionBounds needs it.
        if (session != null && session.delete()) {
            updateSelectionBounds();
            clearSelection();
        }
    }

    public void sendToBack() {
        // Z-order changes keep the same bounds but still repaint the picture's region and the
        // overlay.
        if (session != null && session.sendToBack()) {
            updateSelectionBounds();
            refreshBounds();
        }
    }

    public void bringToFront() {
        if (session != null && session.bringToFront()) {
            updateSelectionBounds();
            refreshBounds();
        }
    }

    /**
     * Shows the overlay again at the last drawn selection rect. Does nothing before the first
     * draw.
     */
    public void refreshBounds() {
        if (selection != null && selectionRect != null) {
            refreshOverlay(selectionRect, (int) rotateHandleOffset);
        }
    }

    @Override
    public void onRenderStart(AbstractRenderer renderer) {
        // Marks the overlay for redraw at the start of every render pass.
        overlay.invalidate();
    }

    @Override
    public void draw(Canvas canvas, Rect dirty) {
        if (selection == null) {
            return;
        }

        // Recomputed every frame so the frame follows zoom and scroll changes. Nothing is drawn
        // when the page rect can't be mapped.
        selectionRect = getInflatedRect(selection);
        if (selectionRect == null) {
            return;
        }

        // The canvas state is saved because the rotate branch rotates the canvas. It is restored
        // before the angle label so the label stays upright.
        final int saveCount = canvas.save();
        // previewRect holds the frame from gesture start while the fill uses the live selection
        // rect, so both the old and the new position are visible.
        if ((moving || resizing) && previewRect != null) {
            // When resize or move, draw outer rect and handles.
            canvas.drawRect(previewRect, strokePaint);
            drawHandles(canvas, previewRect, handleRadius);

            // The marker follows the dragged handle on the live rect, not on the preview frame.
            if (activeHandle >= 0) {
                final PointF[] pts = computeHandlePoints(selectionRect);
                drawHandleAt(canvas, pts[activeHandle]);
            }
            drawSelectionFill(canvas);
        } else if (rotating && previewRect != null) {
            // Draw select rect when rotate.
            final int color = strokePaint.getColor();
            // The start frame is drawn in gray, then the paint's color is restored for later
            // draws.
            strokePaint.setColor(0xFF535252);
            canvas.drawRect(previewRect, strokePaint);
            strokePaint.setColor(color);
            // The fill is rotated by the drag angle around the live rect's centre as a preview.
            // The picture itself is rotated only in applyRotation.
            canvas.rotate(rotationAngle, selectionRect.centerX(), selectionRect.centerY());
            drawSelectionFill(canvas);
        } else {
            canvas.drawRect(selectionRect, strokePaint);
            drawHandles(canvas, selectionRect, handleRadius);
        }

        canvas.restoreToCount(saveCount);
        drawAngleLabel(canvas);
    }

    public float getAlpha() {
        return session.getAlpha();
    }

    /**
     * Draws only while rotating: a dark 50x32 dp rounded box holding the angle text, plus a marker
     * at the touch point.
     */
    private void drawAngleLabel(Canvas canvas) {
        if (!rotating) {
            return;
        }

        final String text = getAngleText();
        final float textSize = textPaint.getTextSize();
        final float textWidth = textPaint.measureText(text);
        final float labelHalfWidth = 50 * density / 2;
        final float labelHalfHeight = 32 * density / 2;

        // Draw the indicator above the cursor.
        angleLabelRect.set(touchX - labelHalfWidth, touchY - labelHalfHeight, touchX + labelHalfWidth, touchY + labelHalfHeight);
        // Moved 80 dp up so the finger does not cover it.
        angleLabelRect.offset(0, -80 * density);

        // Adjust position.
        final RectF pageRect = ReaderRectManager.getInstance().getPageRectF();
        if (angleLabelRect.left < 0) {
            angleLabelRect.offset(-angleLabelRect.left, 0);
        } else if (angleLabelRect.right > canvas.getWidth()) {
            angleLabelRect.offset(canvas.getWidth() - angleLabelRect.right, 0);
        }
        if (angleLabelRect.top < pageRect.top) {
            angleLabelRect.offset(0, pageRect.top - angleLabelRect.top);
        } else if (angleLabelRect.bottom > canvas.getHeight()) {
            angleLabelRect.offset(0, canvas.getHeight() - angleLabelRect.bottom);
        }

        textPaint.setColor(0xFF000000);
        canvas.drawRoundRect(angleLabelRect, 4 * density, 4 * density, textPaint);
        textPaint.setColor(0xFFFFFFFF);
        // The baseline sits a third of the text size below the box centre, which roughly centres
        // the glyphs vertically.
        canvas.drawText(text,
                angleLabelRect.centerX() - textWidth / 2,
                angleLabelRect.centerY() + textSize / 3,
                textPaint);
        // The touch marker is drawn after the canvas restore, in plain view coordinates.
        drawCenterMarker(canvas, touchX, touchY);
    }

    /**
     * Shows or hides the attached view's mode switch, skipping when no attached view exists.
     * setSelection hides it while a picture is selected.
     */
    private void setAttachedViewVisible(boolean visible) {
        AttachedViewBase view = AttachedViewManager.getInstance().getAttachedView();
        if (view == null) return;
        if (visible) {
            view.showModeSwitch();
        } else {
            view.hideModeSwitch();
        }
    }

    /**
     * Paints a translucent black fill over the live selection rect, then restores the shared
     * paint's style and color.
     */
    private void drawSelectionFill(Canvas canvas) {
        final Paint.Style style = strokePaint.getStyle();
        final int color = strokePaint.getColor();

        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(0x33000000);
        canvas.drawRect(selectionRect, strokePaint);
        strokePaint.setStyle(style);
        strokePaint.setColor(color);
    }

    /**
     * Indices run clockwise from the top-left corner: 0 top-left, 1 top-middle, 2 top-right, 3
     * right-middle, 4 bottom-right, 5 bottom-middle, 6 bottom-left, 7 left-middle. resizeSelection
     * uses the same order.
     */
    private PointF[] computeHandlePoints(RectF handlesBounds) {
        if (handlesBounds == null) {
            return null;
        }

        // Selection points
        setHandlePoint(0, handlesBounds.left, handlesBounds.top);
        setHandlePoint(1, (handlesBounds.left + handlesBounds.right) / 2, handlesBounds.top);
        setHandlePoint(2, handlesBounds.right, handlesBounds.top);
        setHandlePoint(3, handlesBounds.right, (handlesBounds.top + handlesBounds.bottom) / 2);
        setHandlePoint(4, handlesBounds.right, handlesBounds.bottom);
        setHandlePoint(5, (handlesBounds.left + handlesBounds.right) / 2, handlesBounds.bottom);
        setHandlePoint(6, handlesBounds.left, handlesBounds.bottom);
        setHandlePoint(7, handlesBounds.left, (handlesBounds.top + handlesBounds.bottom) / 2);
        return handlePoints;
    }

    private void drawHandles(Canvas canvas, RectF handlesBounds, float handleRadius) {
        // Endpoint
        strokePaint.setStyle(Paint.Style.FILL);
        final PointF[] points = computeHandlePoints(handlesBounds);
        for (final PointF p : points) {
            canvas.drawCircle(p.x, p.y, handleRadius, strokePaint);
        }

        // Draw the rotate handle above the top middle point.
        final PointF anchor = computeAnchorPoint(handlesBounds);
        // A stem joins the top-middle handle (index 1) to the rotate handle, which is drawn at
        // twice the handle radius.
        canvas.drawLine(anchor.x, anchor.y, points[1].x, points[1].y, strokePaint);
        canvas.drawCircle(anchor.x, anchor.y, handleRadius * 2, strokePaint);

        final int color = strokePaint.getColor();
        strokePaint.setColor(0xFFFFFFFF);
        handlePath.reset();
        // A small white triangle at the arc's end serves as an arrowhead.
        handlePath.moveTo(anchor.x + handleRadius / 4, anchor.y);
        handlePath.lineTo(anchor.x + handleRadius + strokePaint.getStrokeWidth() / 2, anchor.y);
        handlePath.lineTo(anchor.x + handleRadius, anchor.y + handleRadius * 2 / 3);
        handlePath.close();
        canvas.drawPath(handlePath, strokePaint);

        // Draw the arc of the rotate handle.
        strokePaint.setStyle(Paint.Style.STROKE);
        arcRect.set(anchor.x, anchor.y, anchor.x, anchor.y);
        arcRect.inset(-handleRadius, -handleRadius);
        // Android measures arc angles clockwise from 3 o'clock. This 270° sweep starts at 6
        // o'clock and ends at 3 o'clock, where the arrowhead sits.
        canvas.drawArc(arcRect, 90, 270, false, strokePaint);
        strokePaint.setColor(color);
    }

    /**
     * Starts a move. Other modes are cleared first, and the current frame is captured as
     * previewRect.
     */
    public void startMove(boolean moving) {
        resetGesture();
        this.moving = moving;
        previewRect = getInflatedRect(selection);
        renderView.refresh();
    }

    /**
     * Records an in-progress rotate angle and touch point for the preview and the label, and marks
     * the gesture as changed. The session is not touched until commitPendingGesture.
     */
    public void beginPointerGesture(int degrees, float x, float y) {
        pendingUpdate = true;
        rotationAngle = degrees;
        touchX = x;
        touchY = y;
        renderView.refresh();
    }

    /**
     * Only limits how far top can move down: top may not pass bottom minus r or the page height
     * minus r, where r is the zoom-scaled inset callers pass. With bottom 100, r 5 and top 90, a
     * dy of 20 is cut to 5, giving top 95.
     */
    private void clampTop(RectF bounds, float dy, float pageHeight, float handleRadius) {
        // Top must be above bottom and within the page.
        float top = Math.min(bounds.bottom - handleRadius, pageHeight - handleRadius);
        if (bounds.top + dy > top) {
            dy = top - bounds.top;
        }
        bounds.top += dy;
    }

    /**
     * Only limits how far right can move left: right stays at least r past left and at least r
     * from the page's left edge. With left 50, r 5 and right 60, a dx of -20 is cut to -5, giving
     * right 55.
     */
    private void clampRight(RectF bounds, float dx, float handleRadius) {
        // Right must be on the right of left and within the page.
        float right = Math.max(bounds.left + handleRadius, handleRadius);
        if (bounds.right + dx < right) {
            dx = right - bounds.right;
        }
        bounds.right += dx;
    }

    private void drawHandleAt(Canvas canvas, PointF center) {
        drawCenterMarker(canvas, center.x, center.y);
    }

    /**
     * Draws a translucent 40 dp disc, then restores the paint's color and style.
     */
    private void drawCenterMarker(Canvas canvas, float cx, float cy) {
        final int savedColor = strokePaint.getColor();
        strokePaint.setColor(0x33000000);
        Paint.Style style = strokePaint.getStyle();
        strokePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, 40 * density, strokePaint);
        strokePaint.setColor(savedColor);
        strokePaint.setStyle(style);
    }

    /**
     * After this, session is null. setEditListener, getAlpha, setSelection, beginRotation,
     * changeAlpha and flip use it without a check and must not be called.
     */
    public void release() {
        overlay.dismissPresenter();
        if (session != null) {
            session.reset();
        }
        session = null;
    }

    /**
     * Places the rotate handle rotateHandleOffset above the centre of the rect's top edge and
     * returns the shared anchorPoint.
     */
    private PointF computeAnchorPoint(RectF rect) {
        if (rect == null) {
            return null;
        }
        anchorPoint.set((rect.left + rect.right) / 2, rect.top - rotateHandleOffset);
        return anchorPoint;
    }

    /**
     * When the session accepts the captured page, builds a new selection over pageBounds with its
     * centre as the start point, then invalidates the region and shows the overlay.
     */
    public void onPageCaptured(PDFPage page, Bitmap bitmap, RectF pageBounds) {
        if (session != null && session.capturePage(page, bitmap, pageBounds)) {
            final PageTextRange range = renderView.getReadMgrExpand().getPageRange(page.getPageNumber());
            final float[] startPoint = new float[]{pageBounds.centerX(), pageBounds.centerY()};
            selection = new SelectionInfo(range, startPoint, pageBounds);
            updateSelectionBounds();
            refreshOverlay(getInflatedRect(selection), (int) rotateHandleOffset);
        }
    }

    /**
     * Hands the session the new bitmap with a copy of the current bounds. The overlay uses the
     * rect cached by the last draw.
     */
    public void onBitmapUpdated(Bitmap bitmap) {
        if (session != null && selection != null) {
            RectF bounds = selection.getRect();
            session.updateBitmap(bitmap, new RectF(bounds));
            updateSelectionBounds();
            refreshOverlay(selectionRect, (int) rotateHandleOffset);
        }
    }

    /**
     * A null selection clears everything and shows the mode switch again.
     */
    public void setSelection(SelectionInfo selection) {
        if (selection == null) {
            clearSelection();
            setAttachedViewVisible(true);
            return;
        }

        this.selection = selection;
        final SharedPageCache pageCache = SharedPageCache.getInstance();
        // The page is looked up by number in the shared page cache and bound to the session
        // together with the selection's points.
        PDFPage page = pageCache.getPage(selection.getRange().pageNumber);
        final float[] points = selection.getPoints();

        session.bindPage(page, points);
        renderView.refresh();
        // Seeds the dirty rect so the first updateDirtyRect also covers the starting position.
        dirtyRect.set(selection.getRect());
        refreshOverlay(getInflatedRect(this.selection), (int) rotateHandleOffset);
        setAttachedViewVisible(false);
    }

    /**
     * Redraws only if something was selected and flushes pending page renders before detaching the
     * session. It then hides the overlay and drops all selection and gesture state, and it also
     * works with nothing selected.
     */
    public void clearSelection() {
        if (selection != null) {
            renderView.refresh();
        }
        if (session != null) {
            flushRender();
            session.detach();
        }
        overlay.setBounds(null);
        overlay.invalidate();
        selection = null;
        selectionRect = null;
        resetGesture();
    }

    /**
     * Every caller passes rotateHandleOffset as the ink width.
     */
    private void refreshOverlay(RectF bounds, int inkWidth) {
        overlay.setBounds(bounds);
        overlay.applyInkWidth(inkWidth);
        overlay.display();
    }

    /**
     * Starts a resize from the given handle index and captures the frame as startMove does.
     */
    public void startResize(boolean resizing, int handle) {
        resetGesture();
        this.resizing = resizing;
        activeHandle = handle;
        previewRect = getInflatedRect(selection);
        renderView.refresh();
    }

    /**
     * Starts a rotate gesture, storing the touch point and the session's current rotation as the
     * label's reference angle.
     */
    public void beginRotation(boolean rotating, float x, float y) {
        resetGesture();
        this.rotating = rotating;
        touchX = x;
        touchY = y;
        previewRect = getInflatedRect(selection);
        startAngle = session.getRotation();
        renderView.refresh();
    }

    /**
     * Sets an absolute angle and applies it at once, without a gesture.
     */
    public void setRotation(int degrees) {
        rotationAngle = degrees;
        applyRotation();
    }

    /**
     * AlphaSeekListener calls this, through the menu callback, with the SeekBar progress as alpha
     * (percent / 100); the flags pass to the session unchanged.
     */
    public void changeAlpha(boolean drag, float alpha, boolean update) {
        pendingUpdate = true;
        session.changeAlpha(drag, alpha, update);
        updateSelectionBounds();
    }

    /**
     * Flips the picture horizontally or vertically through the session and adopts the session's
     * new bounds as the selection rect.
     */
    public void flip(boolean horizontal) {
        pendingUpdate = true;
        if (horizontal) {
            session.flipHorizontal();
        } else {
            session.flipVertical();
        }
        // The session's bounds after the flip are copied back into the selection rect, and the
        // overlay and dirty region follow them.
        final RectF bounds = session.getBounds();
        selection.getRect().set(bounds);
        refreshOverlay(getInflatedRect(selection), (int) rotateHandleOffset);
        updateSelectionBounds();
    }

    /**
     * Invalidates the union of the previous and new rects grown by 1 dp on each side, then keeps
     * the new rect as the next baseline. Moving from (0,0,10,10) to (20,0,30,10) at density 1
     * invalidates (-1,-1,31,11).
     */
    private void updateDirtyRect(int pageNum, RectF rect) {
        // Set the area to be redrawn
        dirtyRect.union(rect);
        dirtyRect.inset(-density, -density);
        ((InkRender) renderView.getRender()).invalidateRegion(pageNum, dirtyRect);
        dirtyRect.set(rect);
        // Records that flushRender must clear the page render later.
        pendingRender = true;
    }

    /**
     * Moves the live selection rect without telling the session. The deltas are negated and
     * divided by zoom to get page units, and the result is clamped so at least the inset stays on
     * the page.
     */
    public void moveSelection(float dx, float dy) {
        // refresh view when moving object.
        if (selection == null || session == null) return;
        pendingUpdate = true;

        final PageTextRange range = selection.getRange();
        final float zoom = renderView.getReadMgrExpand().getZoom();
        final RectF bounds = selection.getRect();
        dx = -dx / zoom;
        dy = -dy / zoom;
        float inset = handleRadius / zoom;
        float pageWidth = range.pageWidth;
        float pageHeight = range.pageHeight;

        // Clamp horizontal within page.
        if (bounds.left + dx > pageWidth - inset) {
            dx = pageWidth - inset - bounds.left;
        } else if (bounds.right + dx < inset) {
            dx = inset - bounds.right;
        }

        // Clamp vertical within page.
        if (bounds.top + dy > pageHeight - inset) {
            dy = pageHeight - inset - bounds.top;
        } else if (bounds.bottom + dy < inset) {
            dy = inset - bounds.bottom;
        }

        bounds.offset(dx, dy);
        renderView.refresh();
    }

    /**
     * Moves the edges tied to the dragged handle in page units, each through its own clamp helper.
     * Any index other than 0-6 is treated as the left-middle handle.
     */
    public void resizeSelection(int handle, float dx, float dy) {
        if (selection == null || session == null) return;
        pendingUpdate = true;
        activeHandle = handle;

        final PageTextRange range = selection.getRange();
        final float zoom = renderView.getReadMgrExpand().getZoom();
        final RectF bounds = selection.getRect();
        dx = -dx / zoom;
        dy = -dy / zoom;
        float inset = handleRadius / zoom;
        float pageWidth = range.pageWidth;
        float pageHeight = range.pageHeight;

        // Clamp the clip frame to prevent it from overflowing the page
        if (handle == 0) {
            clampLeft(bounds, dx, pageWidth, inset);
            clampTop(bounds, dy, pageHeight, inset);
        } else if (handle == 1) {
            clampTop(bounds, dy, pageHeight, inset);
        } else if (handle == 2) {
            clampTop(bounds, dy, pageHeight, inset);
            clampRight(bounds, dx, inset);
        } else if (handle == 3) {
            clampRight(bounds, dx, inset);
        } else if (handle == 4) {
            clampRight(bounds, dx, inset);
            clampBottom(bounds, dy, inset);
        } else if (handle == 5) {
            clampBottom(bounds, dy, inset);
        } else if (handle == 6) {
            clampBottom(bounds, dy, inset);
            clampLeft(bounds, dx, pageWidth, inset);
        } else {
            clampLeft(bounds, dx, pageWidth, inset);
        }

        renderView.refresh();
    }

    /**
     * Only limits how far left can move right: left stays at least r before right and at most
     * pageWidth minus r.
     */
    private void clampLeft(RectF bounds, float dx, float pageWidth, float handleRadius) {
        float limit = Math.min(bounds.right - handleRadius, pageWidth - handleRadius);
        if (bounds.left + dx > limit) {
            dx = limit - bounds.left;
        }
        bounds.left += dx;
    }

    /**
     * Only limits how far bottom can move up: bottom stays at least r below top and at least r
     * from the page's top.
     */
    private void clampBottom(RectF bounds, float dy, float handleRadius) {
        // Bottom must be below top and within the page.
        float bottom = Math.max(bounds.top + handleRadius, handleRadius);
        if (bounds.bottom + dy < bottom) {
            dy = bottom - bounds.bottom;
        }
        bounds.bottom += dy;
    }

    /**
     * Repaints after a command state is applied, and the action must be a PictureCommand. The
     * selection is dropped. The before bounds and the result bounds, or the before bounds again
     * when there is no result, are invalidated on the command's page.
     */
    public void restoreState(UndoableAction action) {
        final PictureCommand state = (PictureCommand) action;
        final int pageNumber = state.getObjectInfo().getPageIndex();

        // Restore the screen, update the selection border
        final RectF before = state.getBounds();
        dirtyRect.set(before);
        RectF afterState = state.getResultBounds();

        if (afterState == null) {
            afterState = before;
        }

        // clearSelection leaves dirtyRect alone, so the union in updateDirtyRect still includes
        // the before bounds. clearSelection does flush pending renders, and updateDirtyRect then
        // marks one pending again.
        clearSelection();
        updateDirtyRect(pageNumber, afterState);
    }

    @Override
    public void onRenderFinish(AbstractRenderer renderer) {
    }
}
