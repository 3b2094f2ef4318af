/*
 * When its page finishes rendering, removes that page from the cache under the cache lock, and
 * closes the cache's document once the map becomes empty.
 */
package cn.norvavio.moffice.pdf.core.shared.pagecache;

import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.RenderCallback;

class PageReleaseCallback implements RenderCallback
{
	final PDFPage page;
	final PageCheckTask task;
	
	PageReleaseCallback(PageCheckTask task, PDFPage page)
	{
		this.task = task;
		this.page = page;
	}
	
	@Override
	public void onRenderComplete()
	{
		final int pageNo = page.getPageNumber();
		synchronized (task.cache.lock) {
			task.cache.pages.remove(pageNo);
			if (task.cache.pages.size() == 0) {
				task.cache.document.close();
			}
		}
	}
}
