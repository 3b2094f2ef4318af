/*
 * Offers copy and text-markup actions for the current text selection. buildMenu adds copy and,
 * outside theme 2, highlight, underline and strike-out icons. onMenuItemClick hands each choice to
 * the session's permission checker with a PasswordConfirm action whose onConfirm calls back into
 * this menu. Markup actions create an annotation from the selection's quad points through
 * addMarkup, rect actions edit the annotation set by showAnnotationMenu, and copy reads text
 * through a range saved before the permission request.
 */
package cn.norvavio.pdf.editor.editores.appes;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextMarkupAnnotation;
import cn.norvavio.moffice.pdf.core.select.TextPosition;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.editores.appes.PermissionChecker;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.select.util.SelectUtils;
import cn.norvavio.pdf.viewer.reader.decor.selection.TextSelection;

public class TextMarkupMenu extends AnnotationMenuBase {

    /**
     * Range captured by saveSelection for copying; it is kept after use and replaced only by the
     * next save that finds a selection.
     */
    private TextPosition selectionStart = null;

    private TextPosition selectionEnd = null;

    /**
     * With no selection in the view, the previously saved range stays.
     */
    private void saveSelection() {
        TextSelection textSelection = renderView.getSelection();
        if (textSelection != null) {
            selectionStart = textSelection.getSelectionStart();
            selectionEnd = textSelection.getSelectionEnd();
        }
    }

    /**
     * Reselects the saved range to read its text, then clears the view's selection, so each call
     * removes the on-screen selection. Returns an empty string when no range was saved.
     */
    final String getSelectedText() {
        if (selectionStart != null && selectionEnd != null) {
            TextSelection textSelection = renderView.getSelection();
            textSelection.selectRange(selectionStart, selectionEnd);
            String result = textSelection.getSelectedText();
            textSelection.clearSelection();
            return result;
        }
        return "";
    }

    public TextMarkupMenu(PDFRenderView renderView) {
        super(renderView);
    }

    /**
     * Markup and rect items request permission through requestPermBit8 and copy through
     * requestPermBit16; the chosen action runs in the checker's confirm callback.
     */
    @Override
    public void onMenuItemClick(int itemId) {
        Context appContext = renderView.getContext();
        PermissionChecker permissionChecker;
        RectF rect = new RectF();
        switch (itemId) {
            case -999:
                permissionChecker = DocumentSession.getInstance().getPermissions();
                permissionChecker.requestPermBit8(appContext, new UnderlineAction(this));
                break;
            case -998:
                permissionChecker = DocumentSession.getInstance().getPermissions();
                permissionChecker.requestPermBit8(appContext, new TopRectAction(this, rect));
                break;
            case -997:
                permissionChecker = DocumentSession.getInstance().getPermissions();
                permissionChecker.requestPermBit8(appContext, new HighlightAction(this));
                break;
            case -996:
                permissionChecker = DocumentSession.getInstance().getPermissions();
                permissionChecker.requestPermBit8(appContext, new ClipRectAction(this, rect));
                break;
            case -995:
                permissionChecker = DocumentSession.getInstance().getPermissions();
                permissionChecker.requestPermBit8(appContext, new StrikeOutAction(this));
                break;
            case -994:
                permissionChecker = DocumentSession.getInstance().getPermissions();
                permissionChecker.requestPermBit8(appContext, new BoxRectAction(this, rect));
                break;
            case android.R.id.copy:
                // The range is saved before the request so CopyTextAction can reselect it through
                // getSelectedText.
                saveSelection();
                permissionChecker = DocumentSession.getInstance().getPermissions();
                permissionChecker.requestPermBit16(appContext, new CopyTextAction(this, appContext));
                break;
            default:
                break;
        }
    }

    /**
     * Annotation the rect actions change; set by showAnnotationMenu and cleared by applyIndex and
     * onDestroy.
     */
    PDFAnnotation annotation;

    /**
     * Stores the annotation before the base class check so that the menu's actions can reach it.
     */
    public boolean showAnnotationMenu(PDFAnnotation annotation) {
        this.annotation = annotation;
        return super.checkShowing();
    }

    @Override
    public void applyIndex(int index) {
        annotation = null;
        super.applyIndex(index);
    }

    @Override
    public void onDestroy() {
        renderView = null;
        annotation = null;
    }

    /**
     * Anchors the menu above the top center of the selection, raised by an offset that depends on
     * orientation and clamped to the view's width and height. With no selection the point is left
     * as it is; true is returned either way.
     */
    @Override
    public boolean calcShowPoint(Point showPoint, Rect showRect) {
        TextSelection textSelection = renderView.getSelection();
        if (textSelection.hasSelection()) {
            RectF rectF = textSelection.getSelectionRect();

            float vOffset = SelectUtils.getMenuOffset(ScreenInfo.isLandscape());
            showRect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);

            float maxX = renderView.getWidth();
            float maxY = renderView.getHeight();

            float px = Math.max(0, showRect.centerX());
            float py = Math.max(0, showRect.top - vOffset);

            px = Math.min(maxX, px);
            py = Math.min(maxY, py);
            showPoint.set((int) px, (int) py);
        }
        return true;
    }

    @Override
    public void buildMenu(ActionMenu.MenuBuilder builder) {
        Context appContext = renderView.getContext();
        if (renderView.getSelection().hasSelection()) {
            builder.addItem(appContext.getString(R.string.public_copy), android.R.id.copy);
            // Markup icons appear only when the reader theme is not 2; copy is offered whenever
            // there is a selection.
            if (ReaderSettings.getInstance().getTheme() != 2) {
                builder.addIconItem(R.drawable.pdf_menu_icon_highlight, -997);
                builder.addIconItem(R.drawable.pdf_menu_icon_underline_nightmode, -999);
                builder.addIconItem(R.drawable.pdf_menu_icon_strikethrough_nightmode, -995);
            }
        }
    }

    /**
     * Reapplies annotation settings for the page of the current selection after a rect change.
     */
    void refreshAnnotation(RectF rect) {
        int pageIndex = renderView.getSelection().getPageIndex();
        applyAnnotationSetting(pageIndex);
    }

    /**
     * Creates a markup annotation on the selection's page covering the selection's quad points,
     * sets its color and saves it, then reapplies settings for that page. The cast expects
     * PDFAnnotation.create to return a TextMarkupAnnotation for the given type.
     */
    void addMarkup(PDFAnnotation.Type type, int color) {
        int pageIndex = renderView.getSelection().getPageIndex();
        TextMarkupAnnotation annotation = (TextMarkupAnnotation) PDFAnnotation.create(pageIndex, type);
        annotation.setQuadPoints(renderView.getSelection().getQuadPoints());
        annotation.setColor(color);
        annotation.save();
        applyAnnotationSetting(pageIndex);
    }
}
