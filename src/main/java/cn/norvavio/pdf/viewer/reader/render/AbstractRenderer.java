/*
 * Base for page renderers. It holds layers keyed by ReaderMode in two maps: view layers drawn once
 * over the whole view, and page layers drawn for each page. It also holds render listeners,
 * overlay drawers, the text selection and a lazily created PageIndicator. draw runs a fixed order
 * each frame: onRenderStart on every view layer, the subclass's drawContent, the view layers, the
 * view's controller views, the overlay drawers, then onRenderFinish. Layers enter the maps only
 * through createDecor, which attaches them, and leave through removeDecor or dispose, which detach
 * them. After dispose the collections and renderView are null, so the instance must not be used
 * again.
 */
package cn.norvavio.pdf.viewer.reader.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.Renderer;
import cn.norvavio.pdf.viewer.reader.ReaderRectManager;
import cn.norvavio.pdf.viewer.reader.animation.PageIndicator;
import cn.norvavio.pdf.viewer.reader.decor.DecorFactory;
import cn.norvavio.pdf.viewer.reader.decor.DecorPage;
import cn.norvavio.pdf.viewer.reader.decor.selection.TextSelection;
import cn.norvavio.pdf.viewer.reader.layer.RenderLayer;
import cn.norvavio.pdf.viewer.reader.mode.ReaderMode;

