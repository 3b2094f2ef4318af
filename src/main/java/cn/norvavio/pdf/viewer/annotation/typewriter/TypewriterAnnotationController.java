/*
 * Lets the user type free-text typewriter annotations onto a page. A tap outside the current
 * editor creates a FreeTextEditor at that point, and a hit on an annotation opens one from it. The
 * editor draws onto the SketchPadView. Keyboard input arrives through the TextEditor callbacks and
 * goes to that editor, and each change the editor accepts is announced to AnnotationController.
 * Confirm and revert step the document's edit history and repaint. Calls must come in order:
 * setSketchPad, then onSlideParamChanged (loads the font size, registers input), then touches,
 * then onDestroy.
 */
package cn.norvavio.pdf.viewer.annotation.typewriter;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.prefs.PrefsStore;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.SketchPadView;
import cn.norvavio.pdf.viewer.annotation.controller.AbstractAnnotationController;
import cn.norvavio.pdf.viewer.annotation.tool.PagePoint;
import cn.norvavio.pdf.viewer.annotation.freetext.FreeTextEditor;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationInputListener;
import cn.norvavio.pdf.viewer.annotation.core.DefaultEditListener;
import cn.norvavio.pdf.viewer.annotation.core.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationStyle;
import cn.norvavio.pdf.viewer.annotation.markup.SlideParam;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.gesture2.PdfViewHelper;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.PdfTextInputConnection;

import java.lang.ref.WeakReference;
import java.util.Date;

public final class TypewriterAnnotationController extends AbstractAnnotationController implements AnnotationInputListener, PdfTextInputConnection.TextEditor {
    /**
     * Font size for new text. onSlideParamChanged loads it from preferences (default 20), size
     * style events update it, and onDestroy saves it back.
     */
    private float fontSize;
    private AnnotationInputListener.Registration inputListener;
    /**
     * Time in milliseconds of the last accepted tap; taps within 300 ms of it are dropped.
     */
    private long lastTapTime;
    /**
     * Delivers delayed long presses; onTouchEnd and onScroll cancel pending messages.
     */
    private LongPressHandler longPressHandler;
    /**
     * Color for new text, from the slide parameters or a color style event.
     */
    private int textColor;
    /**
     * Returned by onInterceptTouch. It is false from the moment the editor consumes a long press
     * until the touch ends.
     */
    private boolean touchEnabled;
    /**
     * The active editor or null. Methods check it for null, and it is disposed through
     * releaseEditor before a new one replaces it.
     */
    private FreeTextEditor writerController;
    /**
     * Must be set through setSketchPad first, because most methods use it without a null check.
     */
    private SketchPadView sketchPad;
    private EditorSessionFacade editorSession;

    /**
     * Holds its controller weakly, so a queued long-press message does not keep the controller
     * reachable; the message is ignored once the controller is gone.
     */
    private static class LongPressHandler extends Handler {
        private WeakReference<TypewriterAnnotationController> owner;

        LongPressHandler(TypewriterAnnotationController controller) {
            this.owner = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (owner.get() != null) {
                owner.get().handleLongPress((MotionEvent) msg.obj);
            }
        }
    }

    /**
     * Passes id 5 to the base; touches are claimed from the start until a long press turns that
     * off.
     */
    public TypewriterAnnotationController() {
        super(5);
        inputListener = null;
        touchEnabled = true;
        longPressHandler = new LongPressHandler(this);
        editorSession = new EditorSessionFacade();
    }

    /**
     * Accepts a missing editor and always leaves the field null.
     */
    private void releaseEditor() {
        if (writerController != null) {
            writerController.dispose();
        }
        writerController = null;
    }

    /**
     * Tells the annotation controller that this tool changed the document; called after each edit
     * the editor reports as applied.
     */
    private void registerWithManager() {
        AnnotationController.getInstance().notifyModified(this);
    }

    @Override
    public SlideParam buildSlideParam(PDFAnnotation ac) {
        SlideParam param = new SlideParam();
        if (writerController != null) {
            param.color = writerController.getColor();
            param.fontSize = writerController.getFontSize();
        }
        return param;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent e) {
        return touchEnabled;
    }

