/*
 * Floating menu for a selected picture in the PDF view. setSelection maps the selection into view
 * coordinates, and getPopupPosition places the popup above those bounds, clamped to the draw
 * window. fillMenuItems builds either a single edit text item, when no picture editor layer
 * exists, or the full icon row, which it caches. onMenuItemClick logs an analytics event and
 * forwards image actions to the ImageEditCallback; the alpha item swaps in a slider panel, and its
 * back item restores the cached row. setMenuContainer must run before the alpha panel or back item
 * can show anything, and setSelection must run before startEditing.
 */
package cn.norvavio.pdf.editor.shell.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.editores.appes.AnnotationMenuBase;
import cn.norvavio.pdf.editor.editores.appes.EditMenuContainer;
import cn.norvavio.pdf.editor.editores.appes.EditMenuContainer.MenuItemBuilder;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.viewer.manager.ViewerManager;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowController;
import cn.norvavio.pdf.viewer.reader.controller.select.SelectionInfo;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;
import pdfs.apps.base.DebugFlags;
import pdfs.apps.base.log.Logger;

public class PictureMenu extends AnnotationMenuBase {
    private static final boolean DEBUG = DebugFlags.DEBUG;

    /**
     * Set through setMenuContainer; showAlphaPanel returns early while it is null, and the back
     * item shows its items through it.
     */
    private EditMenuContainer menu;

    private RectF bounds;

    /**
     * Holds the icon builder from the last full fillMenuItems call, so the alpha panel's back item
     * can return to it; it stays null while only the edit text item has been built.
     */
    private MenuItemBuilder cachedItems = null;

    private static final int MENU_ITEM_EDIT_IMAGE = -960;
    private static final int MENU_ITEM_REPLACE_IMAGE = -959;
    private static final int MENU_ITEM_ROTATE_IMAGE = -956;
    private static final int MENU_ITEM_REVERSE_H = -953;
    private static final int MENU_ITEM_REVERSE_V = -952;
    private static final int MENU_ITEM_IMAGE_ALPHA = -957;
    private static final int MENU_ITEM_LAYER_TOP = -955;
    private static final int MENU_ITEM_LAYER_BOTTOM = -954;
    private static final int MENU_ITEM_IMAGE_BACK = -951;
    private static final int MENU_ITEM_IMAGE_DELETE = -958;

    /**
     * Builder for the alpha panel, created on first use and cleared each time the panel opens.
     */
    private MenuItemBuilder alphaItems = null;

    public static class ImageEditCallback {
        protected void changeAlpha(boolean closing, int alpha, boolean remember) {
            throw null;
        }

        protected void rotate(int rotation) {
            throw null;
        }

        protected void delete() {
            throw null;
        }

        protected void flip(boolean horizontal) {
            throw null;
        }

        protected void replaceImage() {
            throw null;
        }

        protected void moveUp() {
            throw null;
        }

        protected void moveDown() {
            throw null;
        }

        protected int getAlpha() {
            throw null;
        }
    }

    ImageEditCallback callback;
    private SelectionInfo selection;
    /**
     * Vertical lift in pixels applied to the top of the popup's anchor, set by applyInkWidth.
     */
    private int offset;

    public PictureMenu(PDFRenderView renderView) {
        super(renderView);
    }

