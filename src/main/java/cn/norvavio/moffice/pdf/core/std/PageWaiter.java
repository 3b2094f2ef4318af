package cn.norvavio.moffice.pdf.core.std;

class PageWaiter
        implements Runnable
{
  final PDFPage page;

  PageWaiter(PDFPage paramPDFPage)
  {
    this.page = paramPDFPage;
  }

  @Override
  public void run()
  {
    // keep loading in slices until the page is done or a stop was requested
    int i = this.page.startLoading();
    // A set hasCallback flag stops the slices early and is cleared. queued drops before waiters
    // are woken.
    for (int j = i; j == 1; j = this.page.continueLoading(200))
    {
      if (!this.page.hasCallback)
        continue;
      this.page.hasCallback = false;
      break;
    }
    this.page.queued = false;
    synchronized (this)
    {
      notifyAll();
      return;
    }
  }
}