    /**
     * Cursor position in the editor's text, or -1 with no editor.
     */
    @Override
    public int getComposingStart() {
        if (writerController != null) {
            return writerController.getCursorPosition();
        }
        return -1;
    }

    /**
     * Falls back to 20 with no editor, the same value used as the preference default.
     */
    public float getFontSize() {
        if (writerController == null) {
            return 20.0f;
        }
        return writerController.getFontSize();
    }

    /**
     * Undoes the setup done in onSlideParamChanged: saves the font size, unregisters input,
     * disposes the editor, repaints and turns zooming back on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED. inputListener must be set here, which happens in
        // onSlideParamChanged.
        AnnotationController.getInstance().getPdfReader().setRequestedOrientation(-1);
        new PrefsStore(annotationManager.getPdfReader()).putFloat("annotation_writer_font_size", fontSize);
        inputListener.unregister();
        releaseEditor();
        sketchPad.invalidate();
        AnnotationController.getInstance().getRenderView().getGestureDispatch().getZoomHandler().setEnabled(true);
    }

    @Override
    public void onReset() {
    }

    /**
     * Drops the editor and hides the keyboard when PdfViewHelper finds no item for the editor's
     * page in the render view.
     */
    @Override
    public void onTapAt(float x, float y) {
        if (writerController != null) {
            sketchPad.invalidate();
            int pageIndex = writerController.getPageIndex();
            PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
            if (PdfViewHelper.getItemAt(renderView, pageIndex) == null) {
                SoftKeyboardUtil.hideSoftInput(sketchPad);
                releaseEditor();
            }
        }
    }

    /**
     * Undoes through the facade, then repaints the editor's page, the render and the sketch pad;
     * always returns null.
     */
    @Override
    public AnnotationResult onConfirm() {
        editorSession.commitEdit();
        if (writerController != null) {
            DocumentSession.getInstance().getDocument().refreshPage(writerController.getPageIndex());
        }
        AnnotationUtil.refreshRender();
        sketchPad.postInvalidate();
        return null;
    }

    /**
     * Null with no editor.
     */
    @Override
    public String getTextAfter() {
        if (writerController != null) {
            return writerController.getTextAfterCursor();
        }
        return null;
    }

    /**
     * Same as onConfirm but calls redo; always returns null.
     */
    @Override
    public AnnotationResult onRevert() {
        editorSession.cancelEdit();
        if (writerController != null) {
            DocumentSession.getInstance().getDocument().refreshPage(writerController.getPageIndex());
        }
        AnnotationUtil.refreshRender();
        sketchPad.postInvalidate();
        return null;
    }

    /**
     * Runs on the handler once the 600 ms delay has passed. If the editor takes the long press,
     * interception stays off until the touch ends.
     */
    private void handleLongPress(MotionEvent e) {
        if (writerController != null && writerController.onLongPress(e)) {
            touchEnabled = false;
        }
        sketchPad.invalidate();
    }

    /**
     * Zero or negative lengths are ignored.
     */
    @Override
    public void deleteAfter(int length) {
        if (writerController != null && length > 0) {
            writerController.deleteAfter(length);
            registerWithManager();
        }
    }

    @Override
    public void deleteBefore(int length) {
        // Ignored when the editor is empty or the length is not positive.
        if (writerController != null && !writerController.isEmpty() && length > 0) {
            writerController.deleteChars(length);
            registerWithManager();
        }
    }

    /**
     * Only repaints the pad; zooming itself stays off while this tool is set up.
     */
    @Override
    public void onScaleBy(float zoomIn, float zoomOut, float focalX, float focalY) {
        sketchPad.invalidate();
    }

    /**
     * Grows the editor's dirty rect, then invalidates its view.
     */
    @Override
    public void flush() {
        if (writerController != null) {
            writerController.expandDirtyRect();
            writerController.invalidateView();
        }
    }

    /**
     * The editor is drawn after, and so on top of, whatever the base draws.
     */
    @Override
    public void onDraw(Canvas canvas, RectF bounds) {
        super.onDraw(canvas, bounds);
        if (writerController != null) {
            writerController.draw(canvas);
        }
    }

