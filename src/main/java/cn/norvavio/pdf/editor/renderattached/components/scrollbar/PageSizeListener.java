package cn.norvavio.pdf.editor.renderattached.components.scrollbar;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.pagecache.AbstractPageCache;

/**
 * Hands the real size of each page the page cache loads to PageSizeCache, which replaces its
 * estimate with it.
 */
class PageSizeListener implements AbstractPageCache.PageLoadListener {
    final PageSizeCache cache;

    PageSizeListener(PageSizeCache cache) {
        this.cache = cache;
    }

    @Override
    public void onPageLoaded(int pageNumber, RectF pageRect) {
        cache.onPageResized(pageNumber, pageRect);
    }
}
