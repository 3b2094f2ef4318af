/*
 * Stand-in for the native PDF engine (kwopdf) behind the `native` methods of
 * cn.norvavio.moffice.pdf.core: the state the engine keeps per handle, with PDFBox doing the real
 * work. The Shadow* classes beside this file are the native methods and call in here.
 *
 * Handles: the Java side passes fresh java.lang.Long boxes (NativePointer.obtain() and friends)
 * whose value is already unique and nonzero; the engine keeps that value as the new object's
 * handle, so the box needs no overwriting. Handles the engine returns itself come from the same
 * sequence.
 */
package robolectric.host;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.cos.COSUpdateInfo;
import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitWidthDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitRectangleDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pdfs.apps.pdfs.apps.common.jni.NativePointer;

/**
 * Keeps every engine object in one map from handle to object; a lookup yields null when the handle
 * is unknown or holds another type, and page and document lookups also yield null once the
 * document is closed, so callers answer with an error code, 0, null or an empty result instead.
 * Files are read whole into memory and parsed by PDFBox, while pages, render jobs, searches and
 * link results keep a reference to their Doc. Page changes, saving, rendering, link lookup and
 * text extraction lock that Doc. Rendering draws with Java2D into an image the size of the clipped
 * area, then copies its pixels into the Android bitmap, inverting the colours in night mode.
 * Search extracts the page text once, with a PDF-space box for each character, and reuses it for
 * matching, match rects and character boxes.
 */
public final class PdfEngine {
    /** Return codes of the engine, as the Java side reads them. */
    static final int OK = 0;
    static final int ERR_FORMAT = -2;
    static final int ERR_PASSWORD = -3;
    static final int ERR_MEMORY = -4;
    static final int ERR_WRONG_FILE = -5;
    static final int ERR_NOT_FOUND = -6;
    static final int LOAD_NONE = 0;
    static final int LOAD_DONE = 3;
    static final int RENDER_CONTINUE = 1;
    static final int RENDER_EMPTY = 2;
    static final int RENDER_DONE = 3;
    static final int LINK_DEST = 1;
    static final int LINK_URI = 2;
    /** Every permission bit an owner has. */
    static final int OWNER_PERMISSIONS = 8191;

    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();

    private PdfEngine() {
    }

    // ---- handles ----

    static long newHandle() {
        return NativePointer.obtain().longValue();
    }

    static void put(long handle, Object object) {
        objects.put(handle, object);
    }

    static <T> T get(long handle, Class<T> type) {
        Object object = objects.get(handle);
        return type.isInstance(object) ? type.cast(object) : null;
    }

    static void remove(long handle) {
        objects.remove(handle);
    }

    /** How many engine objects are alive (for checks). */
    public static int liveObjects() {
        return objects.size();
    }

    // ---- documents ----

