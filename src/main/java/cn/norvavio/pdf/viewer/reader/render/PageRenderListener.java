/*
 * Receives rendered-page notices from refreshPage and page bitmaps from notifyPageBitmap.
 */
package cn.norvavio.pdf.viewer.reader.render;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface PageRenderListener {
    void onPageRendered(int pageIndex);

    void onPageBitmapReady(int pageIndex, Bitmap pageBitmap, Rect wholeRect);
}
