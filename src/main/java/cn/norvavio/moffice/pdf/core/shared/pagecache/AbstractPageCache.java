/*
 * Caches PDFPage objects by page number for one PDFDocument, loading pages on a miss and notifying
 * listeners with each loaded page's size. Lookups and loads run under lock. Eviction starts once
 * eight pages are held and only removes pages that are neither busy nor visible. Closing marks the
 * cache closed and then closes the document at once if the map is empty. Otherwise it runs
 * PageCheckTask, whose per-page callbacks remove pages and close the document when the map
 * empties.
 */
package cn.norvavio.moffice.pdf.core.shared.pagecache;

import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.DocumentViewer;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pdfs.apps.base.log.Logger;
import pdfs.apps.common.util.concurrent.TaskExecutor;

public abstract class AbstractPageCache
{
	private int pageCount;
	/**
	 * Insertion order makes eviction scan the oldest cached pages first.
	 */
	Map<Integer, PDFPage> pages = new LinkedHashMap<Integer, PDFPage>();
	PDFDocument document;
	private boolean closed;
	private DocumentViewer owner;
	private ArrayList<PageLoadListener> listeners = new ArrayList<PageLoadListener>();
	/**
	 * Shared with PageReleaseCallback, which removes pages under this same lock.
	 */
	final Object lock = new Object();
	private Runnable releaseTask = new PageCheckTask(this);
	
	
	private synchronized void close()
	{
		closed = true;
		if (pages.isEmpty()) {
			if (null != document) {
				document.close();
			}
		} else {
			TaskExecutor.execute(releaseTask);
		}
	}

	public void addListener(PageLoadListener l)
	{
		listeners.add(l);
	}

	public void removeListener(PageLoadListener l)
	{
		listeners.remove(l);
	}

	protected void updatePageCount()
	{
		pageCount = document.getPageCount();
	}

	private PDFPage loadPage(int pageNumber)
	{
		if (null == document) {
			return null;
		}
		
		owner = null;
		PDFPage page = null;
		try {
			page = document.getPage(pageNumber);
			RectF rect = new RectF();
			// A page that fails to open still reports the document's default rect to listeners,
			// but null is returned.
			if (null == page) {
				document.fillDefaultRect(rect);
			} else {
				page.getPageSize(rect);
			}
			notifyListeners(pageNumber, rect);
		} catch (Exception e) {
			Logger.error("PDFPageServiceLoad", "_loadPage: ", e);
			return null;
		}
		return page;
	}

	public void setDocument(PDFDocument document)
	{
		this.document = document;
		updatePageCount();
	}

	public PDFPage getPage(int pageNumber)
	{
		// Valid page numbers run from 1 to pageCount, and a closed cache returns null for every
		// number.
		if (pageNumber < 1 || pageNumber > pageCount || closed) {
			return null;
		}
		
		synchronized (lock) {
			PDFPage page = getCachedPage(pageNumber);
			if (null == page) {
				// A null result from a failed load is not cached, so that page is tried again on
				// the next call.
				page = loadPage(pageNumber);
			} else {
				return page;
			}
			cachePage(page);
			return page;
		}
	}

	protected PDFPage getCachedPage(int pageNumber)
	{
		if (pageNumber < 1 || pageNumber > pageCount) {
			return null;
		}
		synchronized (lock) {
			return pages.get(pageNumber);
		}
	}

	private void cachePage(PDFPage page)
	{
		if (null != page) {
			// if cache size is too big, remove some
			final int max = 8;
			// With eight pages, the first three busy and the fourth idle, the fourth is released
			// and removed, the scan stops at seven, and the new page makes eight; if none can go,
			// the map grows to nine.
			if (pages.size() >= max) {
				Iterator<java.util.Map.Entry<Integer, PDFPage>> iter;
				iter = pages.entrySet().iterator();
				while (iter.hasNext() && pages.size() >= max) {
					PDFPage old = iter.next().getValue();
					if (!old.isBusy() && !old.isVisible()) {
						old.release();
						iter.remove();
					}
				}
			}
			pages.put(Integer.valueOf(page.getPageNumber()), page);
		}
	}

	public void reload()
	{
		synchronized (lock) {
			updatePageCount();
			// Iterating a copy of the keys lets entries be removed or replaced in the map during
			// the loop.
			List<Integer> list = new ArrayList<Integer>(pages.keySet());
			for (Iterator<Integer> iter = list.iterator(); iter.hasNext();) {
				Integer pi = iter.next();
				int pageNumber = pi.intValue();
				// Remove out of range pages.
				if (pageNumber < 1 || pageNumber > pageCount) {
					PDFPage oldPage = pages.remove(pi);
					if (null != oldPage && oldPage.isValid()) {
						oldPage.setVisible(false);
						oldPage.release();
					}
					continue;
				}
				// Reload pages.
				PDFPage page = loadPage(pageNumber);
				if (null != page) {
					PDFPage oldPage = pages.put(pi, page);
					// Close old page.
					if (null != oldPage && oldPage.isValid()) {
						oldPage.setVisible(false);
						oldPage.release();
					}
				} else {
					PDFPage oldPage = pages.remove(pi);
					// Close old page.
					if (null != oldPage && oldPage.isValid()) {
						oldPage.setVisible(false);
						oldPage.release();
					}
				}
			}
		}
	}

	private void notifyListeners(int pageNumber, RectF rect)
	{
		for (PageLoadListener l : listeners) {
			l.onPageLoaded(pageNumber, rect);
		}
	}

	/**
	 * Listeners are dropped before closing so no further load notifications reach them.
	 */
	protected void clear()
	{
		listeners.clear();
		close();
	}

	public interface PageLoadListener
	{
		void onPageLoaded(int pageNumber, RectF pageRect);
	}
}
