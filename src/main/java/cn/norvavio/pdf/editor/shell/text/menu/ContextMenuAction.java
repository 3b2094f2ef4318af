/*
 * Base for the text editor's floating context menus. It finds the live text-edit session through
 * the EditorManager singleton and the TEXT_EDITOR overlay, and each subclass supplies its own menu
 * items and executeAction. onMenuAction passes an item id on only when a session exists.
 * getEditorBounds places the menu against the session's text box and the touch point last given to
 * setLastPoint. getClipboardText lets subclasses decide whether to offer paste.
 */
package cn.norvavio.pdf.editor.shell.text.menu;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.pdf.editor.editores.appes.AnnotationMenuBase;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.shell.text.TextEditorOverlay;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;

public abstract class ContextMenuAction extends AnnotationMenuBase {

    /**
     * Touch point from setLastPoint, reported as the menu offset; both stay 0 until it is first
     * called.
     */
    private float lastX,lastY;

    ContextMenuAction(PDFRenderView view) {
        super(view);
    }

    /**
     * Copies the box's view-space bounds into rect, truncating each edge toward zero (10.7 becomes
     * 10), and copies the touch point into offset. With no session it returns false and leaves
     * both untouched.
     */
    @Override
    public boolean getEditorBounds(Point offset, Rect rect) {
        TextEditController controller = getTextEditor();

        if (controller == null) {
            return false;
        }

        RectF rectF = controller.getTextBox().getViewQuad().getBounds();

        rect.set((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
        offset.set((int)lastX,(int)lastY);
        return true;
    }

    /**
     * Subclasses never see a null controller, because the id is dropped here when there is no
     * session.
     */
    @Override
    public void onMenuAction(int id) {
        TextEditController controller = getTextEditor();

        if (controller == null) {
            return;
        }

        executeAction(id,controller);
    }

    protected abstract void executeAction(int id, TextEditController controller);

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean checkShowing() {
        return super.checkShowing();
    }

    /**
     * Returns "" when there is no clipboard service or primary clip, or when the clip is not
     * declared text/plain. Otherwise only item 0 is coerced to text, and a SecurityException while
     * reading also yields "".
     */
    protected String getClipboardText(){
        Context context = renderView.getContext();
        ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

        String pasteText = "";

        if (clip == null || !clip.hasPrimaryClip() ||
                clip.getPrimaryClipDescription() == null ||
                !clip.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            return "";
        }

        try {
            ClipData data = clip.getPrimaryClip();

            if (data != null && data.getItemCount() != 0) {
                ClipData.Item item = data.getItemAt(0);
                CharSequence charSequence = item.coerceToText(context);
                if (charSequence != null) {
                    pasteText = charSequence.toString();
                }

            }
        }catch (SecurityException e){
            e.printStackTrace();
        }
        return pasteText;
    }

    protected TextEditController getTextEditor(){

        if (EditorManager.getInstance().getEditor() == null) {
            return null;
        }

        if (EditorManager.getInstance().getEditor().getRenderView() == null) {
            return null;
        }

        // Uses the editor registered with EditorManager, not this menu's renderView, and casts
        // whatever overlay is registered for TEXT_EDITOR.
        TextEditorOverlay overlay = (TextEditorOverlay) EditorManager.getInstance().getEditor().getRenderView().getRender().getOverlay(ReaderMode.TEXT_EDITOR);
        if (overlay == null) {
            return null;
        }

        return overlay.getSession();
    }

    public void setLastPoint(float x,float y){
        lastX = x;
        lastY = y;
    }


}
