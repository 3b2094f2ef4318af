/*
 * Shows the popup menu for one existing annotation and carries out its commands. buildMenu fills
 * the main menu with items chosen by annotation type, calcShowPoint places the popup above the
 * annotation's bounds, and onMenuItemClick dispatches item ids to submenus, delete, details,
 * typewriter edit or font-size steps. The color and stroke-width submenus reuse their builders and
 * give their views listeners that hold this menu. Each style change is written into the shared
 * annotationProps object and pushed back through annotationHolder.setData. The type is always read
 * from the holder, and is Unknown when there is none.
 */
package cn.norvavio.pdf.editor.editores.appes;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.CheckLineImgBinding;
import cn.norvavio.pdf.editor.binding.ColorPaletteBinding;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.ScreenInfo;
import cn.norvavio.pdf.share.analytics.ShareLogger;
import cn.norvavio.pdf.share.ui.widgets.view.CircleColorView;
import cn.norvavio.pdf.share.ui.widgets.view.check.CheckLineImgView;
import cn.norvavio.pdf.viewer.annotation.AnnotationHolder;
import cn.norvavio.pdf.viewer.annotation.AnnotationConfig;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.annotation.edit.AnnotationPoint;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.controller.drawwindow.DrawWindowController;
import pdfs.apps.base.DebugFlags;
import pdfs.apps.base.log.Logger;

public class AnnotationMenu extends AnnotationMenuBase {
    /**
     * In this class it gates only the debug log for unknown types in buildMainMenu.
     */
    static final boolean DEBUG_MODE = DebugFlags.DEBUG;
    /**
     * Set by setPopupMenu; each show method checks it for null, so no menu or submenu appears
     * until it is set.
     */
    private ActionMenu popupMenu;
    /**
     * Refreshed from the holder in calcShowPoint; onDestroy sets it to null, and with no holder
     * calcShowPoint then returns false.
     */
    private RectF annotationBounds = new RectF();
    /**
     * Submenu builders are created on first use and cleared before each showing, so items never
     * pile up over repeated opens.
     */
    private ActionMenu.MenuBuilder colorMenu = null;
    private ActionMenu.MenuBuilder strokeWidthMenu = null;
    /**
     * Holds the first builder passed to buildMainMenu; the back item (-987) shows it again.
     */
    private ActionMenu.MenuBuilder mainMenu = null;

    private AnnotationHolder<AnnotationPoint> annotationHolder = null;
    /**
     * Style values (color, strokeWidth, fontSize) are edited in place and handed to the holder
     * after each change; the object is the same reference the constructor received.
     */
    AnnotationPoint annotationProps = null;
    /**
     * Time of the last accepted click in ms; the start value of -1 lets the first click pass the
     * 300 ms check.
     */
    private long lastClickTime = -1;

    private Context appContext = null;

    /**
     * Binds holder and props before anything else; the application context is kept only to look up
     * log strings.
     */
    public AnnotationMenu(PDFRenderView renderView, AnnotationPoint point, AnnotationHolder<AnnotationPoint> annotationHolder) {
        super(renderView);
        bindAnnotation(annotationHolder, point);
        appContext = renderView.getContext().getApplicationContext();
    }

    /**
     * Only ink annotations change; for other types the stroke width stays and nothing is sent to
     * the holder.
     */
    void setInkThickness(float f) {
        if (isInk()) {
            annotationProps.strokeWidth = f;
            notifyAnnotationChanged(annotationProps);
        }
    }

    /**
     * Builds an analytics event from the type's label and the color in hex, e.g. 0xFFFF0000 gives
     * "ffff0000" after the label.
     */
    final void logColorChoice(int color) {
        String code = Integer.toHexString(color);
        String description;
        if (isInk()) {
            description = appContext.getString(R.string.als_annotation_inkcolor);
        } else if (isHighlight()) {
            description = appContext.getString(R.string.als_annotation_highlightcolor);
        } else if (isStrikeOut()) {
            description = appContext.getString(R.string.als_annotation_strikethroughcolor);
        } else if (isUnderline()) {
            description = appContext.getString(R.string.als_annotation_underlinecolor);
        } else if (isTypewriter()) {
            description = appContext.getString(R.string.als_annotation_typewritercolor);
        } else {
            description = null;
        }
        ShareLogger.logEvent("reading", "annotation", description + ": " + code);
    }