    /**
     * Makes a new editor at the tap point. If createAt returns null, nothing else happens and
     * writerController stays null.
     */
    private void createTypewriterAnnotation(float x, float y) {
        // Set when the tap lands on an existing typewriter annotation
        boolean inserted = true;
        PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
        PDFPage.HitResult result = PagePoint.hitTest(renderView, x, y);
        if (result == null || result.type != PDFAnnotation.Type.FreeTextTypewriter) {
            inserted = false;
        }
        writerController = FreeTextEditor.createAt(x, y);
        if (writerController != null) {
            writerController.scrollIntoView();
            writerController.setPainterState(0);
            writerController.setView(sketchPad);
            writerController.setState(2);
            // Only text that does not land on a typewriter annotation gets the stored size, color
            // and Arial; an existing annotation keeps its own style.
            if (!inserted) {
                writerController.restoreStyle(fontSize, textColor, "Arial");
            }
            PDFAnnotation annotation = writerController.getFreeTextAnnotation();
            // The author and modified date are stamped only when the editor exposes an annotation.
            if (annotation != null) {
                annotation.setAuthor(DocumentSession.getInstance().getDocument().getAuthor());
                annotation.setModifiedDate(new Date(System.currentTimeMillis()));
            }
            SoftKeyboardUtil.showSoftInput(sketchPad);
            DocumentSession.getInstance().getDocument().setEditingPage(writerController.getPageIndex());
        }
    }

    /**
     * The long press is deferred: the event is queued for 600 ms and dropped if onTouchEnd or
     * onScroll runs first.
     */
    @Override
    public boolean onLongPress(MotionEvent e) {
        Message msg = longPressHandler.obtainMessage();
        msg.obj = e;
        msg.what = 0;
        longPressHandler.sendMessageDelayed(msg, 600);
        return true;
    }

    /**
     * Double-tap guard. lastTapTime moves only on accepted taps, so with taps at 1000, 1250 and
     * 1310 ms the second is dropped and the third is accepted, being 310 ms after the first. A tap
     * outside the editor, or with none, replaces it with a new editor and resets other
     * annotations. A tap inside passes the point to the editor and shows the keyboard.
     */
    @Override
    public boolean onTap(MotionEvent e) {
        if (System.currentTimeMillis() - lastTapTime < 300) {
            return true;
        }
        lastTapTime = System.currentTimeMillis();
        if (writerController == null || !writerController.containsPoint(e.getX(), e.getY())) {
            releaseEditor();
            createTypewriterAnnotation(e.getX(), e.getY());
            AnnotationController.getInstance().resetAnnotations();
        } else {
            writerController.onTapAt(e.getX(), e.getY());
            SoftKeyboardUtil.showSoftInput(sketchPad);
        }
        sketchPad.invalidate();
        return true;
    }

    /**
     * Opens an editor on the hit annotation, saves its font size as the preference and toggles the
     * keyboard. It then taps just inside the bottom-right corner of the selection's view bounds,
     * inset by scale × density + 2, for example 1.5 × 2 + 2 = 5 px. It returns true even when no
     * editor could be made.
     */
    @Override
    public boolean onHitSelected(PDFPage.HitResult result, boolean fromTap) {
        releaseEditor();
        writerController = FreeTextEditor.createFromAnnotation((PDFAnnotation) result.payload);
        if (writerController != null) {
            writerController.setState(2);
            writerController.setView(sketchPad);
            SlideParam param = new SlideParam();
            param.color = writerController.getColor();
            new PrefsStore(annotationManager.getPdfReader()).putFloat("annotation_writer_font_size", writerController.getFontSize());
            SoftKeyboardUtil.toggleSoftInput2(sketchPad);
            writerController.setPainterState(0);
            RectF bound = writerController.getSelection().getViewMatrix().bounds();
            float offset = 1.0f * AnnotationController.getInstance().getRenderView().getReadMgr().getScale() * ScreenInfo.getDensity() + 2.0f;
            writerController.onTapAt(bound.right - offset, bound.bottom - offset);
        }
        return true;
    }

