/*
 * Stand-in for the native PDF engine (kwopdf): the picture part, behind the native methods of
 * cn.norvavio.moffice.pdf.core.std.PDFPictureEditor (and PDFPage.native_getImage). A picture is an
 * image XObject drawn by the page's content stream (`/Name Do`). PDFBox parses the page's content
 * once; a picture that is edited is taken out of its place and drawn again from its placement
 * (centre, size, angle, flips, opacity), where it stood or, after a layer move, first or last.
 * Every edit writes the page's content anew from the parsed original.
 *
 * Points and rects are in PDF page space (y up); a rect is RectF(llx, lly, urx, ury).
 */
package robolectric.host;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdfwriter.ContentStreamWriter;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.graphics.state.PDExtendedGraphicsState;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PdfPictures {
    static final int DONE = 1;
    static final int FAILED = 0;

    private PdfPictures() {
    }

    /** Where and how a picture is drawn. */
    static final class Placement {
        double cx;
        double cy;
        double w;
        double h;
        /** Radians, counter-clockwise in PDF space. */
        double angle;
        boolean flipH;
        boolean flipV;
        float alpha = 1f;

        Placement copy() {
            Placement p = new Placement();
            p.cx = cx;
            p.cy = cy;
            p.w = w;
            p.h = h;
            p.angle = angle;
            p.flipH = flipH;
            p.flipV = flipV;
            p.alpha = alpha;
            return p;
        }

        /** Maps the unit square (the image) onto the page. */
        AffineTransform transform() {
            AffineTransform at = new AffineTransform();
            at.translate(cx, cy);
            at.rotate(angle);
            at.scale(flipH ? -w : w, flipV ? -h : h);
            at.translate(-0.5, -0.5);
            return at;
        }

        RectF bounds() {
            AffineTransform at = transform();
            double[] pts = {0, 0, 1, 0, 1, 1, 0, 1};
            at.transform(pts, 0, pts, 0, 4);
            double x0 = Double.MAX_VALUE, y0 = Double.MAX_VALUE, x1 = -Double.MAX_VALUE, y1 = -Double.MAX_VALUE;
            for (int i = 0; i < 8; i += 2) {
                x0 = Math.min(x0, pts[i]);
                x1 = Math.max(x1, pts[i]);
                y0 = Math.min(y0, pts[i + 1]);
                y1 = Math.max(y1, pts[i + 1]);
            }
            return new RectF((float) x0, (float) y0, (float) x1, (float) y1);
        }

        boolean contains(double x, double y) {
            try {
                Point2D p = transform().inverseTransform(new Point2D.Double(x, y), null);
                return p.getX() >= 0 && p.getX() <= 1 && p.getY() >= 0 && p.getY() <= 1;
            } catch (NoninvertibleTransformException e) {
                return false;
            }
        }

        static Placement ofRect(float l, float t, float r, float b) {
            Placement p = new Placement();
            p.w = Math.abs(r - l);
            p.h = Math.abs(b - t);
            p.cx = (l + r) / 2.0;
            p.cy = (t + b) / 2.0;
            return p;
        }

        /** From the matrix that maps the unit square (a b c d e f). */
        static Placement ofMatrix(AffineTransform m) {
            double a = m.getScaleX(), b = m.getShearY(), c = m.getShearX(), d = m.getScaleY();
            double e = m.getTranslateX(), f = m.getTranslateY();
            Placement p = new Placement();
            p.w = Math.hypot(a, b);
            p.h = Math.hypot(c, d);
            p.cx = e + (a + c) / 2.0;
            p.cy = f + (b + d) / 2.0;
            if (a * d - b * c < 0) {
                p.flipH = true;
                p.angle = Math.atan2(-b, -a);
            } else {
                p.angle = Math.atan2(b, a);
            }
            return p;
        }
    }

    /** One picture of a page. */
    static final class Picture {
        final PageState state;
        COSName name;
        COSStream image;
        Placement placement;
        /** Token index of the original `Do`, -1 for a picture added here. */
        int doIndex = -1;
        AffineTransform originalCtm;
        /** 0: where it stood (or, added, on top in adding order); -1 sunk; 1 floated. */
        int layer;
        long order;
        boolean managed;
        boolean removed;

        Picture(PageState state) {
            this.state = state;
        }
    }

    /** A picture's state, to put it back with restoreImageToPage. */
    static final class Snapshot {
        final COSName name;
        final COSStream image;
        final Placement placement;
        final int doIndex;
        final AffineTransform originalCtm;
        final int layer;
        final long order;
        final boolean managed;

        Snapshot(Picture p) {
            name = p.name;
            image = p.image;
            placement = p.placement.copy();
            doIndex = p.doIndex;
            originalCtm = p.originalCtm;
            layer = p.layer;
            order = p.order;
            managed = p.managed;
        }
    }

    /** The parsed original content of a page and its pictures. */
    static final class PageState {
        final PdfEngine.Doc doc;
        final COSDictionary page;
        List<Object> tokens = new ArrayList<>();
        final List<Long> pictures = new ArrayList<>();
        long nextOrder = 1;

        PageState(PdfEngine.Doc doc, COSDictionary page) {
            this.doc = doc;
            this.page = page;
        }
    }

    // ---- state ----

    private static PageState state(PdfEngine.Page page) throws IOException {
        PageState state = (PageState) page.doc.pictureStates.get(page.page.getCOSObject());
        if (state == null) {
            state = new PageState(page.doc, page.page.getCOSObject());
            parse(state, page.page);
            page.doc.pictureStates.put(page.page.getCOSObject(), state);
        }
        return state;
    }

    /** Forgets the picture handles of the document (when it is closed or read again). */
    static void forget(PdfEngine.Doc doc) {
        for (Object value : doc.pictureStates.values()) {
            for (Long handle : ((PageState) value).pictures) {
                PdfEngine.remove(handle);
            }
        }
        doc.pictureStates.clear();
    }

    private static void parse(PageState state, PDPage page) throws IOException {
        if (!page.hasContents()) {
            return;
        }
        PDFStreamParser parser = new PDFStreamParser(page);
        parser.parse();
        state.tokens = new ArrayList<>(parser.getTokens());
        PDResources resources = page.getResources();
        List<AffineTransform> stack = new ArrayList<>();
        AffineTransform ctm = new AffineTransform();
        List<COSBase> operands = new ArrayList<>();
        for (int i = 0; i < state.tokens.size(); i++) {
            Object token = state.tokens.get(i);
            if (!(token instanceof Operator)) {
                if (token instanceof COSBase) {
                    operands.add((COSBase) token);
                }
                continue;
            }
            String op = ((Operator) token).getName();
            if ("q".equals(op)) {
                stack.add(new AffineTransform(ctm));
            } else if ("Q".equals(op)) {
                if (!stack.isEmpty()) {
                    ctm = stack.remove(stack.size() - 1);
                }
            } else if ("cm".equals(op) && operands.size() >= 6) {
                double[] v = new double[6];
                boolean ok = true;
                for (int k = 0; k < 6; k++) {
                    COSBase o = operands.get(operands.size() - 6 + k);
                    if (o instanceof COSNumber) {
                        v[k] = ((COSNumber) o).doubleValue();
                    } else {
                        ok = false;
                    }
                }
                if (ok) {
                    // CTM' = M x CTM: M acts first.
                    ctm.concatenate(new AffineTransform(v));
                }
            } else if ("Do".equals(op) && !operands.isEmpty()
                    && operands.get(operands.size() - 1) instanceof COSName && resources != null) {
                COSName name = (COSName) operands.get(operands.size() - 1);
                PDXObject xobject = resources.getXObject(name);
                if (xobject instanceof PDImageXObject) {
                    Picture picture = new Picture(state);
                    picture.name = name;
                    picture.image = xobject.getCOSObject();
                    picture.doIndex = i;
                    picture.originalCtm = new AffineTransform(ctm);
                    picture.placement = Placement.ofMatrix(ctm);
                    long handle = PdfEngine.newHandle();
                    PdfEngine.put(handle, picture);
                    state.pictures.add(handle);
                }
            }
            operands.clear();
        }
    }

    private static Picture picture(long pageHandle, long handle) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        Picture picture = PdfEngine.get(handle, Picture.class);
        if (page == null || picture == null || picture.state.page != page.page.getCOSObject()) {
            return null;
        }
        return picture;
    }

    /** The live pictures from bottom to top. */
    private static List<Picture> drawingOrder(PageState state) {
        List<Picture> sunk = new ArrayList<>();
        List<Picture> inPlace = new ArrayList<>();
        List<Picture> top = new ArrayList<>();
        for (Long handle : state.pictures) {
            Picture p = PdfEngine.get(handle, Picture.class);
            if (p == null || p.removed) {
                continue;
            }
            if (p.layer < 0) {
                sunk.add(p);
            } else if (p.layer == 0 && p.doIndex >= 0) {
                inPlace.add(p);
            } else {
                top.add(p);
            }
        }
        // The latest sunk picture is the lowest; the latest floated or added one the highest.
        sunk.sort(Comparator.comparingLong((Picture p) -> p.order).reversed());
        inPlace.sort(Comparator.comparingInt((Picture p) -> p.doIndex));
        top.sort(Comparator.comparingLong((Picture p) -> p.order));
        List<Picture> all = new ArrayList<>(sunk);
        all.addAll(inPlace);
        all.addAll(top);
        return all;
    }

    // ---- writing the page ----

    private static void writeBlock(List<Object> out, Picture p, AffineTransform matrix, PDResources resources) {
        out.add(Operator.getOperator("q"));
        if (p.placement.alpha < 1f) {
            PDExtendedGraphicsState gs = new PDExtendedGraphicsState();
            gs.setNonStrokingAlphaConstant(p.placement.alpha);
            gs.setStrokingAlphaConstant(p.placement.alpha);
            out.add(resources.add(gs));
            out.add(Operator.getOperator("gs"));
        }
        double[] m = new double[6];
        matrix.getMatrix(m);
        for (double v : m) {
            out.add(new COSFloat((float) v));
        }
        out.add(Operator.getOperator("cm"));
        out.add(p.name);
        out.add(Operator.getOperator("Do"));
        out.add(Operator.getOperator("Q"));
    }

    private static void rewrite(PdfEngine.Page page, PageState state) throws IOException {
        PDResources resources = page.page.getResources();
        if (resources == null) {
            resources = new PDResources();
            page.page.setResources(resources);
        }
        List<Picture> order = drawingOrder(state);
        List<Object> out = new ArrayList<>();
        // Pictures taken out of their place: their original `Do` (name and operator) is dropped.
        boolean[] drop = new boolean[state.tokens.size()];
        List<Picture> inPlace = new ArrayList<>();
        for (Long handle : state.pictures) {
            Picture p = PdfEngine.get(handle, Picture.class);
            if (p != null && p.doIndex >= 0 && (p.managed || p.removed || p.layer != 0)) {
                drop[p.doIndex] = true;
                drop[p.doIndex - 1] = true;
            }
        }
        for (Picture p : order) {
            if (p.layer < 0) {
                writeBlock(out, p, p.placement.transform(), resources);
            } else if (p.layer == 0 && p.doIndex >= 0 && p.managed) {
                inPlace.add(p);
            }
        }
        out.add(Operator.getOperator("q"));
        for (int i = 0; i < state.tokens.size(); i++) {
            for (Picture p : inPlace) {
                if (p.doIndex == i) {
                    // Drawn where it stood: undo the state's matrix, then place it.
                    AffineTransform m;
                    try {
                        m = p.originalCtm.createInverse();
                    } catch (NoninvertibleTransformException e) {
                        m = new AffineTransform();
                    }
                    m.concatenate(p.placement.transform());
                    writeBlock(out, p, m, resources);
                }
            }
            if (!drop[i]) {
                out.add(state.tokens.get(i));
            }
        }
        out.add(Operator.getOperator("Q"));
        for (Picture p : order) {
            if (p.layer > 0 || (p.layer == 0 && p.doIndex < 0)) {
                writeBlock(out, p, p.placement.transform(), resources);
            }
        }
        PDStream stream = new PDStream(state.doc.pd);
        try (OutputStream os = stream.createOutputStream(COSName.FLATE_DECODE)) {
            new ContentStreamWriter(os).writeTokens(out);
        }
        page.page.setContents(stream);
    }

    private static int edit(long pageHandle, long handle, java.util.function.Consumer<Picture> change) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        Picture picture = picture(pageHandle, handle);
        if (page == null || picture == null || picture.removed) {
            return FAILED;
        }
        synchronized (page.doc) {
            try {
                change.accept(picture);
                picture.managed = true;
                rewrite(page, picture.state);
                return DONE;
            } catch (IOException | RuntimeException e) {
                return FAILED;
            }
        }
    }

    // ---- natives ----

    /** The topmost picture with the point, -1 for none. */
    static long find(long pageHandle, float x, float y) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        if (page == null) {
            return -1L;
        }
        synchronized (page.doc) {
            try {
                List<Picture> order = drawingOrder(state(page));
                for (int i = order.size() - 1; i >= 0; i--) {
                    if (order.get(i).placement.contains(x, y)) {
                        return handleOf(order.get(i));
                    }
                }
            } catch (IOException | RuntimeException e) {
                return -1L;
            }
            return -1L;
        }
    }

    private static long handleOf(Picture picture) {
        for (Long handle : picture.state.pictures) {
            if (PdfEngine.get(handle, Picture.class) == picture) {
                return handle;
            }
        }
        return -1L;
    }

    private static COSStream imageOf(PdfEngine.Doc doc, Bitmap bitmap) throws IOException {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, bitmap.hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        return LosslessFactory.createFromImage(doc.pd, image).getCOSObject();
    }

    /** Adds the bitmap on top of the page in the rect; 0 when it fails. */
    static long add(long pageHandle, Bitmap bitmap, float l, float t, float r, float b) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        if (page == null || bitmap == null || bitmap.isRecycled()) {
            return 0L;
        }
        synchronized (page.doc) {
            try {
                PageState state = state(page);
                Picture picture = new Picture(state);
                picture.image = imageOf(page.doc, bitmap);
                PDResources resources = page.page.getResources();
                if (resources == null) {
                    resources = new PDResources();
                    page.page.setResources(resources);
                }
                picture.name = resources.add(new PDImageXObject(new PDStream(picture.image), null));
                picture.placement = Placement.ofRect(l, t, r, b);
                picture.order = state.nextOrder++;
                picture.managed = true;
                long handle = PdfEngine.newHandle();
                PdfEngine.put(handle, picture);
                state.pictures.add(handle);
                rewrite(page, state);
                return handle;
            } catch (IOException | RuntimeException e) {
                return 0L;
            }
        }
    }

    /** Puts another bitmap in the picture's place, in the rect; the handle stays. */
    static long replace(long pageHandle, long handle, Bitmap bitmap, float l, float t, float r, float b) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        if (page == null || bitmap == null) {
            return handle;
        }
        edit(pageHandle, handle, p -> {
            try {
                p.image = imageOf(page.doc, bitmap);
                p.name = page.page.getResources().add(new PDImageXObject(new PDStream(p.image), null));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            float alpha = p.placement.alpha;
            p.placement = Placement.ofRect(l, t, r, b);
            p.placement.alpha = alpha;
        });
        return handle;
    }

    /** Fits the picture's bounds to the rect. */
    static boolean resize(long pageHandle, long handle, float l, float t, float r, float b) {
        return edit(pageHandle, handle, p -> {
            RectF bounds = p.placement.bounds();
            float w = Math.abs(r - l);
            float h = Math.abs(b - t);
            double sin = Math.abs(Math.sin(p.placement.angle));
            double cos = Math.abs(Math.cos(p.placement.angle));
            if (cos > 0.999) {
                p.placement.w = w;
                p.placement.h = h;
            } else if (sin > 0.999) {
                p.placement.w = h;
                p.placement.h = w;
            } else if (bounds.width() > 0 && bounds.height() > 0) {
                p.placement.w *= w / bounds.width();
                p.placement.h *= h / bounds.height();
            }
            p.placement.cx = (l + r) / 2.0;
            p.placement.cy = (t + b) / 2.0;
        }) == DONE;
    }

    static int remove(long pageHandle, long handle) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        Picture picture = picture(pageHandle, handle);
        if (page == null || picture == null || picture.removed) {
            return FAILED;
        }
        synchronized (page.doc) {
            picture.removed = true;
            try {
                rewrite(page, picture.state);
                return DONE;
            } catch (IOException | RuntimeException e) {
                picture.removed = false;
                return FAILED;
            }
        }
    }

    static boolean rect(long pageHandle, long handle, RectF rect) {
        Picture picture = picture(pageHandle, handle);
        if (picture == null || picture.removed || rect == null) {
            return false;
        }
        rect.set(picture.placement.bounds());
        return true;
    }

    /** Degrees counter-clockwise as shown, 0..359. */
    static int getRotate(long pageHandle, long handle) {
        Picture picture = picture(pageHandle, handle);
        if (picture == null) {
            return 0;
        }
        int degrees = (int) Math.round(Math.toDegrees(picture.placement.angle)) % 360;
        return degrees < 0 ? degrees + 360 : degrees;
    }

    /**
     * Turns the picture by the degrees, counter-clockwise as shown, about its centre: the picture
     * layer previews a turn of r degrees clockwise and then asks for -r.
     */
    static int rotate(long pageHandle, long handle, int degrees) {
        return edit(pageHandle, handle, p -> p.placement.angle += Math.toRadians(degrees));
    }

    /** Mirrors the picture left to right as shown, about its centre. */
    static int flipHorizontal(long pageHandle, long handle) {
        return edit(pageHandle, handle, p -> {
            // Mirror(x) R(a) = R(-a) Mirror(x), so the angle turns round and the picture flips.
            p.placement.angle = -p.placement.angle;
            p.placement.flipH = !p.placement.flipH;
        });
    }

    /** Mirrors the picture top to bottom as shown, about its centre. */
    static int flipVertical(long pageHandle, long handle) {
        return edit(pageHandle, handle, p -> {
            p.placement.angle = -p.placement.angle;
            p.placement.flipV = !p.placement.flipV;
        });
    }

    static int bringToFront(long pageHandle, long handle) {
        return edit(pageHandle, handle, p -> {
            p.layer = 1;
            p.order = p.state.nextOrder++;
        });
    }

    static int sendToBack(long pageHandle, long handle) {
        return edit(pageHandle, handle, p -> {
            p.layer = -1;
            p.order = p.state.nextOrder++;
        });
    }

    static float getAlpha(long pageHandle, long handle) {
        Picture picture = picture(pageHandle, handle);
        return picture == null ? 1f : picture.placement.alpha;
    }

    static int setAlpha(long pageHandle, long handle, float alpha) {
        return edit(pageHandle, handle, p -> p.placement.alpha = Math.max(0f, Math.min(1f, alpha)));
    }

    /**
     * Keeps the picture's state as a new engine object and returns its handle. (The index box
     * cannot be written from here; restoreImageToPage needs only the object.)
     */
    static long objectInfo(long pageHandle, long handle) {
        Picture picture = picture(pageHandle, handle);
        if (picture == null) {
            return 0L;
        }
        long snapshot = PdfEngine.newHandle();
        PdfEngine.put(snapshot, new Snapshot(picture));
        return snapshot;
    }

    /** Puts the picture back as the object (from objectInfo) kept it, also after a remove. */
    static boolean restore(long pageHandle, long handle, long objectHandle) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        Picture picture = picture(pageHandle, handle);
        Snapshot snapshot = PdfEngine.get(objectHandle, Snapshot.class);
        if (page == null || picture == null || snapshot == null) {
            return false;
        }
        synchronized (page.doc) {
            picture.name = snapshot.name;
            picture.image = snapshot.image;
            picture.placement = snapshot.placement.copy();
            picture.doIndex = snapshot.doIndex;
            picture.originalCtm = snapshot.originalCtm;
            picture.layer = snapshot.layer;
            picture.order = snapshot.order;
            picture.managed = snapshot.managed;
            picture.removed = false;
            PDResources resources = page.page.getResources();
            if (resources != null && resources.getCOSObject() != null) {
                COSDictionary xobjects = resources.getCOSObject().getCOSDictionary(COSName.XOBJECT);
                if (xobjects == null) {
                    xobjects = new COSDictionary();
                    resources.getCOSObject().setItem(COSName.XOBJECT, xobjects);
                }
                if (xobjects.getDictionaryObject(picture.name) == null) {
                    xobjects.setItem(picture.name, picture.image);
                }
            }
            try {
                rewrite(page, picture.state);
                return true;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
    }

    /** How many pictures the page shows. */
    static int count(long pageHandle) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        if (page == null) {
            return 0;
        }
        synchronized (page.doc) {
            try {
                return drawingOrder(state(page)).size();
            } catch (IOException | RuntimeException e) {
                return 0;
            }
        }
    }

    /** The rect of the page's picture with the index, bottom first. */
    static boolean rectAt(long pageHandle, int index, RectF rect) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        if (page == null || rect == null) {
            return false;
        }
        synchronized (page.doc) {
            try {
                List<Picture> order = drawingOrder(state(page));
                if (index < 0 || index >= order.size()) {
                    return false;
                }
                rect.set(order.get(index).placement.bounds());
                return true;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
    }
}
