/*
 * Wraps one picture on a PDF page, identified by a native handle, and forwards edits to native
 * code together with the page's handle. Those edits are remove, flip, layer order, rotation,
 * alpha, resize and replace. Instances come from findAt, which hit-tests a point, or from insert,
 * which adds a bitmap. Callers pass display coordinates, which are mapped to page space with the
 * page's inverse matrix; getBounds maps results back with the display matrix. getObjectInfo
 * captures what restore needs to put a removed picture back.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.Bitmap;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;

public class PDFPictureEditor
{
  /**
   * Set to -1 after a successful remove, which isValid treats as invalid. A native add that
   * returns 0 makes insert fail.
   */
  private long handle;
  private PDFPage page;

  private PDFPictureEditor(PDFPage paramPDFPage)
  {
    this.page = paramPDFPage;
  }

  /**
   * Whatever native_findPicture returns becomes the handle, and it is not checked here, so the
   * editor is returned even if nothing was hit.
   */
  public static PDFPictureEditor findAt(PDFPage paramPDFPage, float paramFloat1, float paramFloat2)
  {
    PDFPictureEditor localPDFPictureEditor = new PDFPictureEditor(paramPDFPage);
    localPDFPictureEditor.locatePicture(paramFloat1, paramFloat2);
    return localPDFPictureEditor;
  }

  /**
   * Returns null when the native add yields handle 0. The caller's rect is rewritten in place into
   * page coordinates.
   */
  public static PDFPictureEditor insert(PDFPage paramPDFPage, Bitmap paramBitmap, RectF paramRectF)
  {
    PDFPictureEditor localPDFPictureEditor = new PDFPictureEditor(paramPDFPage);
    if (localPDFPictureEditor.addImage(paramBitmap, paramRectF))
      return localPDFPictureEditor;
    return null;
  }

  public void setPage(int paramInt)
  {
    // Switches to the page cached under that number but keeps the current picture handle.
    this.page = SharedPageCache.getInstance().obtainPage(paramInt);
  }

  public RectF getBounds()
  {
    RectF localRectF = new RectF();
    // Returns null for a removed picture or when native code reports no rect. Otherwise the
    // page-space rect is converted to display coordinates.
    if ((isValid()) && (native_getImageRect(this.page.getHandle(), this.handle, localRectF)))
    {
      this.page.getDisplayMatrix().mapRect(localRectF);
      return localRectF;
    }
    return null;
  }

  public int getRotation()
  {
    return native_getRotate(this.page.getHandle(), this.handle);
  }

  public PDFPage getPage()
  {
    return this.page;
  }

  public boolean isValid()
  {
    return this.handle != -1L;
  }

  public boolean remove()
  {
    // A native result of 1 means success here and in the other int-returning calls below. Any
    // other value leaves the handle unchanged.
    if (native_removeImage(this.page.getHandle(), this.handle) == 1)
    {
      this.handle = -1L;
      return true;
    }
    return false;
  }

  public void flipHorizontal()
  {
    native_reverseHorizontal(this.page.getHandle(), this.handle);
  }

  public void flipVertical()
  {
    native_reverseVertical(this.page.getHandle(), this.handle);
  }

  public boolean bringToFront()
  {
    return native_floatImageLayer(this.page.getHandle(), this.handle) == 1;
  }

  public boolean sendToBack()
  {
    return native_sinkImageLayer(this.page.getHandle(), this.handle) == 1;
  }

  private boolean addImage(Bitmap paramBitmap, RectF paramRectF)
  {
    // mapRect writes into the caller's rect, so after this call that object holds page
    // coordinates.
    this.page.getInverseMatrix().mapRect(paramRectF);
    this.handle = native_addImage(this.page.getHandle(), paramBitmap, paramRectF.left, paramRectF.top, paramRectF.right, paramRectF.bottom);
    return this.handle != 0L;
  }

  private void locatePicture(float paramFloat1, float paramFloat2)
  {
    float[] arrayOfFloat = new float[2];
    // Maps the tapped display point into page space before the native hit test.
    this.page.getInverseMatrix().mapPoints(arrayOfFloat, new float[] { paramFloat1, paramFloat2 });
    this.handle = native_findPicture(this.page.getHandle(), arrayOfFloat[0], arrayOfFloat[1]);
  }

  private native long native_addImage(long paramLong1, Bitmap paramBitmap, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4);

  private native long native_findPicture(long paramLong, float paramFloat1, float paramFloat2);

  private native int native_floatImageLayer(long paramLong1, long paramLong2);

  private native float native_getAlpha(long paramLong1, long paramLong2);

  private native long native_getImageObjectInfo(long paramLong1, long paramLong2, Integer paramInteger);

  private native boolean native_getImageRect(long paramLong1, long paramLong2, RectF paramRectF);

  private native int native_getRotate(long paramLong1, long paramLong2);

  private native int native_removeImage(long paramLong1, long paramLong2);

  private native long native_replaceImage(long paramLong1, long paramLong2, Bitmap paramBitmap, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4);

  private native boolean native_resizeImage(long paramLong1, long paramLong2, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4);

  private native boolean native_restoreImageToPage(long paramLong1, long paramLong2, long paramLong3, int paramInt);

  private native int native_reverseHorizontal(long paramLong1, long paramLong2);

  private native int native_reverseVertical(long paramLong1, long paramLong2);

  private native int native_setAlpha(long paramLong1, long paramLong2, float paramFloat);

  private native int native_setRotate(long paramLong1, long paramLong2, int paramInt);

  private native int native_sinkImageLayer(long paramLong1, long paramLong2);

  public PictureObjectInfo getObjectInfo()
  {
    Integer localInteger = new Integer(0);
    // The Integer starting at 0 is handed to native code along with both handles, and it becomes
    // the object index in the returned info.
    long l1 = native_getImageObjectInfo(this.page.getHandle(), this.handle, localInteger);
    // fall back to the picture handle when no separate object is reported
    if (l1 == 0L)
      l1 = this.handle;
    int i = this.page.getPageNumber();
    // Bundles the page number with the picture and object handles so that restore can reinsert the
    // picture later.
    return new PictureObjectInfo(i, this.handle, l1, localInteger);
  }

  public void replace(Bitmap paramBitmap, RectF paramRectF)
  {
    this.page.getInverseMatrix().mapRect(paramRectF);
    // The handle is replaced by the native result unless that result is zero.
    long l = native_replaceImage(this.page.getHandle(), this.handle, paramBitmap, paramRectF.left, paramRectF.top, paramRectF.right, paramRectF.bottom);
    if (l != 0L)
      this.handle = l;
  }

  public boolean setRotation(int paramInt)
  {
    return native_setRotate(this.page.getHandle(), this.handle, paramInt) == 1;
  }

  public float getAlpha()
  {
    return native_getAlpha(this.page.getHandle(), this.handle);
  }

  public boolean setAlpha(float paramFloat)
  {
    return native_setAlpha(this.page.getHandle(), this.handle, paramFloat) == 1;
  }

  public boolean resize(RectF paramRectF)
  {
    // As in addImage, the caller's rect is converted in place to page coordinates.
    this.page.getInverseMatrix().mapRect(paramRectF);
    return native_resizeImage(this.page.getHandle(), this.handle, paramRectF.left, paramRectF.top, paramRectF.right, paramRectF.bottom);
  }

  public boolean restore(PictureObjectInfo paramPictureObjectInfo)
  {
    if (native_restoreImageToPage(this.page.getHandle(), paramPictureObjectInfo.getPictureHandle(), paramPictureObjectInfo.getObjectHandle(), paramPictureObjectInfo.getObjectIndex()))
    {
      // Adopts the saved picture handle, so an editor made invalid by remove becomes valid again.
      this.handle = paramPictureObjectInfo.getPictureHandle();
      return true;
    }
    return false;
  }
}
