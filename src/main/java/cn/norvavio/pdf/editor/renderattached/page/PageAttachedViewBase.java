/*
 * Overlay for page mode that owns a fast scroll bar tied to the editor's render view. initLayout
 * creates the bar and the mode switch. Offset, move, scale, scroll, view and theme events are
 * passed on to the bar, and each scroll event also marks the renderer dirty unless suppressScroll
 * is set. The bar is null until initLayout runs and again after dispose, and every forward checks
 * for that.
 */
package cn.norvavio.pdf.editor.renderattached.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.manager.EditorManager;
import cn.norvavio.pdf.editor.renderattached.AttachedViewBase;
import cn.norvavio.pdf.editor.renderattached.components.scrollbar.CusScrollBar;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

public class PageAttachedViewBase extends AttachedViewBase {
    /**
     * One-shot flag: the first scroll event that sees it true clears it.
     */
    public static boolean suppressScroll = false; // when set, the next scroll event skips the render refresh
    private CusScrollBar scrollBar = null; // 快速滚动条
    /**
     * Read from the editor at construction, so an editor with a render view must exist before this
     * view is inflated.
     */
    private PDFRenderView renderView = EditorManager.getInstance().getEditor().getRenderView();

    /**
     * @param context 上下文
     * @param attrs 属性
     */
    public PageAttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout direction is forced to left-to-right whenever DensityUtil reports a
        // right-to-left locale.
        if (DensityUtil.isRtl()) {
            this.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }
    }

    private void initScrollBar() {
        // 添加快速滚动条
        scrollBar = new CusScrollBar(getContext(), renderView);
        addView(scrollBar);
        // The bar gets the current page rectangle now, and onPageRectChanged keeps it in step
        // afterwards.
        scrollBar.setPageRect(this.pageRect);

        this.initModeSwitch();
    }

    @Override
    public void onScrollEvent(int state) {
        // The scroll bar and the renderer are updated before the base class sees the event.
        this.onPageScrolled(state);
        super.onScrollEvent(state);
    }

    @Override
    public void onOffsetChanged(float x, float y) {
        super.onOffsetChanged(x, y);
        if (this.scrollBar != null) {
            this.scrollBar.onOffsetChanged(x, y);
        }

    }

    protected void onPageScrolled(int state) {
        if (this.scrollBar != null) {
            this.scrollBar.onScrollEvent(state);
        }

        if (PageAttachedViewBase.suppressScroll) {
            PageAttachedViewBase.suppressScroll = false;
        } else {
            // Marks the render for redrawing on every scroll event that is not suppressed.
            this.renderView.getRender().setDirty(true);
            if (this.renderView.isScrolling()) {
                this.renderView.getRender().setDirty(true);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        this.removeAllViews();
        this.scrollBar = null;
        // Dropped so this view no longer holds the render view; the scroll bar was removed with
        // the other children.
        this.renderView = null;
    }

    /*****子类函数开始*****/
    @Override
    protected void initLayout() {
        // 快速滚动条
        this.initScrollBar();
    }
    @Override
    protected void onPageRectChanged() {
        super.onPageRectChanged();
        if (this.scrollBar != null) {
            this.scrollBar.setPageRect(this.pageRect);
        }
    }
    /*****子类函数结束*****/
    /*****重写父类函数开始*****/
    @Override
    public void onViewChanged() {
        if (this.scrollBar != null) {
            this.scrollBar.onViewChanged();
        }

    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (this.scrollBar != null) {
            // Read background mode 16 selects the night thumb drawable; any other mode uses the
            // default one.
            int resId = EditorManager.getInstance().getEditor().getRenderView().getReadBGMode() == 16? R.drawable.pdf_fast_jump_tag_night:R.drawable.pdf_fast_jump_tag;
            this.scrollBar.setThumbDrawable(resId);
        }

    }

    @Override
    public void onMoved(float x, float y) {
        super.onMoved(x, y);
        if (this.scrollBar != null) {
            this.scrollBar.onMoved(x, y);
        }

    }

    @Override
    public void onScaled(float scale, float x, float y) {
        super.onScaled(scale, x, y);
        if (this.scrollBar != null) {
            this.scrollBar.onScaled(scale, x, y);
        }

    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        return super.handleTouchEvent(event);
    }
    /*****重写父类函数结束*****/
}
