package pdfs.apps.pdfs.apps.engine.release;

import cn.norvavio.moffice.pdf.core.std.CanvasPageRender;

/**
 * Frees what the engine keeps between documents once the reader closes: the scratch bitmaps the
 * renderers reuse.
 */
public final class ResourceReleaser {
    private ResourceReleaser() {
    }

    public static void release() {
        CanvasPageRender.BitmapPool.getInstance().clear();
    }
}
