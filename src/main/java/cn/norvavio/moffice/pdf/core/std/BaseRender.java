/*
 * Serves as the base for page renderers that run as Runnables. init binds a page and a render
 * intent, then asks the subclass for a native renderer built from the page's handle. reset clears
 * that binding again. Subclasses use the stored page, intent and native handle while rendering,
 * along with helpers that map the page size through a matrix and clamp a rectangle to a bitmap
 * size.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Matrix;
import android.graphics.RectF;

import pdfs.apps.pdfs.apps.common.util.DisplayUnits;

public abstract class BaseRender
        implements Runnable
{
  /**
   * Shared no-op callback that setCallback puts in place of null, so a callback set that way never
   * needs a null check.
   */
  private static final RenderCallback defaultCallback = new NoOpCallback();
  public static final float margin = DisplayUnits.toPixels(20);
  public static final float halfMargin = 0.5F * margin;
  protected static final Matrix identityMatrix = new Matrix();
  protected RenderCallback callback;
  protected long nativeHandle;
  protected PDFPage page;
  protected RenderIntent renderIntent;

  protected abstract long createNativeRender(long paramLong);

  /**
   * Needs init to have run first, because page is null before that and again after reset. The
   * page's size rect is mapped through the given matrix into a new rect.
   */
  protected RectF getPageRect(Matrix paramMatrix)
  {
    RectF localRectF = new RectF();
    this.page.getPageSize(localRectF);
    paramMatrix.mapRect(localRectF);
    return localRectF;
  }

  protected void init(PDFPage paramPDFPage, RenderIntent paramRenderIntent)
  {
    this.page = paramPDFPage;
    this.renderIntent = paramRenderIntent;
    // Must come after page is assigned, because createNativeRender receives that page's handle.
    this.nativeHandle = createNativeRender(this.page.getHandle());
  }

  public abstract boolean isReady();

  public void reset()
  {
    this.callback = null;
    this.page = null;
    this.renderIntent = null;
    this.nativeHandle = 0L;
  }

  public void setCallback(RenderCallback paramRenderCallback)
  {
    this.callback = paramRenderCallback == null ? defaultCallback : paramRenderCallback;
  }

  /**
   * Raises left and top to at least 0 and lowers right and bottom to at most the width and height.
   * For example, (-5, 10, 300, 900) with 200 by 800 gives (0, 10, 200, 800). Left and right are
   * not compared, so a rect lying wholly outside can come back inverted.
   */
  protected RectF clampToSize(RectF paramRectF, int paramInt1, int paramInt2)
  {
    RectF localRectF = new RectF();
    float f1 = Math.max(paramRectF.left, 0.0F);
    localRectF.left = f1;
    float f2 = Math.max(paramRectF.top, 0.0F);
    localRectF.top = f2;
    float f3 = Math.min(paramRectF.right, paramInt1);
    localRectF.right = f3;
    float f4 = Math.min(paramRectF.bottom, paramInt2);
    localRectF.bottom = f4;
    return localRectF;
  }

  static class NoOpCallback
          implements RenderCallback
  {
    @Override
    public void onRenderComplete()
    {
    }
  }
}
