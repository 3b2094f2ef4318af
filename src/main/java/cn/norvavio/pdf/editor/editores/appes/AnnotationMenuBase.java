/*
 * Base for annotation popup menus. It answers the menu container's callbacks with fixed defaults:
 * unlocked, position 0 and dismissed on touch. Showing, hiding and refreshing go through one popup
 * host that each menu creates for itself, and hiding the menu also dismisses that host. Subclasses
 * apply a stroke width through applyAnnotationSetting, which reads the reader's current mode to
 * decide whether the renderer is treated as an ink or a highlight renderer.
 */
package cn.norvavio.pdf.editor.editores.appes;

import cn.norvavio.pdf.viewer.common.settings.ReaderSettings;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.reader.render.ink.InkRender;
import cn.norvavio.pdf.viewer.reader.render.highlight.HighlightRender;

public abstract class AnnotationMenuBase implements EditMenuContainer.MenuListener {
    protected PDFRenderView renderView;
    private AnnotationPopupHost presenter = new AnnotationPopupHost(this);

    public AnnotationMenuBase(PDFRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void onItemSelected(int index) {
    }


    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public boolean isDismissOnTouch() {
        return true;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onMenuAttached(EditMenuContainer menu) {

    }

    @Override
    public void onMenuDetached(EditMenuContainer menu) {

    }

    @Override
    public void onHidden() {
        dismissPresenter();
    }

    public void applyIndex(int anchorViewId) {
        presenter.show(this, anchorViewId);
    }

    public void dismissPresenter() {
        presenter.dismiss();
    }


    public boolean isPresenterShown() {
        return presenter.isShowing(this);
    }

    /**
     * Marks this menu as current and shows it; true when it shows.
     */
    public boolean checkShowing() {
        // The menu is registered as current before the host shows it, and the result comes from
        // the host's static showing state rather than from this menu alone.
        AnnotationPopupHost.setCurrentMenu(this);
        presenter.show(this, 0);
        return AnnotationPopupHost.isAnyShowing();
    }

    public void refresh() {
        presenter.refresh(this);
    }

    private void applyInkWidth(int width) {
        InkRender render = (InkRender) renderView.getRender();
        render.prepareStyleChange();
        render.setStrokeWidth(width);
    }

    private void applyHighlightWidth(int width) {
        HighlightRender render = (HighlightRender) renderView.getRender();
        render.prepareStyleChange();
        render.setStrokeWidth(width);
    }

    /**
     * Ink mode wins when both checks would pass, and with neither mode set the width is ignored.
     * Each branch casts the current renderer, so the renderer's type must match the mode.
     */
    protected void applyAnnotationSetting(int width) {
        if (ReaderSettings.getInstance().isInkMode()) {
            applyInkWidth(width);
        } else if (ReaderSettings.getInstance().isHighlightMode()) {
            applyHighlightWidth(width);
        }
    }
}