    /**
     * Inflates the five-swatch palette, colors it from the given resource array and marks the
     * swatch that matches the current color. The array may hold at most five entries, one per
     * swatch; with fewer, the remaining swatches get no color and no listener here.
     */
    private View createColorMenuView(int arrayId) {
        View view = View.inflate(renderView.getContext(), R.layout.pdf_annotation_menu_color_choice, null);
        ColorPaletteBinding binding = DataBindingUtil.bind(view);
        ColorClickListener listener = new ColorClickListener(this, binding);
        int[] colors = BaseApplication.getInstance().getResources().getIntArray(arrayId);
        CircleColorView[] circleColorViews = new CircleColorView[]{binding.color0View, binding.color1View, binding.color2View, binding.color3View, binding.color4View};
        for (int i = 0; i < colors.length; i++) {
            circleColorViews[i].setColor(colors[i]);
            circleColorViews[i].setOnClickListener(listener);
        }
        updateColorSelection(binding, annotationProps.color);
        return view;
    }

    /**
     * Same type chain as logColorChoice; Text and other unmatched types pass null as the label.
     */
    private void logDeleteEvent() {
        String deleteEvent;
        if (isInk()) {
            deleteEvent = appContext.getString(R.string.als_annotation_deleteink);
        } else if (isHighlight()) {
            deleteEvent = appContext.getString(R.string.als_annotation_deletehighlight);
        } else if (isStrikeOut()) {
            deleteEvent = appContext.getString(R.string.als_annotation_deleteStrikethrough);
        } else if (isUnderline()) {
            deleteEvent = appContext.getString(R.string.als_annotation_deleteunderline);
        } else if (isTypewriter()) {
            deleteEvent = appContext.getString(R.string.als_annotation_typewriterdelete);
        } else {
            deleteEvent = null;
        }
        ShareLogger.logEvent("reading", "annotation", deleteEvent);
    }

    /**
     * Labels the detail event by type in the same order as the delete event.
     */
    private void logDetailEvent() {
        String detailEvent;
        if (isInk()) {
            detailEvent = appContext.getString(R.string.als_annotation_inkdetail);
        } else if (isHighlight()) {
            detailEvent = appContext.getString(R.string.als_annotation_highlightdetail);
        } else if (isStrikeOut()) {
            detailEvent = appContext.getString(R.string.als_annotation_strikethroughdetail);
        } else if (isUnderline()) {
            detailEvent = appContext.getString(R.string.als_annotation_underlinedetail);
        } else if (isTypewriter()) {
            detailEvent = appContext.getString(R.string.als_annotation_typewriterdetail);
        } else {
            detailEvent = null;
        }
        ShareLogger.logEvent("reading", "annotation", detailEvent);
    }

    /**
     * Builds the four-line stroke-width chooser: sets each line's width from
     * AnnotationConfig.dashPattern, checks the line equal to the current width, then gives all
     * four lines one shared listener.
     */
    private View createStrokeWidthView() {
        View view = View.inflate(renderView.getContext(), R.layout.pdf_annotation_menu_ink_stroke_width_choice, null);
        CheckLineImgBinding binding = DataBindingUtil.bind(view);
        applyStrokeWidths(binding);
        updateStrokeWidths(binding, annotationProps.strokeWidth);
        StrokeWidthClickListener listener = new StrokeWidthClickListener(this, binding);
        binding.firstImageView.setOnClickListener(listener);
        binding.secondImageView.setOnClickListener(listener);
        binding.thirdImageView.setOnClickListener(listener);
        binding.fourthImageView.setOnClickListener(listener);
        return view;
    }

    /**
     * Deletes through the annotation's markup node; if the holder, its annotation or a matching
     * node is missing, nothing happens.
     */
    private void deleteAnnotation() {
        if (annotationHolder != null) {
            PDFAnnotation annotation = annotationHolder.getAnnotation();
            if (annotation != null) {
                AnnotationNode annotationBean =
                        AnnotationUtil.findBeanForAnnotation(annotation);
                if (annotationBean == null) {
                    return;
                }
                AnnotationUtil.deleteAnnotation(annotationBean);
            }
        }
    }

