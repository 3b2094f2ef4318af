/*
 * Holds four process-wide pools for engine objects: pages, page renders, page rasters and
 * canvases. In each pool, acquire builds a fresh instance when none is idle, and release calls the
 * instance's own reset, so the object handed out next comes back cleared. The factories differ
 * only in how many idle instances they keep.
 */
package pdfs.apps.pdfs.apps.core.pool;

import cn.norvavio.moffice.pdf.core.shared.ResettableCanvas;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.moffice.pdf.core.std.PDFPageRaster;
import cn.norvavio.moffice.pdf.core.std.PDFPageRender;
import pdfs.apps.pdfs.apps.base.util.ObjectPool;
import pdfs.apps.pdfs.apps.base.util.PoolFactory;

/**
 * The engine's shared pools: pages, render tasks and the canvases they draw with. Each object is
 * reset when it comes back.
 */
public final class Pools {
    private Pools() {
    }

    public static final ObjectPool<PDFPage> pdfPage = new ObjectPool<>(new PoolFactory<PDFPage>() {
        @Override
        public PDFPage create() {
            return new PDFPage();
        }

        @Override
        public void reset(PDFPage instance) {
            instance.reset();
        }

        // Up to 16 idle pages are kept, instead of PoolFactory's default of 8.
        @Override
        public int getCapacity() {
            return 16;
        }
    });

    public static final ObjectPool<PDFPageRender> pdfPageRender = new ObjectPool<>(new PoolFactory<PDFPageRender>() {
        @Override
        public PDFPageRender create() {
            return new PDFPageRender();
        }

        // There is no getCapacity override here, so renders and rasters keep PoolFactory's default
        // of 8 idle instances.
        @Override
        public void reset(PDFPageRender instance) {
            instance.reset();
        }
    });

    public static final ObjectPool<PDFPageRaster> pdfPageRaster = new ObjectPool<>(new PoolFactory<PDFPageRaster>() {
        @Override
        public PDFPageRaster create() {
            return new PDFPageRaster();
        }

        @Override
        public void reset(PDFPageRaster instance) {
            instance.reset();
        }
    });

    public static final ObjectPool<ResettableCanvas> canvas = new ObjectPool<>(new PoolFactory<ResettableCanvas>() {
        @Override
        public ResettableCanvas create() {
            return new ResettableCanvas();
        }

        @Override
        public void reset(ResettableCanvas instance) {
            instance.reset();
        }

        // Only 4 idle canvases are kept, so a fifth released canvas is reset and then dropped.
        @Override
        public int getCapacity() {
            return 4;
        }
    });
}
