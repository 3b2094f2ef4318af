/*
 * Renders a region of a PDF page straight onto a caller's Canvas in one synchronous pass. run
 * loads the page, borrows a canvas-sized ARGB_8888 bitmap from a shared pool and has the native
 * renderer fill it for the clip area. It then overlays annotations, draws the bitmap and returns
 * it to the pool. BitmapPool is a process-wide singleton that keeps released bitmaps for reuse
 * when the size and config match exactly.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CanvasPageRender extends PDFPageRender
{
  protected Canvas canvas;
  protected RectF clipArea;
  protected boolean clipToBounds;

  public CanvasPageRender(PDFPage paramPDFPage, Canvas paramCanvas, RectF paramRectF, boolean paramBoolean)
  {
    super(paramPDFPage, null);
    this.canvas = paramCanvas;
    this.clipArea = paramRectF;
    this.clipToBounds = paramBoolean;
  }

  protected int continueRendering(int paramInt, long paramLong, Bitmap paramBitmap)
  {
    return native_continueRendering(this.nativeHandle, paramInt, paramLong, paramBitmap);
  }

  @Override
  protected int startNativeRender(RectF paramRectF1, Bitmap paramBitmap, RectF paramRectF2, boolean paramBoolean)
  {
    // The native call takes the target area (the third parameter) before the visible rect (the
    // first parameter), so the order of the two rects is swapped here.
    return native_startRendering(this.nativeHandle, paramBitmap, paramRectF2.left, paramRectF2.top, paramRectF2.right, paramRectF2.bottom, paramRectF1.left, paramRectF1.top, paramRectF1.right, paramRectF1.bottom, 0, paramBoolean);
  }

  @Override
  public void run()
  {
    this.page.startLoad(true);
    Bitmap localBitmap = BitmapPool.getInstance().obtain(this.canvas.getWidth(), this.canvas.getHeight(), Bitmap.Config.ARGB_8888);
    int i = this.canvas.save();
    // With the identity matrix, clipArea and the later drawBitmap both work in raw canvas pixels.
    // The saved count i lets restoreToCount undo this matrix and the clip together.
    this.canvas.setMatrix(identityMatrix);
    this.canvas.clipRect(this.clipArea);
    Rect localRect1 = this.canvas.getClipBounds();
    // render only the visible part of the clip area, or the whole area if nothing is visible
    RectF localRectF1 = localRect1.isEmpty() ? this.clipArea : new RectF(localRect1);
    startNativeRender(localRectF1, localBitmap, this.clipArea, this.clipToBounds);
    continueRendering(2147483647, 0L, localBitmap);
    // The native renderer is closed before annotations are drawn onto the same bitmap, so they
    // land on top of the finished page content.
    closeNative();
    this.page.drawAnnots(localBitmap, this.clipArea);
    this.canvas.drawBitmap(localBitmap, identityMatrix, null);
    this.canvas.restoreToCount(i);
    // The bitmap goes back to the pool only after drawBitmap, because once released it may be
    // handed to another caller.
    BitmapPool.getInstance().release(localBitmap);
  }

  public static class BitmapPool
  {
    private static BitmapPool instance;
    private List<Bitmap> pool = new LinkedList<>();

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static final synchronized BitmapPool getInstance()
    {
      if (instance == null)
        instance = new BitmapPool();
      return instance;
    }

    /**
     * Returns the first pooled bitmap whose width, height and config all match, and removes it
     * from the pool so two callers never share it. Any mismatch allocates a new bitmap: a 1080 by
     * 1920 request against a pooled 1080 by 1800 bitmap gets a fresh one.
     */
    public synchronized Bitmap obtain(int paramInt1, int paramInt2, Bitmap.Config paramConfig)
    {
      Iterator<Bitmap> localIterator = this.pool.iterator();
      while (localIterator.hasNext())
      {
        Bitmap localBitmap = localIterator.next();
        if ((localBitmap.getWidth() != paramInt1) || (localBitmap.getHeight() != paramInt2) || (localBitmap.getConfig() != paramConfig))
          continue;
        localIterator.remove();
        return localBitmap;
      }
      return Bitmap.createBitmap(paramInt1, paramInt2, paramConfig);
    }

    public synchronized void release(Bitmap paramBitmap)
    {
      // keep at most four bitmaps, recycling the oldest
      if (this.pool.size() >= 4)
        this.pool.remove(0).recycle();
      // New entries go to the tail, so remove(0) above always takes the one released longest ago.
      this.pool.add(paramBitmap);
    }

    /**
     * Recycles and drops every pooled bitmap.
     */
    public synchronized void clear()
    {
      for (Bitmap bitmap : this.pool)
        bitmap.recycle();
      this.pool.clear();
    }
  }
}