    /**
     * Recycles the holder but keeps the reference to it.
     */
    private void dismissAnnotation() {
        if (annotationHolder != null) {
            annotationHolder.recycle();
        }
    }

    /**
     * Every isX check goes through here, so with no holder all of them are false.
     */
    private PDFAnnotation.Type getAnnotationType() {
        if (annotationHolder == null) {
            return PDFAnnotation.Type.Unknown;
        } else {
            return annotationHolder.getType();
        }
    }

    private boolean isHighlight() {
        return getAnnotationType() == PDFAnnotation.Type.Highlight;
    }

    private boolean isInk() {
        return getAnnotationType() == PDFAnnotation.Type.Ink;
    }

    private boolean isStrikeOut() {
        return getAnnotationType() == PDFAnnotation.Type.StrikeOut;
    }

    /**
     * The three text markup types share one color array and one set of main-menu items.
     */
    private boolean isMarkup() {
        return getAnnotationType() == PDFAnnotation.Type.Highlight || getAnnotationType() == PDFAnnotation.Type.StrikeOut
                || getAnnotationType() == PDFAnnotation.Type.Underline;
    }

    private boolean isUnderline() {
        return getAnnotationType() == PDFAnnotation.Type.Underline;
    }

    private boolean isTypewriter() {
        return getAnnotationType() == PDFAnnotation.Type.FreeTextTypewriter;
    }

    private void showAnnotationInfo() {
        if (annotationHolder != null) {
            if (annotationHolder.getAnnotation() != null) {
                AnnotationUtil.showAnnotationInfo(annotationHolder.getAnnotation());
            }
        }
    }

    /**
     * Rebuilds the color submenu: a back item with id -987 first, then a palette chosen by type.
     * Typewriter is tested before ink and markup, and each has its own color array.
     */
    private void showColorMenu() {
        if (colorMenu == null) {
            colorMenu = new ActionMenu.MenuBuilder();
        }
        // Cleared every time because the builder outlives a single showing.
        colorMenu.clear();
        colorMenu.addTintedIconItem(R.drawable.public_back, -987, R.color.white);
        if (popupMenu != null) {
            int colorArray = 0;
            if (isTypewriter()) {
                colorArray = R.array.pdf_annotation_type_writer_color_array;
            } else if (isInk()) {
                colorArray = R.array.pdf_annotation_ink_color_array;
            } else if (isMarkup()) {
                colorArray = R.array.pdf_annotation_text_markup_color_array;
            }
            View menuView = createColorMenuView(colorArray);
            colorMenu.addView(menuView);
            popupMenu.showSubMenu(colorMenu);
        }
    }

    /**
     * Target of the back item in both submenus; shows the builder stored in mainMenu.
     */
    private void showMainMenuPopup() {
        if (popupMenu != null) {
            popupMenu.showMenu(mainMenu);
        }
    }

    /**
     * Same pattern as showColorMenu, with the stroke-width chooser as the content.
     */
    private void showStrokeWidthMenu() {
        if (strokeWidthMenu == null) {
            strokeWidthMenu = new ActionMenu.MenuBuilder();
        }
        strokeWidthMenu.clear();
        strokeWidthMenu.addTintedIconItem(R.drawable.public_back, -987, R.color.white);
        if (popupMenu != null) {
            View menuView = createStrokeWidthView();
            strokeWidthMenu.addView(menuView);
            popupMenu.showSubMenu(strokeWidthMenu);
        }
    }

    @Override
    public void onHidden() {
    }

    @Override
    public boolean isDismissOnTouch() {
        return false;
    }

    /**
     * Drops the popup, bounds and builders; holder and props stay bound.
     */
    @Override
    public void onDestroy() {
        annotationBounds = null;
        popupMenu = null;
        mainMenu = null;
        strokeWidthMenu = null;
        colorMenu = null;
    }

    /**
     * Accepts a color only for ink, typewriter and markup types; Text and unknown types log an
     * error and keep their color.
     */
    final void updateColor(int color) {
        if (isInk() || isTypewriter() || isMarkup()) {
            annotationProps.color = color;
            notifyAnnotationChanged(annotationProps);
        } else {
            Logger.error("AnnotationMenu", "updateAnnotationColor: is unknown type ");
        }
    }

