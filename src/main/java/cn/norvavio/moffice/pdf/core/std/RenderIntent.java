/*
 * Bundles what a page render needs: target bitmap, matrix, visible area, an optional render state,
 * and flags for waiting, night mode, annotations and thumbnail output. Only create assigns the
 * fields and only getters are exposed, so an intent does not change after the factories build it.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public class RenderIntent
{
  private Bitmap bitmap;
  private boolean isNightMode;
  private boolean isShowAnntation;
  private boolean isWait;
  private RenderState mRenderState;
  private Matrix matrix;
  private boolean mThumbnail;
  private RectF visArea;

  /**
   * The int kind only sets the thumbnail flag: 3 marks a thumbnail, while the 1 and 2 passed by
   * the factories below do not.
   */
  static RenderIntent create(int paramInt, Bitmap paramBitmap, Matrix paramMatrix, RectF paramRectF, boolean paramBoolean1, RenderState paramRenderState, boolean paramBoolean2, boolean paramBoolean3)
  {
    RenderIntent localRenderIntent = new RenderIntent();
    localRenderIntent.bitmap = paramBitmap;
    localRenderIntent.matrix = paramMatrix;
    localRenderIntent.mRenderState = paramRenderState;
    localRenderIntent.visArea = paramRectF;
    localRenderIntent.isNightMode = paramBoolean2;
    localRenderIntent.isWait = paramBoolean1;
    localRenderIntent.isShowAnntation = paramBoolean3;
    localRenderIntent.mThumbnail = paramInt == 3;
    return localRenderIntent;
  }

  public Matrix getMatrix()
  {
    return this.matrix;
  }

  public RenderState getRenderState()
  {
    return this.mRenderState;
  }

  public RectF getVisArea()
  {
    return this.visArea;
  }

  public boolean isNightMode()
  {
    return this.isNightMode;
  }

  public boolean isThumbnail()
  {
    return this.mThumbnail;
  }

  public boolean isWait()
  {
    return this.isWait;
  }

  /**
   * Does nothing, so the intent keeps its bitmap and matrix references.
   */
  public void release()
  {
  }

  @Override
  public String toString()
  {
    // This is the only place isShowAnntation is read.
    return "PDFRenderIntent visArea = " + this.visArea + " , nightMode = " + this.isNightMode + " , wait = " + this.isWait + " , mShowNote = " + this.isShowAnntation + " , renderState = " + this.mRenderState + " , mThumbnail = " + this.mThumbnail;
  }

  public static RenderIntent createPageIntent(Bitmap paramBitmap, Matrix paramMatrix, RectF paramRectF, boolean paramBoolean1, boolean paramBoolean2)
  {
    // Page intents wait, carry no render state, and take the night-mode and annotation flags from
    // the caller.
    return create(1, paramBitmap, paramMatrix, paramRectF, true, null, paramBoolean1, paramBoolean2);
  }

  public static RenderIntent createStateIntent(Bitmap paramBitmap, Matrix paramMatrix, RectF paramRectF, RenderState paramRenderState, boolean paramBoolean)
  {
    // State intents do not wait and never show annotations; the final boolean sets night mode.
    return create(2, paramBitmap, paramMatrix, paramRectF, false, paramRenderState, paramBoolean, false);
  }

  public Bitmap getBitmap()
  {
    return this.bitmap;
  }
}
