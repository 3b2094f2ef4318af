/*
 * Process-wide singleton over AbstractPageCache that exposes per-page operations addressed by page
 * number. checkAction, checkActionState, addCallback, removeCallback and setPageFlag use
 * getCachedPage, so they only act on pages already loaded and never load one. The other page
 * methods go through getPage, which loads the page on demand. When the page cannot be obtained,
 * these methods return false, 0 or null, or do nothing. clear drops the instance, so the next
 * getInstance builds a new, empty cache.
 */
package cn.norvavio.moffice.pdf.core.shared.pagecache;

import android.graphics.Matrix;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.search.PDFPageSearch;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.RenderCallback;
import cn.norvavio.moffice.pdf.core.std.RenderIntent;

public class SharedPageCache extends AbstractPageCache
{
	static private SharedPageCache instance;

	protected SharedPageCache()
	{
	}

	/**
	 * Double-checked creation under the class lock keeps two threads from each building an
	 * instance on first use.
	 */
	public static SharedPageCache getInstance()
	{
		if (instance == null) {
			synchronized (SharedPageCache.class) {
				if (instance == null) {
					instance = new SharedPageCache();
				}
			}
		}
		return instance;
	}

	public boolean checkAction(int pageNumber, RenderIntent intent)
	{
		// Only a cached page is queried, so an unloaded page reports false without being loaded.
		PDFPage page = getCachedPage(pageNumber);
		if (null != page) {
			return page.hasRenderTask(intent);
		}
		return false;
	}

	public boolean checkActionState(int pageNumber, RenderIntent intent)
	{
		PDFPage page = getCachedPage(pageNumber);
		if (null != page) {
			return page.needsRender(intent);
		}
		return false;
	}

	public void applyAction(int pageNumber, RenderIntent intent)
	{
		PDFPage page = getPage(pageNumber);
		if (null != page) {
			page.removeRenderTask(intent);
		}
	}

	public PDFPage obtainPage(int pageNumber)
	{
		return getPage(pageNumber);
	}

	public PDFPageSearch getSearch(int pageNumber)
	{
		PDFPage page = getPage(pageNumber);
		if (null != page) {
			return page.createPageSearch();
		}
		return null;
	}

	public float getPageZoom(int pageNumber)
	{
		PDFPage page = getPage(pageNumber);
		if (null != page) {
			return page.getPageRight();
		}
		return 0;
	}

	public void addCallback(int pageNumber, RenderIntent intent,
			RenderCallback callback)
	{
		PDFPage page = getCachedPage(pageNumber);
		if (null != page) {
			page.renderToCallback(intent, callback);
		}
	}

	public void removeCallback(int pageNumber, RenderIntent intent,
			RenderCallback callback)
	{
		PDFPage page = getCachedPage(pageNumber);
		if (null != page) {
			page.renderWithCallback(intent, callback);
		}
	}

	public long getPageHandle(int pageNumber)
	{
		PDFPage page = getPage(pageNumber);
		if (null != page) {
			return page.getHandle();
		}
		return 0;
	}

	public void setPageFlag(int pageNumber, int flags)
	{
		PDFPage page = getCachedPage(pageNumber);
		if (null != page) {
			page.addFlags(flags);
		}
	}

	public void clearPageFlag(int pageNumber, int flags)
	{
		PDFPage page = getPage(pageNumber);
		if (null != page) {
			page.clearFlags(flags);
		}
	}

	public void setPageEnabled(int pageNumber, boolean flag)
	{
		PDFPage page = getPage(pageNumber);
		if (null != page) {
			page.startLoad(flag);
		}
	}

	public float getPageRatio(int pageNumber)
	{
		PDFPage page = getPage(pageNumber);
		if (null != page) {
			return page.getPageBottom();
		}
		return 0;
	}

	public Matrix getPageMatrix(int pageNumber, RectF pageRect, int rotate)
	{
		PDFPage page = getPage(pageNumber);
		if (null != page) {
			return page.getDisplayMatrix(pageRect, rotate);
		}
		return null;
	}

	public PDFPage.HitResult hitTest(int pageNumber, float pageX, float pageY,
			int type)
	{
		// Plain hit testing is hitTestEx with the flag set to false.
		return hitTestEx(false, pageNumber, pageX, pageY, type);
	}

	public PDFPage.HitResult hitTestEx(boolean flag, int pageNumber,
			float pageX, float pageY, int type)
	{
		PDFPage page = getPage(pageNumber);
		if (null != page) {
			return page.getHitAt(flag, pageX, pageY, type);
		}
		return null;
	}

	public boolean containsRect(int pageNumber, float pageWidth,
			float pageHeight, RectF rect)
	{
		PDFPage page = getPage(pageNumber);
		if (null != page) {
			return page.getPageImage(pageWidth, pageHeight, rect);
		}
		return false;
	}

	@Override
	public void clear()
	{
		// The instance is dropped before the close starts, so later getInstance calls get a fresh
		// cache instead of the closing one.
		instance = null;
		super.clear();
	}
}