import pdfs.apps.common.lifecycle.Disposable;
import pdfs.apps.pdfs.apps.editores.appes.PageAnnotations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractRenderer implements Renderer, Disposable {

    /** 渲染监听 */
    private ArrayList<PageRenderListener> renderListeners;
    private ArrayList<OverlayDrawer> overlayDrawers;

    /** view装饰 */
    protected HashMap<ReaderMode, RenderLayer> decorViews;

    /** 页装饰 */
    protected HashMap<ReaderMode, DecorPage> decorPages;

    /**
     * Background derived from renderMode; setRenderMode keeps the two in step.
     */
    protected PageAnnotations bgMode;
    protected PDFRenderView renderView;
    protected int renderMode;

    private PageIndicator indicator;

    /**
     * Viewport rect taken from ReaderRectManager at construction; draw does nothing while it is
     * empty.
     */
    protected Rect visibleRect;

    public AbstractRenderer(PDFRenderView renderView, int renderMode) {
        this.renderListeners = new ArrayList<PageRenderListener>();
        this.overlayDrawers = new ArrayList<OverlayDrawer>();
        this.decorViews = new HashMap<ReaderMode, RenderLayer>();
        this.decorPages = new HashMap<ReaderMode, DecorPage>();
        this.renderView = renderView;
        visibleRect = ReaderRectManager.getInstance().getViewportRect();
        this.renderMode = renderMode;
        this.bgMode = PageAnnotations.getBGFromMode(renderMode);
    }

    /**
     * The indicator is created on first use by showIndicator.
     */
    private PageIndicator getIndicator() {
        if (indicator == null) {
            indicator = new PageIndicator(renderView, new IndicatorHideListener(this));
        }

        return indicator;
    }

    public void drawIndicator(Canvas canvas, int current, int contentTop, int
            pageIndex) {
        // Draws only after showIndicator has created the indicator; current becomes the label's x
        // and contentTop its y.
        if (indicator != null) {
            indicator.draw(canvas, current, contentTop, pageIndex);
        }
    }

    /**
     *
     * @param key
     * @param  mode
     */
    public void removeDecor(ReaderMode key, RenderLayer.LayerType mode) {
        RenderLayer decor = null;
        switch (mode) {
            case decor_page:
                // Only the map named by the layer type is searched; an absent key leaves decor
                // null, so nothing is detached.
                decor = decorPages.remove(key);
                break;
            case decor_view:
                decor = decorViews.remove(key);
                break;
            default:
                break;
        }

        if (decor != null) {
            decor.detach(this);
        }
    }

    @Override
    public void dispose() {
        disposeDecors(decorPages);
        disposeDecors(decorViews);
        renderListeners.clear();
        overlayDrawers.clear();
        if (selection != null) {
            selection.dispose();
            selection = null;
        }
        renderListeners = null;
        overlayDrawers = null;
        decorPages = null;
        decorViews = null;
        renderView = null;

        indicator = null;
    }

    public void showIndicator(boolean force) {
        // Creates the indicator if needed; with force set, the view is asked to redraw now rather
        // than on a later frame.
        getIndicator().show();
        if (force && renderView != null) {
            renderView.requestRedraw();
        }
    }

    TextSelection selection;

    protected void initSelection(RenderLayer.LayerType type) {
        // Registers the selection as a layer of the given type and hands it to the view;
        // ControllerChangeListener then dismisses the menu whenever the selection empties.
        selection = (TextSelection) createDecor(ReaderMode.SELECTION, type);
        renderView.setSelection(selection);
        selection.setOnChangeListener(new ControllerChangeListener(this));
    }

    /**
     *
     * @param type
     * @return decorView, or decorPage if there is no such decorView
     */
    public RenderLayer getDecor(ReaderMode type) {
        RenderLayer decor = decorViews.get(type);
        // View layers take precedence when both maps hold the same mode.
        return decor == null ? decorPages.get(type) : decor;
    }

    public void removeDecorView(ReaderMode key) {
        removeDecor(key, RenderLayer.LayerType.decor_view);
    }

    public RenderLayer addDecorView(ReaderMode mode) {
        return createDecor(mode, RenderLayer.LayerType.decor_view);
    }

    /**
     * The same as getDecor.
     */
    public RenderLayer getLayer(ReaderMode type) {
        return getDecor(type);
    }

    /**
     * The same as getDecor.
     */
    public RenderLayer getOverlay(ReaderMode type) {
        return getDecor(type);
    }

    /**
     * The same as addDecorView.
     */
    public RenderLayer addLayer(ReaderMode mode) {
        return addDecorView(mode);
    }

    /**
     * The same as removeDecorView.
     */
    public void removeLayer(ReaderMode key) {
        removeDecorView(key);
    }

    /**
     * With dirty true the pages are drawn again on the next frame.
     */
    public void setDirty(boolean dirty) {
        // false is ignored, so the refresh flag cannot be cleared from here.
        if (dirty && renderView != null) {
            renderView.setPageRefresh(true);
        }
    }

    /**
     *
     * @param renderMode
     */
    public void setRenderMode(int renderMode) {
        // Values below 1 are raised to 1 before the background is derived, so 0 or -3 becomes 1.
        if (renderMode < 1) {
            renderMode = 1;
        }

        this.renderMode = renderMode;
        bgMode = PageAnnotations.getBGFromMode(renderMode);
    }

    public RenderLayer createDecor(ReaderMode type, RenderLayer.LayerType mode) {
        // A new layer is created on every call, even for a mode that is already registered.
        RenderLayer decor = DecorFactory.getInstance().create(type, renderView);

        switch (mode) {
            case decor_view:
                // If the mode is already present, the existing layer stays and the new one is
                // returned without being stored or attached.
                if (!decorViews.containsKey(type)) {
                    decorViews.put(type, decor);
                    decor.attach(this);
                }

                break;
            case decor_page:
                // A page layer is stored only if the factory returned a DecorPage; otherwise it is
                // returned unattached.
                if (!decorPages.containsKey(type) && decor instanceof DecorPage) {
                    decorPages.put(type, (DecorPage) decor);
                    decor.attach(this);
                }

                break;
            default:
                break;
        }
        return decor;
    }

    /**
     *
     * @param page
     * @param canvas
     * @param pageDrawRect
     */
    protected void drawDecorPages(Object page, Canvas canvas, Rect pageDrawRect) {
        Set<Map.Entry<ReaderMode,DecorPage>> set = decorPages.entrySet();
        for (Map.Entry<ReaderMode,DecorPage> entry : set) {
            // Every page layer draws into the same pageDrawRect; HashMap iteration order is
            // unspecified, so no layer can rely on drawing after another.
            entry.getValue().drawPage(page, canvas, pageDrawRect);
        }
    }

    /**
     *
     * @param canvas
     * @param dirtyRect
     */
    protected void drawDecorViews(Canvas canvas, Rect dirtyRect) {
        Set<Map.Entry<ReaderMode, RenderLayer>> set = decorViews.entrySet();
        for (Map.Entry<ReaderMode, RenderLayer> entry : set) {
            entry.getValue().draw(canvas, dirtyRect);
        }
    }

    public void refreshPage(int pageIndex) {
        // Flags the view for page refresh before notifying listeners with the index.
        renderView.setPageRefresh(true);
        for (PageRenderListener listener : renderListeners) {
            listener.onPageRendered(pageIndex);
        }
    }

    public void removeOverlayDrawer(OverlayDrawer aDrawer) {
        overlayDrawers.remove(aDrawer);
    }

    /**
     * 分发渲染事件
     *
     * @param canvas
     * @param dirtyRect
     */
    @Override
    public void draw(Canvas canvas, Rect dirtyRect) {
        // An empty viewport skips the whole frame, including the start and finish callbacks.
        if (visibleRect.isEmpty()) {
            return;
        }
        for (RenderLayer layer : decorViews.values()) {
            layer.onRenderStart(this);
        }
        drawContent(canvas, dirtyRect);
        drawDecorViews(canvas, dirtyRect);

        // Controller views sit above every view layer and below the overlays.
        renderView.getControllerViews().draw(canvas, dirtyRect);
        drawOverlays(canvas);
        for (RenderLayer layer : decorViews.values()) {
            layer.onRenderFinish(this);
        }
    }

    public void addRenderListener(PageRenderListener aListener) {
        renderListeners.add(aListener);
    }

    public void notifyPageBitmap(int pageIndex, Bitmap pageBitmap, Rect wholeRect) {
        for (PageRenderListener listener : renderListeners) {
            listener.onPageBitmapReady(pageIndex, pageBitmap, wholeRect);
        }
    }

    public void addOverlayDrawer(OverlayDrawer aDrawer) {
        overlayDrawers.add(aDrawer);
    }

    public void drawOverlays(Canvas canvas) {
        for (OverlayDrawer drawer : overlayDrawers) {
            drawer.drawOverlay(canvas);
        }
    }

    /**
     * @param decors
     */
    private void disposeDecors(HashMap<ReaderMode, ? extends RenderLayer> decors) {
        // Null or empty maps are skipped; each stored layer is detached before the map is cleared.
        if (decors != null && !decors.isEmpty()) {
            RenderLayer decor;
            for (ReaderMode key : decors.keySet()) {
                decor = decors.get(key);
                if (decor != null) {
                    decor.detach(this);
                }

            }

            decors.clear();
        }
    }

    /**
     * Subclasses draw the page content here, before any view layer.
     */
    public abstract void drawContent(Canvas canvas, Rect dirtyRect);
}