    /**
     * Adds items by type, each with the id onMenuItemClick dispatches on. Typewriter has its own
     * ids (-982 detail, -981 edit, -978/-979 font down/up, -980 color, -977 delete), which are
     * handled alongside the shared ones (-990, -988, -991). Only ink gets the stroke-width item
     * (-989).
     */
    private void buildMainMenu(ActionMenu.MenuBuilder builder) {
        // Only the first builder is kept, so going back returns to the menu as it was first built.
        if (mainMenu == null) {
            mainMenu = builder;
        }
        Context context = renderView.getContext();
        switch (getAnnotationType()) {
            case Text:
                builder.addItem(context.getString(R.string.pdf_annotation_detail), -990);
                builder.addItem(context.getString(R.string.pdf_annotation_delete), -991);
                break;
            case Ink:
                builder.addItem(context.getString(R.string.pdf_annotation_detail), -990);
                builder.addItem(context.getString(R.string.pdf_annotation_color), -988);
                builder.addItem(context.getString(R.string.pdf_annotation_stroke_width), -989);
                builder.addItem(context.getString(R.string.pdf_annotation_delete), -991);
                break;
            case Highlight:
            case StrikeOut:
            case Underline:
                builder.addItem(context.getString(R.string.pdf_annotation_detail), -990);
                builder.addItem(context.getString(R.string.pdf_annotation_color), -988);
                builder.addItem(context.getString(R.string.pdf_annotation_delete), -991);
                break;
            case FreeTextTypewriter:
                builder.addItem(context.getString(R.string.pdf_annotation_detail), -982);
                builder.addItem(context.getString(R.string.pdf_annotation_edit), -981);
                builder.addItem(context.getString(R.string.pdf_font_decrease), -978);
                builder.addItem(context.getString(R.string.pdf_font_increase), -979);
                builder.addItem(context.getString(R.string.pdf_annotation_color), -980);
                builder.addItem(context.getString(R.string.pdf_annotation_delete), -977);
                break;
            default:
                if (DEBUG_MODE) {
                    Logger.debug("AnnotationMenu", "showMainMenu failed, because unknown type " + getAnnotationType());
                }
                break;
        }
    }

    private void bindAnnotation(AnnotationHolder<AnnotationPoint> annotationHolder, AnnotationPoint point) {
        this.annotationHolder = annotationHolder;
        this.annotationProps = point;
    }

    @Override
    public void buildMenu(ActionMenu.MenuBuilder builder) {
        buildMainMenu(builder);
    }

    @Override
    public boolean calcShowPoint(Point point, Rect showRect) {
        if (annotationHolder != null) {
            annotationBounds = annotationHolder.getBounds();
        }
        if (annotationBounds == null || annotationBounds.isEmpty()) {
            Logger.error("AnnotationMenu", "calcShowPoint: mRectF is null or empty");
            return false;
        }
        RectF rectF = DrawWindowController.getInstance().getViewRect();
        float vOffset = 17 * ScreenInfo.getDensity();
        showRect.set((int) annotationBounds.left, (int) annotationBounds.top, (int) annotationBounds.right, (int) annotationBounds.bottom);
        float maxX = rectF.width();
        float maxY = rectF.height();
        float px = Math.max(0, showRect.centerX());
        float py = Math.max(0, showRect.top - vOffset);
        px = Math.min(maxX, px);
        py = Math.min(maxY, py);
        point.set((int) px, (int) py);
        return true;
    }

