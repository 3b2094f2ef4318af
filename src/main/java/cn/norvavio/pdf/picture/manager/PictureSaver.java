package cn.norvavio.pdf.picture.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.File;
import java.util.List;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFPictureEditor;
import cn.norvavio.pdf.picture.core.PictureBitmaps;
import cn.norvavio.pdf.picture.data.PictureData;
import pdfs.apps.base.log.Logger;

/**
 * Writes the pictures as a new PDF through the PDF engine (ChoosePictureActivity starts it): one
 * page per picture, in order, each picture with its turn and filter, fitted inside the page's
 * margins and centred.
 */
public final class PictureSaver {
    private static final String TAG = "PictureSaver";
    /** Longest side a picture is read at before it goes into the page. */
    private static final int MAX_SIDE = 2048;
    private static final float MARGIN = 18f;

    private PictureSaver() {
    }

    /**
     * Returns the number of pages written, 0 when nothing was saved (no pictures, a picture that
     * cannot be read, or a failed write). The save stops between pictures once the thread is
     * interrupted.
     */
    public static int save(Context context, String filePath, List<PictureData> pictures) {
        if (pictures == null || pictures.isEmpty()) {
            return 0;
        }
        PDFDocument document = null;
        try {
            document = PDFDocument.create();
            int pages = 0;
            for (PictureData data : pictures) {
                if (Thread.currentThread().isInterrupted()) {
                    return 0;
                }
                Bitmap bitmap = PictureBitmaps.load(context, data, MAX_SIDE);
                if (bitmap == null) {
                    Logger.error(TAG, "cannot read " + data.getPath());
                    return 0;
                }
                PDFPage page = document.insertPage(Integer.MAX_VALUE);
                PDFPictureEditor editor = page == null ? null
                        : PDFPictureEditor.insert(page, bitmap, fitRect(page, bitmap));
                bitmap.recycle();
                if (editor == null) {
                    return 0;
                }
                pages++;
            }
            File parent = new File(filePath).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return new DocumentSaver(document, null).save(filePath, false) ? pages : 0;
        } catch (RuntimeException e) {
            Logger.error(TAG, "save failed", e);
            return 0;
        } finally {
            if (document != null) {
                document.close();
            }
        }
    }

    private static RectF fitRect(PDFPage page, Bitmap bitmap) {
        float pw = page.getPageRight();
        float ph = page.getPageBottom();
        float aw = pw - 2 * MARGIN;
        float ah = ph - 2 * MARGIN;
        float scale = Math.min(aw / bitmap.getWidth(), ah / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (pw - w) / 2;
        float top = (ph - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }
}