    /**
     * Cancels any pending long press and turns interception back on. The editor only sees the up
     * while it is dragging or a handle is touched.
     */
    @Override
    public boolean onTouchEnd(MotionEvent e) {
        longPressHandler.removeCallbacksAndMessages(null);
        touchEnabled = true;
        if (writerController == null || (!writerController.isDragging() && !writerController.isHandleTouched())) {
            return true;
        }
        if (writerController.onTouchUp(e)) {
            registerWithManager();
        }
        // The event is rewritten to ACTION_CANCEL, so anything handling it after this sees a
        // cancel.
        e.setAction(3);
        return true;
    }

    /**
     * Id 4 sets the color for new text and for the editor. The manager is notified only when the
     * editor accepts the color and an edit is in progress, and the color is logged in hex either
     * way. Id 6 steps the editor's font size by 2, down when bold is set and up otherwise, so 20
     * becomes 18 or 22; fontSize follows only when the editor accepts the new size. Other ids are
     * ignored.
     */
    @Override
    public void onStyleChanged(AnnotationStyle result) {
        switch (result.id) {
            case 4:
                textColor = result.color;
                if (writerController != null && writerController.setColor(result.color) && editorSession.isEditing()) {
                    registerWithManager();
                }
                ShareLogger.log("reading", "annotator", ShareLogger.format(R.string.als_annotation_format, new Object[]{getContext().getResources().getString(R.string.als_annotation_typewriter), Integer.toHexString(result.color)}));
                return;
            case 6:
                if (writerController != null) {
                    float newSize = writerController.getFontSize() + (result.bold ? -2.0f : 2.0f);
                    if (writerController.setFontSize(newSize)) {
                        fontSize = writerController.getFontSize();
                        if (editorSession.isEditing()) {
                            registerWithManager();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
        }
    }

    /**
     * Cancels any pending long press, then returns the editor's own result, or false with no
     * editor.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        longPressHandler.removeCallbacksAndMessages(null);
        if (writerController == null || !writerController.onScroll(e1, e2, distanceX, distanceY)) {
            return false;
        }
        return true;
    }

    /**
     * Loads the saved font size (20 if there is none), takes the color from the parameters,
     * registers the input listener, repaints and turns zooming off until onDestroy.
     */
    @Override
    public void onSlideParamChanged(SlideParam param) {
        super.onSlideParamChanged(param);
        fontSize = (Float) new PrefsStore(annotationManager.getPdfReader()).getValue("annotation_writer_font_size", Float.valueOf(20.0f));
        textColor = param.color;
        // One registration serves every reader mode.
        inputListener = new DefaultEditListener(this);
        inputListener.register();
        sketchPad.invalidate();
        AnnotationController.getInstance().getRenderView().getGestureDispatch().getZoomHandler().setEnabled(false);
    }

    /**
     * Replaces length characters starting at firstOffset with inputText; the manager is notified
     * only when the editor reports a change.
     */
    @Override
    public void replaceText(int firstOffset, int length, String inputText) {
        if (writerController != null && writerController.replaceRange(firstOffset, length, inputText)) {
            registerWithManager();
        }
    }

    /**
     * Inserts the composing text; the manager is notified only when the editor reports a change.
     */
    @Override
    public void setComposingText2(String inputText) {
        if (writerController != null && writerController.insertText(inputText)) {
            registerWithManager();
        }
    }

    /**
     * The value passed in is applied as the editor's text alignment.
     */
    @Override
    public void setSelection2(int style) {
        if (writerController != null) {
            writerController.setAlignment(style);
        }
    }

    /**
     * Passes the range to the editor as its new selection.
     */
    @Override
    public void setComposingRegion2(int start, int end) {
        if (writerController != null) {
            writerController.onSelectionChanged(start, end);
        }
    }

    @Override
    public String getTextBefore() {
        if (writerController != null) {
            return writerController.getTextBeforeCursor();
        }
        return null;
    }

    /**
     * Also switches the pad to software rendering. This must run before onSlideParamChanged, onTap
     * and onDestroy, which use the pad unchecked.
     */
    public void setSketchPad(SketchPadView sketchPadView) {
        this.sketchPad = sketchPadView;
        sketchPad.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