    @Override
    public boolean getPopupPosition(Point dest, Rect reusedRect) {
        // With no bounds, false is returned and dest is left untouched.
        if (null != bounds) {
            bounds.round(reusedRect);
            // The anchor keeps the picture's left, right and bottom but raises its top by offset;
            // e.g. a top of 200 with an offset of 30 gives an anchor top of 170, so the popup sits
            // higher.
            reusedRect.set((int) bounds.left, (int) bounds.top - offset,
                    (int) bounds.right, (int) bounds.bottom);
            this.computePopupPosition(dest, reusedRect);
            return true;
        }
        return false;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public void setSelection(SelectionInfo selection) {
        // The selection rect is in page space; toViewRect maps it, using the page index, into the
        // view coordinates used for popup placement, and the selection is kept for startEditing.
        int mPageIndex = selection.getPosition().pageIndex;
        RectF pageBounds = selection.getRect();
        RectF viewBounds = renderView.getReadMgrExpand().toViewRect(mPageIndex, pageBounds);
        setBounds(viewBounds);
        this.selection = selection;
    }

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public void setMenuContainer(EditMenuContainer container) {
        menu = container;
    }

    @Override
    public void onMenuItemClick(int menuId) {
        int percent;
        // Every action except edit, back and the default case logs an analytics event first; image
        // actions then reach the callback only if one is set, and do nothing without it.
        switch (menuId) {
            case MENU_ITEM_EDIT_IMAGE:
                openDialog();
                break;
            case MENU_ITEM_REPLACE_IMAGE:
                ShareTracker.getInstance().logEvent(157);
                if (callback != null)
                    callback.replaceImage();
                break;
            case MENU_ITEM_ROTATE_IMAGE:
                ShareTracker.getInstance().logEvent(158);
                if (callback != null)
                    callback.rotate(-90);
                break;
            case MENU_ITEM_REVERSE_H:
                ShareTracker.getInstance().logEvent(159);
                if (callback != null)
                    callback.flip(true);
                break;
            case MENU_ITEM_REVERSE_V:
                ShareTracker.getInstance().logEvent(159);
                if (callback != null)
                    callback.flip(false);
                break;
            case MENU_ITEM_IMAGE_ALPHA:
                ShareTracker.getInstance().logEvent(160);
                // With no callback the panel opens at 0 percent.
                percent = getAlpha();
                showAlphaPanel(percent);
                break;
            case MENU_ITEM_LAYER_TOP:
                ShareTracker.getInstance().logEvent(161);
                if (callback != null)
                    callback.moveUp();
                break;
            case MENU_ITEM_LAYER_BOTTOM:
                ShareTracker.getInstance().logEvent(162);
                if (callback != null)
                    callback.moveDown();
                break;
            case MENU_ITEM_IMAGE_BACK:
                removeCachedItems();
                break;
            case MENU_ITEM_IMAGE_DELETE:
                ShareTracker.getInstance().logEvent(163);
                if (callback != null)
                    callback.delete();
                break;
            default:
                break;
        }
    }


    @Override
    public void fillMenuItems(MenuItemBuilder builder) {
        Context context = renderView.getContext();
        // Without the picture editor layer only one text item is offered, which leads to
        // openDialog; the icon row appears once that layer exists.
        if (getPictureEditor() == null) {
            builder.addText(context.getString(R.string.pdf_edit_image),
                    MENU_ITEM_EDIT_IMAGE);
            return;
        }

        builder.addIcon(R.drawable.pdf_edit_img_replace, MENU_ITEM_REPLACE_IMAGE);
        builder.addIcon(R.drawable.pdf_edit_img_rotate, MENU_ITEM_ROTATE_IMAGE);
        builder.addIcon(R.drawable.pdf_edit_img_reverser_h, MENU_ITEM_REVERSE_H);
        builder.addIcon(R.drawable.pdf_edit_img_alpha, MENU_ITEM_IMAGE_ALPHA);
        builder.addIcon(R.drawable.pdf_edit_img_layer_top, MENU_ITEM_LAYER_TOP);
        builder.addIcon(R.drawable.pdf_edit_img_layer_bottom, MENU_ITEM_LAYER_BOTTOM);
        builder.addIcon(R.drawable.public_delete_icon, MENU_ITEM_IMAGE_DELETE,
                R.color.white);
        // Kept so MENU_ITEM_IMAGE_BACK can bring this row back after the alpha panel replaces it.
        this.cachedItems = builder;
    }

    /**
     * Compute the position where the popup window should appear.
     *
     * @param dest   Point to save the position, clamped to the draw window
     * @param bounds Object position that related to view that draw on.
     */
    private void computePopupPosition(Point dest, Rect bounds) {
        RectF viewBounds = DrawWindowController.getInstance().getWindowRect();
        // The margin is 8.5 dp in pixels; at density 2 it is 17, so an anchor top of 100 places
        // the popup at y 83.
        float margin = 17 * ScreenInfo.getDensity() / 2;
        float maxX = viewBounds.width();
        float maxY = viewBounds.height();

        // Both coordinates are clamped into the draw window's width and height: a top of 10 gives
        // -7, which becomes 0, and a centre past the width is pulled back to the width.
        float originX = Math.max(0, bounds.centerX());
        float originY = Math.max(0, bounds.top - margin);
        originX = Math.min(maxX, originX);
        originY = Math.min(maxY, originY);

        dest.set((int) originX, (int) originY);
    }

    /**
     * The picture layer calls this when it draws again: a shown menu is placed again at the
     * bounds, and hidden once there are none.
     */
    public void invalidate() {
        if (bounds == null) {
            dismissPresenter();
        } else {
            refresh();
        }
    }

    /**
     * Shows the menu at the bounds set last.
     */
    public void display() {
        applyIndex(0);
    }

    public void setCallback(ImageEditCallback callback) {
        this.callback = callback;
    }

    /**
     * Show panel to change image alpha.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showAlphaPanel(int percent) {
        if (alphaItems == null)
            alphaItems = new MenuItemBuilder();
        if (menu == null)
            return;
        Context context = renderView.getContext();
        View alphaView = View.inflate(context,
                R.layout.pdf_picture_editor_alpha_layout, null);
        SeekBar alphaSeek = (SeekBar) alphaView.findViewById(R.id.seek_alpha);
        final TextView alpha = (TextView) alphaView.findViewById(R.id.tv_tip);
        // The label is set directly, and the listener is attached before setProgress, so the
        // SeekBar may report the initial value to it when that differs from the bar's current
        // progress.
        alpha.setText(String.format("%d%%", percent));
        alphaSeek.setOnSeekBarChangeListener(new AlphaSeekListener(this, alpha));
        alphaSeek.setProgress(percent);
        alphaSeek.setOnTouchListener(new AlphaTouchListener(this));
        alphaSeek.requestFocus();
        // The panel is a back icon followed by the slider view, and it replaces the menu's items
        // until back restores cachedItems.
        alphaItems.clear();
        alphaItems.addIcon(R.drawable.public_back, MENU_ITEM_IMAGE_BACK, R.color.white);
        alphaItems.addView(alphaView);
        menu.showPanel(alphaItems);
    }

    /**
     * Needs setSelection first, because the stored selection is handed to the editor layer; the
     * layer is added if missing before it is looked up.
     */
    final void startEditing() {
        ViewerManager.getInstance().setMode(3);
        enterEditMode();
        PictureEditView editor = getPictureEditor();
        editor.setSelection(selection);
    }

    private int getAlpha() {
        return (callback != null) ? callback.getAlpha() : 0;
    }

    private void enterEditMode() {
        PictureEditView controller = getPictureEditor();
        if (controller == null) {
            this.renderView.getRender().addLayer(ReaderMode.PICTURE_EDITOR);
        }
    }

    private PictureEditView getPictureEditor() {
        return (PictureEditView) this.renderView.getRender().
                getLayer(ReaderMode.PICTURE_EDITOR);
    }

    private void openDialog() {
        // The refresh object is run through the manager's permission check rather than called
        // directly.
        PictureEditorManager pictureEditorManager =
                PictureEditorManager.getInstance();
        DelayedRefresh refresh = new DelayedRefresh(this);
        pictureEditorManager.runWithPermission(refresh);
    }

    private void removeCachedItems() {
        // Does nothing when only the edit item was built, since cachedItems is then null.
        if (cachedItems != null)
            menu.showItems(cachedItems);
    }

    /**
     * Stores the lift used by getPopupPosition; the given size is used directly as pixels.
     */
    public void applyInkWidth(int size) {
        offset = size;
    }

    @Override
    public void onDestroy() {
        if (DEBUG) Logger.debug("PictureMenu", "onDestroy ");
    }

}