    static final class Doc {
        final File file;
        PDDocument pd;
        PDFRenderer renderer;
        String password;
        boolean closed;
        /** The handle of each annotation seen, by its dictionary (see PdfAnnots). */
        final Map<org.apache.pdfbox.cos.COSDictionary, Long> annotHandles =
                java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());
        /** The text edit open in the document (see PdfText), null for none. */
        PdfText.Focus textFocus;
        /** What a touch does in the text editor: RalvaLor.setDocStatus (see PdfText). */
        int editStatus;
        /** The picture state of each page edited, by the page's dictionary (see PdfPictures). */
        final Map<org.apache.pdfbox.cos.COSDictionary, Object> pictureStates =
                java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<>());

        Doc(File file) {
            this.file = file;
        }

        void setDocument(PDDocument document) {
            // Annotation handles belong to the PDDocument being replaced.
            PdfAnnots.forget(this);
            PdfPictures.forget(this);
            textFocus = null;
            pd = document;
            renderer = document == null ? null : new PDFRenderer(document);
        }

        boolean isOpen() {
            return !closed && pd != null;
        }
    }

    static final class Page {
        final Doc doc;
        final PDPage page;
        boolean loaded;
        String lastLinkUri;
        Dest lastLinkDest;

        Page(Doc doc, PDPage page) {
            this.doc = doc;
            this.page = page;
        }

        int index() {
            return doc.isOpen() ? doc.pd.getPages().indexOf(page) : -1;
        }
    }

    static final class Dest {
        final int pageIndex;
        final float x;
        final float y;

        Dest(int pageIndex, float x, float y) {
            this.pageIndex = pageIndex;
            this.x = x;
            this.y = y;
        }
    }


    static int open(String path, long handle) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !file.canRead()) {
            return ERR_NOT_FOUND;
        }
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return ERR_NOT_FOUND;
        } catch (OutOfMemoryError e) {
            return ERR_MEMORY;
        }
        if (!hasPdfHeader(bytes)) {
            return ERR_WRONG_FILE;
        }
        Doc doc = new Doc(file);
        try {
            doc.setDocument(PDDocument.load(bytes, "", null, null, MemoryUsageSetting.setupMainMemoryOnly()));
            doc.password = "";
            put(handle, doc);
            return OK;
        } catch (InvalidPasswordException e) {
            // The document stays usable: the Java side asks for the password and reopens it.
            put(handle, doc);
            return ERR_PASSWORD;
        } catch (IOException e) {
            return ERR_FORMAT;
        } catch (OutOfMemoryError e) {
            return ERR_MEMORY;
        }
    }

    private static boolean hasPdfHeader(byte[] bytes) {
        int n = Math.min(bytes.length, 1024);
        String head = new String(bytes, 0, n, StandardCharsets.ISO_8859_1);
        return head.contains("%PDF-");
    }

    static int reopenWithPassword(long handle, String password) {
        Doc doc = get(handle, Doc.class);
        if (doc == null || doc.closed) {
            return ERR_FORMAT;
        }
        try {
            byte[] bytes = Files.readAllBytes(doc.file.toPath());
            PDDocument pd = PDDocument.load(bytes, password == null ? "" : password, null, null,
                    MemoryUsageSetting.setupMainMemoryOnly());
            closeQuietly(doc.pd);
            doc.setDocument(pd);
            doc.password = password;
            return OK;
        } catch (InvalidPasswordException e) {
            return ERR_PASSWORD;
        } catch (IOException e) {
            return ERR_FORMAT;
        }
    }

    /** Reads the document again from another path, with the password it has. */
    static int reopen(long handle, String path) {
        Doc doc = get(handle, Doc.class);
        if (doc == null || doc.closed || path == null) {
            return ERR_FORMAT;
        }
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            PDDocument pd = PDDocument.load(bytes, doc.password == null ? "" : doc.password, null, null,
                    MemoryUsageSetting.setupMainMemoryOnly());
            closeQuietly(doc.pd);
            doc.setDocument(pd);
            return OK;
        } catch (InvalidPasswordException e) {
            return ERR_PASSWORD;
        } catch (IOException e) {
            return ERR_FORMAT;
        }
    }

    static int create(long handle) {
        Doc doc = new Doc(null);
        doc.setDocument(new PDDocument());
        doc.password = "";
        put(handle, doc);
        return OK;
    }

    static int close(long handle) {
        Doc doc = get(handle, Doc.class);
        if (doc == null) {
            return -1;
        }
        synchronized (doc) {
            doc.closed = true;
            closeQuietly(doc.pd);
            doc.setDocument(null);
        }
        remove(handle);
        return OK;
    }

    private static void closeQuietly(PDDocument pd) {
        if (pd != null) {
            try {
                pd.close();
            } catch (IOException ignored) {
            }
        }
    }

    static Doc openDoc(long handle) {
        Doc doc = get(handle, Doc.class);
        return doc != null && doc.isOpen() ? doc : null;
    }

    static int pageCount(long handle) {
        Doc doc = openDoc(handle);
        return doc == null ? 0 : doc.pd.getNumberOfPages();
    }

    static boolean isOwner(long handle) {
        Doc doc = openDoc(handle);
        return doc != null && doc.pd.getCurrentAccessPermission().isOwnerPermission();
    }

    static int permissions(long handle) {
        Doc doc = openDoc(handle);
        if (doc == null) {
            return 0;
        }
        AccessPermission ap = doc.pd.getCurrentAccessPermission();
        return ap.isOwnerPermission() ? OWNER_PERMISSIONS : ap.getPermissionBytes() & OWNER_PERMISSIONS;
    }

    /** The password that opened the document when it is the user password, else "". */
    static String userPassword(long handle) {
        Doc doc = openDoc(handle);
        if (doc == null || doc.password == null || isOwner(handle)) {
            return "";
        }
        return doc.password;
    }

    static int getPage(long docHandle, int index, long pageHandle) {
        Doc doc = openDoc(docHandle);
        if (doc == null || index < 0 || index >= doc.pd.getNumberOfPages()) {
            return -1;
        }
        put(pageHandle, new Page(doc, doc.pd.getPage(index)));
        return OK;
    }

    /** Returns the new page's index, or -1. */
    static int newPage(long docHandle, long pageHandle, int index, double width, double height) {
        Doc doc = openDoc(docHandle);
        if (doc == null) {
            return -1;
        }
        synchronized (doc) {
            PDPage page = new PDPage(new PDRectangle((float) width, (float) height));
            int count = doc.pd.getNumberOfPages();
            if (index >= count) {
                doc.pd.addPage(page);
                index = count;
            } else {
                doc.pd.getPages().insertBefore(page, doc.pd.getPage(Math.max(index, 0)));
                index = Math.max(index, 0);
            }
            put(pageHandle, new Page(doc, page));
            return index;
        }
    }

    static boolean deletePage(long docHandle, int index) {
        Doc doc = openDoc(docHandle);
        if (doc == null || index < 0 || index >= doc.pd.getNumberOfPages()) {
            return false;
        }
        synchronized (doc) {
            doc.pd.removePage(index);
            return true;
        }
    }

    /** A page with no drawing operators and no annotations. */
    static boolean isEmptyPage(long docHandle, int index) {
        Doc doc = openDoc(docHandle);
        if (doc == null || index < 0 || index >= doc.pd.getNumberOfPages()) {
            return false;
        }
        PDPage page = doc.pd.getPage(index);
        try {
            if (!page.getAnnotations().isEmpty()) {
                return false;
            }
            if (!page.hasContents()) {
                return true;
            }
            try (InputStream in = page.getContents()) {
                byte[] content = in.readAllBytes();
                return new String(content, StandardCharsets.ISO_8859_1).trim().isEmpty();
            }
        } catch (IOException e) {
            return false;
        }
    }

    static int save(long docHandle, String path, boolean keepSecurity) {
        Doc doc = openDoc(docHandle);
        if (doc == null || path == null) {
            return -1;
        }
        synchronized (doc) {
            try {
                if (!keepSecurity && doc.pd.isEncrypted()) {
                    doc.pd.setAllSecurityToBeRemoved(true);
                }
                PdfAnnots.flush(doc);
                PdfText.flush(doc);
                if (keepSecurity && doc.pd.isEncrypted()) {
                    saveEncrypted(doc.pd, new File(path));
                } else {
                    doc.pd.save(new File(path));
                }
                return OK;
            } catch (IOException | RuntimeException e) {
                return -1;
            }
        }
    }

    /**
     * PDFBox writes an encrypted document whole only under a new protection policy, which needs
     * both passwords: the engine keeps the document's own encryption (passwords, permissions, key)
     * by writing every object again as an increment, under the same key.
     */
    private static void saveEncrypted(PDDocument pd, File file) throws IOException {
        COSDictionary encrypt = pd.getEncryption().getCOSObject();
        for (COSObject object : pd.getDocument().getObjects()) {
            COSBase base = object.getObject();
            if (base instanceof COSUpdateInfo && base != encrypt) {
                ((COSUpdateInfo) base).setNeedToBeUpdated(true);
            }
        }
        try (OutputStream out = new FileOutputStream(file)) {
            pd.saveIncremental(out);
        }
    }

    // ---- pages ----

    static Page page(long handle) {
        Page page = get(handle, Page.class);
        return page != null && page.doc.isOpen() ? page : null;
    }

    private static int rotation(PDPage page, int extra) {
        int r = (page.getRotation() + extra) % 360;
        if (r < 0) {
            r += 360;
        }
        return (r / 90) * 90;
    }

    /** Page size as shown (after its /Rotate), in points. */
    static void pageSize(long handle, RectF size) {
        Page page = page(handle);
        if (page != null && size != null) {
            pageSize(page, size);
        }
    }

    static void pageSize(Page page, RectF size) {
        PDRectangle box = page.page.getCropBox();
        float w = box.getWidth();
        float h = box.getHeight();
        if (rotation(page.page, 0) % 180 != 0) {
            float t = w;
            w = h;
            h = t;
        }
        size.set(0, 0, w, h);
    }

    /**
     * The affine map from PDF user space to a display rect, as {a, c, e, b, d, f} in the order of
     * android.graphics.Matrix values: x' = a x + c y + e, y' = b x + d y + f.
     */
    static double[] displayTransform(PDPage page, float left, float top, float right, float bottom, int extraRotation) {
        PDRectangle box = page.getCropBox();
        double llx = box.getLowerLeftX();
        double lly = box.getLowerLeftY();
        double w = box.getWidth();
        double h = box.getHeight();
        int r = rotation(page, extraRotation);
        double dw = r % 180 == 0 ? w : h;
        double dh = r % 180 == 0 ? h : w;
        double sx = (right - left) / dw;
        double sy = (bottom - top) / dh;
        switch (r) {
            case 90:
                return new double[] {0, sx, left - sx * lly, sy, 0, top - sy * llx};
            case 180:
                return new double[] {-sx, 0, left + sx * (w + llx), 0, sy, top - sy * lly};
            case 270:
                return new double[] {0, -sx, left + sx * (h + lly), -sy, 0, top + sy * (w + llx)};
            default:
                return new double[] {sx, 0, left - sx * llx, 0, -sy, top + sy * (h + lly)};
        }
    }

    static int displayMatrix(long handle, float[] values, RectF bounds, int rotation) {
        Page page = page(handle);
        if (page == null || values == null || values.length < 9 || bounds == null) {
            return -1;
        }
        double[] t = displayTransform(page.page, bounds.left, bounds.top, bounds.right, bounds.bottom, rotation);
        for (int i = 0; i < 6; i++) {
            values[i] = (float) t[i];
        }
        values[6] = 0;
        values[7] = 0;
        values[8] = 1;
        return OK;
    }

    /** Maps a point shown on the page at scale 1 (points, y down) back to PDF user space. */
    static float[] displayToPdf(PDPage page, float x, float y) {
        RectF size = new RectF();
        PDRectangle box = page.getCropBox();
        boolean swap = rotation(page, 0) % 180 != 0;
        size.set(0, 0, swap ? box.getHeight() : box.getWidth(), swap ? box.getWidth() : box.getHeight());
        double[] t = displayTransform(page, size.left, size.top, size.right, size.bottom, 0);
        double a = t[0], c = t[1], e = t[2], b = t[3], d = t[4], f = t[5];
        double det = a * d - b * c;
        double px = x - e;
        double py = y - f;
        return new float[] {(float) ((d * px - c * py) / det), (float) ((a * py - b * px) / det)};
    }

    // ---- rendering ----

    static final class RenderJob {
        final Page page;
        final RectF full = new RectF();
        final RectF clip = new RectF();
        boolean night;
        boolean started;

        RenderJob(Page page) {
            this.page = page;
        }
    }

    static long createRender(long pageHandle) {
        Page page = page(pageHandle);
        if (page == null) {
            return 0;
        }
        long handle = newHandle();
        put(handle, new RenderJob(page));
        return handle;
    }

    static int startRender(long handle, float fl, float ft, float fr, float fb,
                           float cl, float ct, float cr, float cb, boolean night) {
        RenderJob job = get(handle, RenderJob.class);
        if (job == null) {
            return -1;
        }
        job.full.set(fl, ft, fr, fb);
        job.clip.set(cl, ct, cr, cb);
        job.night = night;
        job.started = true;
        return RENDER_CONTINUE;
    }

    static int continueRender(long handle, Bitmap bitmap) {
        RenderJob job = get(handle, RenderJob.class);
        if (job == null || !job.started) {
            return -1;
        }
        return render(job.page, bitmap, job.full, job.clip, job.night);
    }

    static int closeRender(long handle) {
        remove(handle);
        return OK;
    }

    /**
     * Draws the page so that it fills full (bitmap pixels), only inside clip, into the bitmap.
     */
    static int render(Page page, Bitmap bitmap, RectF full, RectF clip, boolean night) {
        if (bitmap == null || bitmap.isRecycled() || full.width() <= 0 || full.height() <= 0) {
            return -1;
        }
        int x0 = (int) Math.floor(Math.max(Math.max(clip.left, full.left), 0));
        int y0 = (int) Math.floor(Math.max(Math.max(clip.top, full.top), 0));
        int x1 = (int) Math.ceil(Math.min(Math.min(clip.right, full.right), bitmap.getWidth()));
        int y1 = (int) Math.ceil(Math.min(Math.min(clip.bottom, full.bottom), bitmap.getHeight()));
        if (x1 <= x0 || y1 <= y0) {
            return RENDER_EMPTY;
        }
        int w = x1 - x0;
        int h = y1 - y0;
        RectF shown = new RectF();
        pageSize(page, shown);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // PDFBox clears the page area with the background colour before drawing.
            g.setBackground(Color.WHITE);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.translate(full.left - x0, full.top - y0);
            float scaleX = full.width() / shown.width();
            float scaleY = full.height() / shown.height();
            synchronized (page.doc) {
                if (!page.doc.isOpen()) {
                    return -1;
                }
                int index = page.index();
                if (index < 0) {
                    return -1;
                }
                PdfAnnots.flush(page.doc);
                page.doc.renderer.renderPageToGraphics(index, g, scaleX, scaleY);
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            g.dispose();
        }
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        if (night) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = (pixels[i] & 0xFF000000) | (~pixels[i] & 0x00FFFFFF);
            }
        }
        bitmap.setPixels(pixels, 0, w, x0, y0, w, h);
        return RENDER_DONE;
    }

    // ---- links ----

    static int linkAt(long handle, float x, float y) {
        Page page = page(handle);
        if (page == null) {
            return 0;
        }
        page.lastLinkUri = null;
        page.lastLinkDest = null;
        synchronized (page.doc) {
            try {
                for (PDAnnotation annotation : page.page.getAnnotations()) {
                    if (!(annotation instanceof PDAnnotationLink)) {
                        continue;
                    }
                    PDRectangle rect = annotation.getRectangle();
                    if (rect == null || !rect.contains(x, y)) {
                        continue;
                    }
                    PDAnnotationLink link = (PDAnnotationLink) annotation;
                    PDAction action = link.getAction();
                    if (action instanceof PDActionURI) {
                        page.lastLinkUri = ((PDActionURI) action).getURI();
                        return LINK_URI;
                    }
                    PDDestination destination = action instanceof PDActionGoTo
                            ? ((PDActionGoTo) action).getDestination() : link.getDestination();
                    Dest dest = resolve(page.doc, destination);
                    if (dest != null) {
                        page.lastLinkDest = dest;
                        return LINK_DEST;
                    }
                }
            } catch (IOException e) {
                return 0;
            }
        }
        return 0;
    }

    private static Dest resolve(Doc doc, PDDestination destination) throws IOException {
        if (destination instanceof PDNamedDestination) {
            destination = doc.pd.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
        }
        if (!(destination instanceof PDPageDestination)) {
            return null;
        }
        PDPageDestination pageDest = (PDPageDestination) destination;
        int index = pageDest.retrievePageNumber();
        if (index < 0 && pageDest.getPage() != null) {
            index = doc.pd.getPages().indexOf(pageDest.getPage());
        }
        if (index < 0 || index >= doc.pd.getNumberOfPages()) {
            return null;
        }
        PDRectangle box = doc.pd.getPage(index).getCropBox();
        float x = box.getLowerLeftX();
        float y = box.getUpperRightY();
        if (pageDest instanceof PDPageXYZDestination) {
            PDPageXYZDestination xyz = (PDPageXYZDestination) pageDest;
            if (xyz.getLeft() != -1) {
                x = xyz.getLeft();
            }
            if (xyz.getTop() != -1) {
                y = xyz.getTop();
            }
        } else if (pageDest instanceof PDPageFitWidthDestination) {
            int top = ((PDPageFitWidthDestination) pageDest).getTop();
            if (top != -1) {
                y = top;
            }
        } else if (pageDest instanceof PDPageFitRectangleDestination) {
            PDPageFitRectangleDestination fit = (PDPageFitRectangleDestination) pageDest;
            x = fit.getLeft();
            y = fit.getTop();
        }
        return new Dest(index, x, y);
    }

    static long lastLinkDest(long handle) {
        Page page = page(handle);
        if (page == null || page.lastLinkDest == null) {
            return 0;
        }
        long dest = newHandle();
        put(dest, page.lastLinkDest);
        return dest;
    }

    static String lastLinkUri(long handle) {
        Page page = page(handle);
        return page == null ? null : page.lastLinkUri;
    }

    // ---- annotations: see PdfAnnots ----

    static long[] rootAnnotations(long handle) {
        return PdfAnnots.rootAnnotations(handle);
    }

    static long annotationAt(long handle, float x, float y) {
        return PdfAnnots.annotationAt(handle, x, y);
    }

    static String annotationType(long handle) {
        return PdfAnnots.type(handle);
    }

    static void annotationRect(long handle, RectF rect) {
        PdfAnnots.getRect(handle, rect);
    }

    // ---- text and search ----

    static final class Search {
        final Page page;
        String text;
        /** Per character of text: its rect in PDF space {l, b, r, t}, or null for inserted spaces. */
        List<float[]> boxes;
        final List<int[]> matches = new ArrayList<>();

        Search(Page page) {
            this.page = page;
        }
    }

    static int createSearch(long pageHandle, long searchHandle) {
        Page page = page(pageHandle);
        if (page == null) {
            return -1;
        }
        put(searchHandle, new Search(page));
        return OK;
    }

    private static void extract(Search search) throws IOException {
        if (search.text != null) {
            return;
        }
        final StringBuilder text = new StringBuilder();
        final List<float[]> boxes = new ArrayList<>();
        final PDPage pdPage = search.page.page;
        PDFTextStripper stripper = new PDFTextStripper() {
            @Override
            protected void writeString(String string, List<TextPosition> positions) {
                for (TextPosition tp : positions) {
                    String unicode = tp.getUnicode();
                    // The line box from the font's ascent and descent about the baseline, so
                    // that marks over the text cover whole glyphs.
                    float size = tp.getYScale() > 0 ? tp.getYScale() : tp.getHeight();
                    float ascent = 0.8f;
                    float descent = -0.2f;
                    org.apache.pdfbox.pdmodel.font.PDFontDescriptor fd =
                            tp.getFont() == null ? null : tp.getFont().getFontDescriptor();
                    if (fd != null && fd.getAscent() > 0) {
                        ascent = fd.getAscent() / 1000f;
                        descent = Math.min(fd.getDescent(), 0f) / 1000f;
                    }
                    float[] a = displayToPdf(pdPage, tp.getX(), tp.getY() - ascent * size);
                    float[] b = displayToPdf(pdPage, tp.getX() + tp.getWidth(), tp.getY() - descent * size);
                    float[] box = {Math.min(a[0], b[0]), Math.min(a[1], b[1]),
                            Math.max(a[0], b[0]), Math.max(a[1], b[1])};
                    for (int i = 0; i < unicode.length(); i++) {
                        text.append(unicode.charAt(i));
                        boxes.add(box);
                    }
                }
            }

            @Override
            protected void writeWordSeparator() {
                text.append(' ');
                boxes.add(null);
            }

            @Override
            protected void writeLineSeparator() {
                text.append('\n');
                boxes.add(null);
            }
        };
        stripper.setSortByPosition(true);
        synchronized (search.page.doc) {
            int index = search.page.index();
            stripper.setStartPage(index + 1);
            stripper.setEndPage(index + 1);
            stripper.getText(search.page.doc.pd);
        }
        search.text = text.toString();
        search.boxes = boxes;
    }

    static int search(long handle, String keyword, int flags) {
        Search search = get(handle, Search.class);
        if (search == null || keyword == null || keyword.isEmpty()) {
            return 0;
        }
        try {
            extract(search);
        } catch (IOException e) {
            return 0;
        }
        boolean matchCase = (flags & 1) != 0;
        boolean wholeWord = (flags & 2) != 0;
        search.matches.clear();
        String text = search.text;
        int n = keyword.length();
        for (int i = 0; i + n <= text.length(); i++) {
            if (!text.regionMatches(!matchCase, i, keyword, 0, n)) {
                continue;
            }
            if (wholeWord && ((i > 0 && Character.isLetterOrDigit(text.charAt(i - 1)))
                    || (i + n < text.length() && Character.isLetterOrDigit(text.charAt(i + n))))) {
                continue;
            }
            search.matches.add(new int[] {i, i + n});
        }
        return search.matches.size();
    }

    /** The match's rects, one per line, as {l, t, r, b} quadruples in PDF space (t < b). */
    static float[] resultRects(long handle, int index) {
        Search search = get(handle, Search.class);
        if (search == null || index < 0 || index >= search.matches.size()) {
            return new float[0];
        }
        int[] match = search.matches.get(index);
        List<float[]> rects = new ArrayList<>();
        float[] current = null;
        for (int i = match[0]; i < match[1]; i++) {
            float[] box = search.boxes.get(i);
            if (box == null) {
                continue;
            }
            // Boxes on the same line overlap vertically and are joined.
            if (current != null && box[1] < current[3] && box[3] > current[1]) {
                current[0] = Math.min(current[0], box[0]);
                current[1] = Math.min(current[1], box[1]);
                current[2] = Math.max(current[2], box[2]);
                current[3] = Math.max(current[3], box[3]);
            } else {
                current = box.clone();
                rects.add(current);
            }
        }
        float[] out = new float[rects.size() * 4];
        for (int i = 0; i < rects.size(); i++) {
            System.arraycopy(rects.get(i), 0, out, i * 4, 4);
        }
        return out;
    }

    /** Four numbers per character of the page text (NaN for separators), PDF space, t < b. */
    static float[] charBoxes(long handle) {
        Search search = get(handle, Search.class);
        if (search == null) {
            return new float[0];
        }
        try {
            extract(search);
        } catch (IOException e) {
            return new float[0];
        }
        float[] out = new float[search.boxes.size() * 4];
        for (int i = 0; i < search.boxes.size(); i++) {
            float[] box = search.boxes.get(i);
            for (int k = 0; k < 4; k++) {
                out[i * 4 + k] = box == null ? Float.NaN : box[k];
            }
        }
        return out;
    }

    static String pageText(long handle) {
        Search search = get(handle, Search.class);
        if (search == null) {
            return "";
        }
        try {
            extract(search);
        } catch (IOException e) {
            return "";
        }
        return search.text;
    }

    // ---- document info ----

    static int createDocInfo(long docHandle, long infoHandle) {
        Doc doc = openDoc(docHandle);
        if (doc == null) {
            return -1;
        }
        put(infoHandle, doc.pd.getDocumentInformation());
        return OK;
    }

    static String docInfo(long handle, String key) {
        PDDocumentInformation info = get(handle, PDDocumentInformation.class);
        return info == null || key == null ? null : info.getCustomMetadataValue(key);
    }

    // ---- plain bitmaps ----

    static final class PlainBitmap {
        final int width;
        final int height;
        final int[] pixels;

        PlainBitmap(int width, int height) {
            this.width = width;
            this.height = height;
            this.pixels = new int[width * height];
        }
    }

    static int createBitmap(int width, int height, long handle) {
        if (width <= 0 || height <= 0) {
            return -1;
        }
        put(handle, new PlainBitmap(width, height));
        return OK;
    }

    static void eraseBitmap(long handle, int color) {
        PlainBitmap bitmap = get(handle, PlainBitmap.class);
        if (bitmap != null) {
            Arrays.fill(bitmap.pixels, color);
        }
    }

    static void bitmapPixels(long handle, int[] out) {
        PlainBitmap bitmap = get(handle, PlainBitmap.class);
        if (bitmap != null && out != null) {
            System.arraycopy(bitmap.pixels, 0, out, 0, Math.min(out.length, bitmap.pixels.length));
        }
    }
}