    @Override
    public void setPopupMenu(ActionMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    /**
     * dashPattern must have at least four entries; entry i sets the width of line i.
     */
    private void applyStrokeWidths(CheckLineImgBinding binding) {
        binding.firstImageView.setLineStroke(AnnotationConfig.dashPattern[0]);
        binding.secondImageView.setLineStroke(AnnotationConfig.dashPattern[1]);
        binding.thirdImageView.setLineStroke(AnnotationConfig.dashPattern[2]);
        binding.fourthImageView.setLineStroke(AnnotationConfig.dashPattern[3]);
    }

    @Override
    public void onMenuItemClick(int itemId) {
        // Ignore clicks that follow the previous one within 300 ms
        long nowTime = System.currentTimeMillis();
        // abs keeps the check working when the clock steps back: a gap of -100 ms becomes 100 and
        // the click is still ignored.
        long interval = Math.abs(nowTime - lastClickTime);
        if (interval < 300) {
            return;
        }
        lastClickTime = nowTime;

        // Font-size steps leave the presenter up; every other item dismisses it before acting,
        // including those that open submenus.
        if (itemId != -979 && itemId != -978) {
            dismissPresenter();
        }

        switch (itemId) {
            case -989: {
                showStrokeWidthMenu();
                break;
            }
            case -988:
            case -980: {
                showColorMenu();
                break;
            }
            case -987: {
                showMainMenuPopup();
                break;
            }
            case -991:
            case -977: {
                logDeleteEvent();
                deleteAnnotation();
                break;
            }
            case -990:
            case -982: {
                logDetailEvent();
                showAnnotationInfo();
                break;
            }
            // Starts editing the typewriter annotation by its handle in the session's document,
            // then recycles the holder even when no annotation was found.
            case -981: {
                ShareLogger.logResourceEvent("reading", "annotation", R.string.als_annotation_typewriter_edit);
                if (annotationHolder != null) {
                    PDFAnnotation ann = annotationHolder.getAnnotation();
                    if (ann != null) {
                        DocumentSession.getInstance().getDocument().startEdit(ann.getHandle());
                    }
                }
                dismissAnnotation();
                break;
            }
            // Steps of 2, kept within 8..74 by changeFontSize.
            case -979:
                changeFontSize(2.0f);
                break;
            case -978:
                changeFontSize(-2.0f);
                break;
        }
    }

    /**
     * Checks exactly the lines whose width equals thickness; the test is exact float equality, so
     * a width not in dashPattern leaves all four unchecked.
     */
    void updateStrokeWidths(CheckLineImgBinding binding, float thickness) {
        updateStrokeCheck(binding.firstImageView, thickness);
        updateStrokeCheck(binding.secondImageView, thickness);
        updateStrokeCheck(binding.thirdImageView, thickness);
        updateStrokeCheck(binding.fourthImageView, thickness);
    }

    private void updateStrokeCheck(CheckLineImgView imageView, float thickness) {
        if (thickness == imageView.getLineStroke()) {
            imageView.check();
        } else {
            imageView.uncheck();
        }
    }

    /**
     * Selects every swatch whose color equals color, and none when the color is not in the
     * palette.
     */
    void updateColorSelection(ColorPaletteBinding binding, int color) {
        binding.color0View.setSelected(binding.color0View.getColor() == color);
        binding.color1View.setSelected(binding.color1View.getColor() == color);
        binding.color2View.setSelected(binding.color2View.getColor() == color);
        binding.color3View.setSelected(binding.color3View.getColor() == color);
        binding.color4View.setSelected(binding.color4View.getColor() == color);
    }

    /**
     * Logs only for ink, e.g. the label followed by ": 2.0" for a thickness of 2.
     */
    void logInkThickness(float thick) {
        if (isInk()) {
            ShareLogger.logEvent("reading", "annotation", appContext.getString(R.string.als_annotation_inkthickness) + ": " + thick);
        }
    }

    /**
     * Pushes the edited props to the holder; with no holder the edits stay only in
     * annotationProps.
     */
    private void notifyAnnotationChanged(AnnotationPoint point) {
        if (annotationHolder != null) {
            annotationHolder.setData(point);
        }
    }

    /**
     * Adds size to the typewriter font and clamps it to 8..74: 73 + 2 gives 75, stored as 74; 9 -
     * 2 gives 7, stored as 8. Other types are left alone.
     */
    private void changeFontSize(float size) {
        if (isTypewriter()) {
            annotationProps.fontSize += size;
            if (annotationProps.fontSize > 74) {
                annotationProps.fontSize = 74;
            }
            if (annotationProps.fontSize < 8) {
                annotationProps.fontSize = 8;
            }
            notifyAnnotationChanged(annotationProps);
        }
    }
}
