/*
 * Context menu for a whole text box that is not in text selection: edit, style, delete, copy, font
 * size up and down, and turning alignment off when it is on. Edit puts the box into editing with
 * the cursor just inside its bottom-right corner, raises the soft keyboard, and works in the box's
 * unrotated frame when the box is rotated. Font size changes go through setFontSize, which also
 * has the TextEditorFragment resync line spacing. They leave the menu open, so the size can be
 * stepped repeatedly.
 */
package cn.norvavio.pdf.editor.shell.text.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Matrix;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.editores.appes.EditMenuContainer;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.shell.text.TextEditorFragment;
import cn.norvavio.pdf.editor.shell.text.TextEditorManager;
import cn.norvavio.pdf.editor.shell.text.TextEditorOverlay;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.util.SoftKeyboardUtil;
import cn.norvavio.pdf.viewer.gesture2.Quad;
import cn.norvavio.pdf.editor.shell.text.selection.TextEditController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;

public class EditMenuAction extends ContextMenuAction {
    /**
     * Created on the first edit of a rotated box and reused afterwards; it is reset before each
     * use, so nothing carries over between calls.
     */
    private Matrix rotationMatrix;

    EditMenuAction(PDFRenderView view) {
        super(view);
    }

    /**
     * Looks up the hosted TextEditorFragment and returns quietly when there is none.
     */
    private void showStyleDialog(){
        TextEditorFragment fragment = EditorManager.getInstance().getEditor().getFragmentHost().
                findFragment(TextEditorFragment.class);
        if (fragment == null) return;
        fragment.unregisterLayoutListener();



    }

    @Override
    public void addMenuItems(EditMenuContainer.MenuItemBuilder presenter) {
        Context context = renderView.getContext();
        presenter.addItem(context.getResources().getString(R.string.public_edit), -961);
        presenter.addItem(context.getResources().getString(R.string.public_style), -962);
        presenter.addItem(context.getResources().getString(R.string.public_delete), -969);
        presenter.addItem(context.getResources().getString(R.string.public_copy), -970);
        presenter.addItem(context.getResources().getString(R.string.pdf_font_increase), -966);
        presenter.addItem(context.getResources().getString(R.string.pdf_font_decrease), -965);
        // The alignment item appears only when a session exists and reports alignment enabled.
        TextEditController controller = getTextEditor();
        if (controller != null && controller.isAlignEnabled()) {
            presenter.addItem(context.getResources().getString(R.string.pdf_text_align_disable), -963);
        }
    }

    @Override
    public void executeAction(int buttonId, TextEditController controller) {
        // Only the font-size cases skip dismissPresenter. Edit dismisses the menu before
        // alignToTouch enters editing and shows the keyboard.
        switch (buttonId){
            case -961:
                dismissPresenter();
                alignToTouch(controller);
                ShareTracker.getInstance().trackEntryEvent(101);
                break;
            case -962:
                showStyleDialog();
                dismissPresenter();
                ShareTracker.getInstance().trackEvent(116);
                break;
            case -969:
                deleteSelection(controller);
                dismissPresenter();
                ShareTracker.getInstance().trackEvent(106);
                break;
            case -970:
                copySelection(controller);
                dismissPresenter();
                ShareTracker.getInstance().trackEvent(107);
                break;
            case -966:
                increaseFontSize(controller);
                ShareTracker.getInstance().trackEvent(108);
                break;
            case -965:
                decreaseFontSize(controller);
                ShareTracker.getInstance().trackEvent(109);
                break;
            case -963:
                dismissPresenter();
                controller.setAlignEnabled(false);
                ShareTracker.getInstance().trackEvent(115);
                break;
        }

    }

    private void deleteSelection(TextEditController controller){
        // Deletes the box content and commits while the session is still held, then releases the
        // session from the TEXT_EDITOR overlay.
        controller.delete();
        controller.commit();

        TextEditorOverlay overlay = (TextEditorOverlay)EditorManager.getInstance().getEditor().getRenderView().getRender().getOverlay(ReaderMode.TEXT_EDITOR);
        overlay.releaseSession();
    }

    private void copySelection(TextEditController controller) {
        // Selecting all reads the box's full text, and clearing afterwards leaves the box with no
        // selection. Without a clipboard service nothing is copied.
        controller.selectAll();
        String text = controller.getSelectedText();
        controller.clearSelection();

        Context context = renderView.getContext();
        ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("PDF EDITOR",text);
        if (clip != null) {
            clip.setPrimaryClip(data);
        }
    }

    private void alignToTouch(TextEditController controller){
        // State 2 is set first, and editing is prepared only when TextEditorManager is not already
        // active.
        controller.setState(2);
        if (!TextEditorManager.getInstance().isActive()) {
            controller.prepareEditing();
        }
        // The inset from the corner grows with zoom: at scale 1.5 the offset is 2 + 1.5 = 3.5,
        // which is subtracted from both coordinates of the page-space corner.
        float offset = 2 + 1.0f * renderView.getScrollMgr().getScale();
        Quad quad =  controller.getTextBox().getPageQuad();
        float destX,destY;
        // For an unrotated box the inset is subtracted straight from the corner's x and y.
        if (quad.isAxisAligned()) {
            destX = quad.bottomRight.x - offset;
            destY = quad.bottomRight.y - offset;
        }else {
           if (rotationMatrix == null) rotationMatrix = new Matrix();

           // Shift the corner in the box's unrotated frame, then map it back.
           rotationMatrix.reset();
           rotationMatrix.postTranslate(-quad.getPivotX(),-quad.getPivotY());
           rotationMatrix.postRotate(-quad.getRotation());

           float[] pos = new float[]{quad.bottomRight.x,quad.bottomRight.y};

           rotationMatrix.mapPoints(pos);
           pos[0] = pos[0] - offset;
           pos[1] = pos[1] - offset;

            // This is the inverse of the first transform: it rotates back by the box angle, then
            // translates the pivot back, in the reverse order.
            rotationMatrix.reset();
            rotationMatrix.postRotate(quad.getRotation());
            rotationMatrix.postTranslate(quad.getPivotX(),quad.getPivotY());
            rotationMatrix.mapPoints(pos);

            destX = pos[0];
            destY = pos[1];
        }

        controller.setCursorPosition(destX,destY);
        controller.setEditing(true);

        SoftKeyboardUtil.showSoftKeyboard(renderView);

    }

    private void increaseFontSize(TextEditController controller) {
        // Steps up by 2 only below 74, so 72 becomes 74 and 73 becomes 75, while 74 or more is
        // left alone.
        float size = controller.getFontSize();
        if (size < 74){
            size += 2;
            setFontSize(controller, size);
        }

    }

    private void decreaseFontSize(TextEditController controller) {
        // Steps down by 2 only above 8, so 10 becomes 8 and 9 becomes 7, while 8 or less is left
        // alone.
        float size = controller.getFontSize();
        if (size > 8){
            size -= 2;
            setFontSize(controller, size);
        }


    }

    private void setFontSize(TextEditController controller, float size) {
        // The controller gets the size first. Line spacing is then synced through the fragment,
        // and this step is skipped when no TextEditorFragment is hosted.
        controller.setFontSize(size);
        TextEditorFragment fragment = EditorManager.getInstance().getEditor().getFragmentHost().
                findFragment(TextEditorFragment.class);
        if (fragment == null) return;
        fragment.syncLineSpacing(controller);
    }
}
