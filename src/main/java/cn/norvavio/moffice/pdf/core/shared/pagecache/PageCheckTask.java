/*
 * After the cache is closed, gives each valid cached page a PageReleaseCallback, so the page
 * leaves the cache when its rendering completes rather than at once.
 */
package cn.norvavio.moffice.pdf.core.shared.pagecache;

import cn.norvavio.moffice.pdf.core.std.PDFPage;

class PageCheckTask implements Runnable
{
	final AbstractPageCache cache;
	
	PageCheckTask(AbstractPageCache cache)
	{
		this.cache = cache;
	}
	
	private void releasePage(PDFPage page)
	{
		if (null == page || !page.isValid()) {
			return;
		}
		page.setCallback(new PageReleaseCallback(this, page));
	}
	
	@Override
	public void run()
	{
		int size = cache.pages.size();
		PDFPage pages[] = new PDFPage[size];
		cache.pages.values().toArray(pages);
		int i = 0;
		for (; i < size; i++) {
			releasePage(pages[i]);
		}
	}
}
