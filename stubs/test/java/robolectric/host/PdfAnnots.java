/*
 * Stand-in for the native PDF engine (kwopdf): the annotation part, behind the native methods of
 * cn.norvavio.moffice.pdf.core.annot.PDFAnnotation and the annotation natives of
 * cn.norvavio.moffice.pdf.core.std.PDFPage. PDFBox keeps the annotations (text markup, ink, notes,
 * free text) in the page's /Annots and draws their appearance streams, so they render and are
 * saved with the document.
 *
 * Rects go to and from the Java side in PDF page space, as RectF(llx, lly, urx, ury). An
 * annotation keeps one handle for as long as its document is open; the handle is also its id.
 */
package robolectric.host;

import android.graphics.RectF;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLine;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationMarkup;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationRubberStamp;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquareCircle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationText;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each annotation the natives see gets one handle, kept in PdfEngine and in the document's
 * annotHandles under its PDFBox dictionary until delete or forget drops it. Each annotation native
 * resolves its handle through annot(), which gives null once the document is closed, and each
 * change runs under the document's monitor. Changes of rect, colour, strings, flags, line width,
 * font size, ink or quads mark the Annot dirty, and flush later asks PDFBox to redraw each dirty
 * one. Detaching keeps the handle and the former /Annots index, so reattaching puts the annotation
 * back in its place.
 */
final class PdfAnnots {
    private static final COSName IRT = COSName.getPDFName("IRT");
    private static final COSName IT = COSName.getPDFName("IT");
    private static final COSName DA = COSName.getPDFName("DA");
    private static final COSName BS = COSName.getPDFName("BS");
    private static final COSName W = COSName.getPDFName("W");
    private static final COSName INK_LIST = COSName.getPDFName("InkList");
    private static final Pattern FONT_SIZE = Pattern.compile("/(\\S+)\\s+([0-9.]+)\\s+Tf");
    private static final int FLAG_PRINT = 4;
    private static final float DEFAULT_FONT_SIZE = 12f;

    private PdfAnnots() {
    }

    /** One annotation of a page, with whether it is in the page's /Annots now. */
    static final class Annot {
        final PdfEngine.Doc doc;
        final COSDictionary page;
        final PDAnnotation annotation;
        boolean dirty;
        /** Where in /Annots it stood before it was detached, so it goes back to its place. */
        int detachedIndex = -1;

        Annot(PdfEngine.Doc doc, COSDictionary page, PDAnnotation annotation) {
            this.doc = doc;
            this.page = page;
            this.annotation = annotation;
        }

        PDPage pdPage() {
            return new PDPage(page);
        }

        String subtype() {
            String subtype = annotation.getSubtype();
            return subtype == null ? "" : subtype;
        }

        COSDictionary cos() {
            return annotation.getCOSObject();
        }
    }

    // ---- handles ----

    static Annot annot(long handle) {
        Annot annot = PdfEngine.get(handle, Annot.class);
        return annot != null && annot.doc.isOpen() ? annot : null;
    }

    /** The handle of the annotation, made on first sight. Call under the document's lock. */
    private static long handleOf(PdfEngine.Doc doc, COSDictionary page, PDAnnotation annotation) {
        COSDictionary cos = annotation.getCOSObject();
        Long handle = doc.annotHandles.get(cos);
        if (handle == null) {
            handle = PdfEngine.newHandle();
            PdfEngine.put(handle, new Annot(doc, page, annotation));
            doc.annotHandles.put(cos, handle);
        }
        return handle;
    }

    /** Forgets every annotation handle of the document (when it is closed or read again). */
    static void forget(PdfEngine.Doc doc) {
        for (Long handle : doc.annotHandles.values()) {
            PdfEngine.remove(handle);
        }
        doc.annotHandles.clear();
    }

    private static List<PDAnnotation> annotations(PDPage page) {
        try {
            return new ArrayList<>(page.getAnnotations());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private static boolean isMarkup(PDAnnotation annotation) {
        String subtype = annotation.getSubtype();
        return subtype != null && !"Link".equals(subtype) && !"Widget".equals(subtype)
                && !"Popup".equals(subtype);
    }

    private static boolean isReply(PDAnnotation annotation) {
        return annotation.getCOSObject().getDictionaryObject(IRT) != null;
    }

    // ---- page natives ----

    /** The page's annotations that are not links, form fields, popups or replies. */
    static long[] rootAnnotations(long pageHandle) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        if (page == null) {
            return new long[0];
        }
        synchronized (page.doc) {
            List<Long> handles = new ArrayList<>();
            for (PDAnnotation annotation : annotations(page.page)) {
                if (isMarkup(annotation) && !isReply(annotation)) {
                    handles.add(handleOf(page.doc, page.page.getCOSObject(), annotation));
                }
            }
            long[] result = new long[handles.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = handles.get(i);
            }
            return result;
        }
    }

    /** The topmost root annotation whose rect holds the point (PDF space), 0 for none. */
    static long annotationAt(long pageHandle, float x, float y) {
        long[] handles = rootAnnotations(pageHandle);
        for (int i = handles.length - 1; i >= 0; i--) {
            Annot annot = annot(handles[i]);
            PDRectangle rect = annot == null ? null : annot.annotation.getRectangle();
            if (rect != null && rect.contains(x, y) && !annot.annotation.isHidden()) {
                return handles[i];
            }
        }
        return 0;
    }

    /** The id's annotation when it belongs to the page (attached or not), else 0. */
    static long findById(long pageHandle, long id) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        Annot annot = annot(id);
        if (page == null || annot == null || annot.page != page.page.getCOSObject()) {
            return 0;
        }
        return id;
    }

    /** Adds a new annotation of the type name (PDFAnnotation.Type) with an empty rect. */
    static long add(long pageHandle, String typeName) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        if (page == null || typeName == null) {
            return 0;
        }
        PDAnnotation annotation;
        switch (typeName) {
            case "Highlight":
                annotation = new PDAnnotationTextMarkup(PDAnnotationTextMarkup.SUB_TYPE_HIGHLIGHT);
                break;
            case "Underline":
                annotation = new PDAnnotationTextMarkup(PDAnnotationTextMarkup.SUB_TYPE_UNDERLINE);
                break;
            case "Squiggly":
                annotation = new PDAnnotationTextMarkup(PDAnnotationTextMarkup.SUB_TYPE_SQUIGGLY);
                break;
            case "StrikeOut":
                annotation = new PDAnnotationTextMarkup(PDAnnotationTextMarkup.SUB_TYPE_STRIKEOUT);
                break;
            case "Text":
                annotation = new PDAnnotationText();
                break;
            case "Line":
                annotation = new PDAnnotationLine();
                break;
            case "Square":
                annotation = new PDAnnotationSquareCircle(PDAnnotationSquareCircle.SUB_TYPE_SQUARE);
                break;
            case "Circle":
                annotation = new PDAnnotationSquareCircle(PDAnnotationSquareCircle.SUB_TYPE_CIRCLE);
                break;
            case "Stamp":
                annotation = new PDAnnotationRubberStamp();
                break;
            case "Ink":
            case "Polygon":
            case "PolyLine":
            case "Caret": {
                PDAnnotationMarkup markup = new PDAnnotationMarkup();
                markup.getCOSObject().setName(COSName.SUBTYPE, typeName);
                annotation = markup;
                break;
            }
            case "FreeTextTypewriter":
                return addFreeText(pageHandle);
            default:
                return 0;
        }
        return attachNew(page, annotation);
    }

    /** Adds a typewriter (free text without border) annotation, black Helvetica 12. */
    static long addFreeText(long pageHandle) {
        PdfEngine.Page page = PdfEngine.page(pageHandle);
        if (page == null) {
            return 0;
        }
        PDAnnotationMarkup markup = new PDAnnotationMarkup();
        markup.getCOSObject().setName(COSName.SUBTYPE, PDAnnotationMarkup.SUB_TYPE_FREETEXT);
        markup.getCOSObject().setName(IT, "FreeTextTypeWriter");
        markup.setDefaultAppearance("/Helv " + fmt(DEFAULT_FONT_SIZE) + " Tf 0 0 0 rg");
        COSDictionary bs = new COSDictionary();
        bs.setFloat(W, 0f);
        markup.getCOSObject().setItem(BS, bs);
        return attachNew(page, markup);
    }

    private static long attachNew(PdfEngine.Page page, PDAnnotation annotation) {
        synchronized (page.doc) {
            annotation.setRectangle(new PDRectangle(0, 0, 0, 0));
            annotation.setAnnotationFlags(FLAG_PRINT);
            annotation.setPage(page.page);
            List<PDAnnotation> list = annotations(page.page);
            list.add(annotation);
            page.page.setAnnotations(list);
            long handle = handleOf(page.doc, page.page.getCOSObject(), annotation);
            Annot annot = annot(handle);
            if (annot != null) {
                annot.dirty = true;
            }
            return handle;
        }
    }

    /** Takes the annotation, its popup and its replies off the page and forgets them. */
    static void delete(long pageHandle, long annotHandle) {
        Annot annot = annot(annotHandle);
        if (annot == null) {
            return;
        }
        synchronized (annot.doc) {
            PDPage page = annot.pdPage();
            List<PDAnnotation> kept = new ArrayList<>();
            List<COSDictionary> gone = new ArrayList<>();
            gone.add(annot.cos());
            for (PDAnnotation other : annotations(page)) {
                COSDictionary cos = other.getCOSObject();
                COSBase parent = cos.getDictionaryObject(COSName.PARENT);
                COSBase irt = cos.getDictionaryObject(IRT);
                if (cos == annot.cos() || parent == annot.cos() || irt == annot.cos()) {
                    if (cos != annot.cos()) {
                        gone.add(cos);
                    }
                } else {
                    kept.add(other);
                }
            }
            page.setAnnotations(kept);
            for (COSDictionary cos : gone) {
                Long handle = annot.doc.annotHandles.remove(cos);
                if (handle != null) {
                    PdfEngine.remove(handle);
                }
            }
        }
    }

    // ---- annotation natives ----

    static String type(long handle) {
        Annot annot = annot(handle);
        if (annot == null) {
            return "Unknown";
        }
        String subtype = annot.subtype();
        if ("FreeText".equals(subtype)) {
            return "FreeTextTypewriter";
        }
        if ("Widget".equals(subtype)) {
            return "Signature";
        }
        return subtype.isEmpty() ? "Unknown" : subtype;
    }

    /** Whether the annotation is on its page: a deleted one is not, until it is restored. */
    static boolean isValid(long handle) {
        return isAttached(handle);
    }

    /** 0-based index of the annotation's page, -1 when it is gone. */
    static int pageIndex(long handle) {
        Annot annot = annot(handle);
        if (annot == null) {
            return -1;
        }
        synchronized (annot.doc) {
            return annot.doc.pd.getPages().indexOf(annot.pdPage());
        }
    }

    static void getRect(long handle, RectF rect) {
        Annot annot = annot(handle);
        PDRectangle r = annot == null ? null : annot.annotation.getRectangle();
        if (r != null && rect != null) {
            rect.set(r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY());
        }
    }

    /**
     * Moves (and scales) the annotation to the rect; ink strokes and marked quads go along with it.
     */
    static void setRect(long handle, float left, float top, float right, float bottom) {
        Annot annot = annot(handle);
        if (annot == null) {
            return;
        }
        synchronized (annot.doc) {
            float x0 = Math.min(left, right);
            float y0 = Math.min(top, bottom);
            float x1 = Math.max(left, right);
            float y1 = Math.max(top, bottom);
            PDRectangle old = annot.annotation.getRectangle();
            if (old != null && old.getWidth() > 0 && old.getHeight() > 0) {
                float sx = (x1 - x0) / old.getWidth();
                float sy = (y1 - y0) / old.getHeight();
                float ox = old.getLowerLeftX();
                float oy = old.getLowerLeftY();
                if (annot.annotation instanceof PDAnnotationTextMarkup) {
                    PDAnnotationTextMarkup markup = (PDAnnotationTextMarkup) annot.annotation;
                    float[] quads = markup.getQuadPoints();
                    if (quads != null) {
                        for (int i = 0; i + 1 < quads.length; i += 2) {
                            quads[i] = x0 + (quads[i] - ox) * sx;
                            quads[i + 1] = y0 + (quads[i + 1] - oy) * sy;
                        }
                        markup.setQuadPoints(quads);
                    }
                }
                float[][] ink = inkList(annot);
                if (ink.length > 0) {
                    for (float[] path : ink) {
                        for (int i = 0; i + 1 < path.length; i += 2) {
                            path[i] = x0 + (path[i] - ox) * sx;
                            path[i + 1] = y0 + (path[i + 1] - oy) * sy;
                        }
                    }
                    setInkList(annot, ink);
                }
            }
            annot.annotation.setRectangle(new PDRectangle(x0, y0, x1 - x0, y1 - y0));
            annot.dirty = true;
        }
    }

    private static boolean isFreeText(Annot annot) {
        return "FreeText".equals(annot.subtype());
    }

    /** ARGB: the colour with the annotation's opacity as alpha; the text colour for free text. */
    static int getColor(long handle) {
        Annot annot = annot(handle);
        if (annot == null) {
            return 0;
        }
        float[] rgb = null;
        if (isFreeText(annot)) {
            rgb = daColor(annot);
        } else {
            PDColor color = annot.annotation.getColor();
            if (color != null) {
                float[] c = color.getComponents();
                if (c.length >= 3) {
                    rgb = c;
                } else if (c.length == 1) {
                    rgb = new float[] {c[0], c[0], c[0]};
                }
            }
        }
        if (rgb == null) {
            return 0;
        }
        float opacity = 1f;
        if (annot.annotation instanceof PDAnnotationMarkup) {
            opacity = ((PDAnnotationMarkup) annot.annotation).getConstantOpacity();
        }
        return (channel(opacity) << 24) | (channel(rgb[0]) << 16) | (channel(rgb[1]) << 8) | channel(rgb[2]);
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value * 255f)));
    }

    /** An alpha of 0 counts as opaque: callers also pass plain RGB values. */
    static void setColor(long handle, int color) {
        Annot annot = annot(handle);
        if (annot == null) {
            return;
        }
        synchronized (annot.doc) {
            float r = ((color >> 16) & 0xFF) / 255f;
            float g = ((color >> 8) & 0xFF) / 255f;
            float b = (color & 0xFF) / 255f;
            int alpha = (color >>> 24) & 0xFF;
            if (isFreeText(annot)) {
                setDa(annot, fontName(annot), fontSize(annot), new float[] {r, g, b});
            } else {
                annot.annotation.setColor(new PDColor(new float[] {r, g, b}, PDDeviceRGB.INSTANCE));
            }
            if (annot.annotation instanceof PDAnnotationMarkup) {
                ((PDAnnotationMarkup) annot.annotation).setConstantOpacity(alpha == 0 ? 1f : alpha / 255f);
            }
            annot.dirty = true;
        }
    }

    static String getString(long handle, String key) {
        Annot annot = annot(handle);
        return annot == null || key == null ? null : annot.cos().getString(key);
    }

    static void setString(long handle, String key, String value) {
        Annot annot = annot(handle);
        if (annot == null || key == null) {
            return;
        }
        synchronized (annot.doc) {
            annot.cos().setString(key, value);
            annot.dirty = true;
        }
    }

    /** Milliseconds, 0 when the date is missing or unreadable. */
    static long getDate(long handle, String key) {
        Annot annot = annot(handle);
        if (annot == null || key == null) {
            return 0L;
        }
        Calendar calendar = annot.cos().getDate(key);
        return calendar == null ? 0L : calendar.getTimeInMillis();
    }

    static void setDate(long handle, String key, long time) {
        Annot annot = annot(handle);
        if (annot == null || key == null) {
            return;
        }
        synchronized (annot.doc) {
            if (time == 0L) {
                annot.cos().removeItem(COSName.getPDFName(key));
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                annot.cos().setDate(key, calendar);
            }
        }
    }

    static void setFlags(long handle, int flags) {
        Annot annot = annot(handle);
        if (annot != null) {
            synchronized (annot.doc) {
                annot.annotation.setAnnotationFlags(flags);
                annot.dirty = true;
            }
        }
    }

    static float getLineWidth(long handle) {
        Annot annot = annot(handle);
        if (annot == null) {
            return 0f;
        }
        COSBase bs = annot.cos().getDictionaryObject(BS);
        if (bs instanceof COSDictionary) {
            return ((COSDictionary) bs).getFloat(W, 1f);
        }
        COSArray border = annot.annotation.getBorder();
        if (border != null && border.size() >= 3 && border.getObject(2) instanceof org.apache.pdfbox.cos.COSNumber) {
            return ((org.apache.pdfbox.cos.COSNumber) border.getObject(2)).floatValue();
        }
        return 1f;
    }

    static void setLineWidth(long handle, float width) {
        Annot annot = annot(handle);
        if (annot == null) {
            return;
        }
        synchronized (annot.doc) {
            COSBase bs = annot.cos().getDictionaryObject(BS);
            COSDictionary dict = bs instanceof COSDictionary ? (COSDictionary) bs : new COSDictionary();
            dict.setItem(W, new COSFloat(width));
            annot.cos().setItem(BS, dict);
            annot.dirty = true;
        }
    }

    static float getFontSize(long handle) {
        Annot annot = annot(handle);
        return annot == null ? 0f : fontSize(annot);
    }

    static void setFontSize(long handle, float size) {
        Annot annot = annot(handle);
        if (annot == null || size <= 0) {
            return;
        }
        synchronized (annot.doc) {
            float[] rgb = daColor(annot);
            setDa(annot, fontName(annot), size, rgb == null ? new float[] {0, 0, 0} : rgb);
            annot.dirty = true;
        }
    }

    private static String da(Annot annot) {
        return annot.cos().getString(DA);
    }

    private static float fontSize(Annot annot) {
        String da = da(annot);
        if (da != null) {
            Matcher m = FONT_SIZE.matcher(da);
            if (m.find()) {
                try {
                    return Float.parseFloat(m.group(2));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return DEFAULT_FONT_SIZE;
    }

    private static String fontName(Annot annot) {
        String da = da(annot);
        if (da != null) {
            Matcher m = FONT_SIZE.matcher(da);
            if (m.find()) {
                return m.group(1);
            }
        }
        return "Helv";
    }

    private static float[] daColor(Annot annot) {
        String da = da(annot);
        if (da == null) {
            return null;
        }
        Matcher m = Pattern.compile("([0-9.]+)\\s+([0-9.]+)\\s+([0-9.]+)\\s+rg").matcher(da);
        if (m.find()) {
            return new float[] {Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)), Float.parseFloat(m.group(3))};
        }
        Matcher gray = Pattern.compile("([0-9.]+)\\s+g\\b").matcher(da);
        if (gray.find()) {
            float v = Float.parseFloat(gray.group(1));
            return new float[] {v, v, v};
        }
        return null;
    }

    private static void setDa(Annot annot, String font, float size, float[] rgb) {
        annot.cos().setString(DA, "/" + font + " " + fmt(size) + " Tf " + fmt(rgb[0]) + " " + fmt(rgb[1]) + " " + fmt(rgb[2]) + " rg");
    }

    private static String fmt(float value) {
        String s = String.format(Locale.ROOT, "%.3f", value);
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    // ---- ink ----

    private static float[][] inkList(Annot annot) {
        COSBase base = annot.cos().getDictionaryObject(INK_LIST);
        if (!(base instanceof COSArray)) {
            return new float[0][];
        }
        COSArray array = (COSArray) base;
        List<float[]> paths = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            COSBase path = array.getObject(i);
            if (path instanceof COSArray) {
                paths.add(((COSArray) path).toFloatArray());
            }
        }
        return paths.toArray(new float[0][]);
    }

    private static void setInkList(Annot annot, float[][] paths) {
        COSArray array = new COSArray();
        for (float[] path : paths) {
            COSArray p = new COSArray();
            p.setFloatArray(path);
            array.add(p);
        }
        annot.cos().setItem(INK_LIST, array);
    }

    /** Adds one stroke (x, y pairs in PDF space); the rect grows to hold it. */
    static void addInkPath(long handle, float[] xy) {
        Annot annot = annot(handle);
        if (annot == null || xy == null || xy.length < 2) {
            return;
        }
        synchronized (annot.doc) {
            float[][] old = inkList(annot);
            float[][] paths = new float[old.length + 1][];
            System.arraycopy(old, 0, paths, 0, old.length);
            paths[old.length] = xy.clone();
            setInkList(annot, paths);
            fitInkRect(annot, paths);
            annot.dirty = true;
        }
    }

    private static void fitInkRect(Annot annot, float[][] paths) {
        float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
        for (float[] path : paths) {
            for (int i = 0; i + 1 < path.length; i += 2) {
                x0 = Math.min(x0, path[i]);
                x1 = Math.max(x1, path[i]);
                y0 = Math.min(y0, path[i + 1]);
                y1 = Math.max(y1, path[i + 1]);
            }
        }
        if (x0 > x1) {
            return;
        }
        float pad = Math.max(getLineWidth(annot), 1f);
        annot.annotation.setRectangle(new PDRectangle(x0 - pad, y0 - pad, x1 - x0 + 2 * pad, y1 - y0 + 2 * pad));
    }

    private static float getLineWidth(Annot annot) {
        COSBase bs = annot.cos().getDictionaryObject(BS);
        return bs instanceof COSDictionary ? ((COSDictionary) bs).getFloat(W, 1f) : 1f;
    }

    // ---- text markup ----

    /** The marked parts as {l, b, r, t} quadruples (bottom < top: PDF space), one per quad. */
    static float[] getRects(long handle) {
        Annot annot = annot(handle);
        if (annot == null || !(annot.annotation instanceof PDAnnotationTextMarkup)) {
            return new float[0];
        }
        float[] quads = ((PDAnnotationTextMarkup) annot.annotation).getQuadPoints();
        if (quads == null) {
            return new float[0];
        }
        int n = quads.length / 8;
        float[] out = new float[n * 4];
        for (int q = 0; q < n; q++) {
            float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
            for (int k = 0; k < 8; k += 2) {
                x0 = Math.min(x0, quads[q * 8 + k]);
                x1 = Math.max(x1, quads[q * 8 + k]);
                y0 = Math.min(y0, quads[q * 8 + k + 1]);
                y1 = Math.max(y1, quads[q * 8 + k + 1]);
            }
            out[q * 4] = x0;
            out[q * 4 + 1] = y0;
            out[q * 4 + 2] = x1;
            out[q * 4 + 3] = y1;
        }
        return out;
    }

    /** Sets the quads from {l, t, r, b} rects; the annotation's rect becomes their union. */
    static void setRects(long handle, float[] rects) {
        Annot annot = annot(handle);
        if (annot == null || !(annot.annotation instanceof PDAnnotationTextMarkup)) {
            return;
        }
        synchronized (annot.doc) {
            int n = rects == null ? 0 : rects.length / 4;
            float[] quads = new float[n * 8];
            float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = -Float.MAX_VALUE, y1 = -Float.MAX_VALUE;
            for (int i = 0; i < n; i++) {
                float l = Math.min(rects[i * 4], rects[i * 4 + 2]);
                float r = Math.max(rects[i * 4], rects[i * 4 + 2]);
                float b = Math.min(rects[i * 4 + 1], rects[i * 4 + 3]);
                float t = Math.max(rects[i * 4 + 1], rects[i * 4 + 3]);
                // Upper left, upper right, lower left, lower right: the order readers expect.
                float[] quad = {l, t, r, t, l, b, r, b};
                System.arraycopy(quad, 0, quads, i * 8, 8);
                x0 = Math.min(x0, l);
                x1 = Math.max(x1, r);
                y0 = Math.min(y0, b);
                y1 = Math.max(y1, t);
            }
            PDAnnotationTextMarkup markup = (PDAnnotationTextMarkup) annot.annotation;
            if (n == 0) {
                markup.getCOSObject().removeItem(COSName.QUADPOINTS);
                markup.setRectangle(new PDRectangle(0, 0, 0, 0));
            } else {
                markup.setQuadPoints(quads);
                markup.setRectangle(new PDRectangle(x0, y0, x1 - x0, y1 - y0));
            }
            annot.dirty = true;
        }
    }

    // ---- replies and attachment ----

    static boolean isReply(long handle) {
        Annot annot = annot(handle);
        return annot != null && isReply(annot.annotation);
    }

    static long[] replies(long handle) {
        Annot annot = annot(handle);
        if (annot == null) {
            return new long[0];
        }
        synchronized (annot.doc) {
            List<Long> handles = new ArrayList<>();
            for (PDAnnotation other : annotations(annot.pdPage())) {
                if (other.getCOSObject().getDictionaryObject(IRT) == annot.cos() && isMarkup(other)) {
                    handles.add(handleOf(annot.doc, annot.page, other));
                }
            }
            long[] result = new long[handles.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = handles.get(i);
            }
            return result;
        }
    }

    /** A reply sits on its parent's rect and draws nothing of its own. */
    static boolean setReplyTo(long handle, long parentId) {
        Annot annot = annot(handle);
        Annot parent = annot(parentId);
        if (annot == null || parent == null || parent.page != annot.page || annot == parent) {
            return false;
        }
        synchronized (annot.doc) {
            annot.cos().setItem(IRT, parent.cos());
            annot.cos().setName(COSName.getPDFName("RT"), "R");
            annot.annotation.setRectangle(parent.annotation.getRectangle());
            annot.annotation.setHidden(false);
            annot.annotation.getCOSObject().removeItem(COSName.AP);
            annot.dirty = false;
            return true;
        }
    }

    static boolean isAttached(long handle) {
        Annot annot = annot(handle);
        if (annot == null) {
            return false;
        }
        synchronized (annot.doc) {
            for (PDAnnotation other : annotations(annot.pdPage())) {
                if (other.getCOSObject() == annot.cos()) {
                    return true;
                }
            }
            return false;
        }
    }

    static void setAttached(long handle, boolean attached) {
        Annot annot = annot(handle);
        if (annot == null || isAttached(handle) == attached) {
            return;
        }
        synchronized (annot.doc) {
            PDPage page = annot.pdPage();
            List<PDAnnotation> list = annotations(page);
            if (attached) {
                int at = annot.detachedIndex;
                list.add(at >= 0 && at <= list.size() ? at : list.size(), annot.annotation);
                annot.detachedIndex = -1;
            } else {
                List<PDAnnotation> kept = new ArrayList<>();
                for (PDAnnotation other : list) {
                    if (other.getCOSObject() != annot.cos()) {
                        kept.add(other);
                    } else {
                        annot.detachedIndex = kept.size();
                    }
                }
                list = kept;
            }
            page.setAnnotations(list);
        }
    }

    // ---- appearances ----

    /** Draws the annotation's appearance stream now. */
    static void updateAppearance(long handle) {
        Annot annot = annot(handle);
        if (annot != null) {
            synchronized (annot.doc) {
                construct(annot);
            }
        }
    }

    /** Draws the appearances of the document's changed annotations (before a render or a save). */
    static void flush(PdfEngine.Doc doc) {
        if (doc == null || !doc.isOpen()) {
            return;
        }
        synchronized (doc) {
            for (Long handle : new ArrayList<>(doc.annotHandles.values())) {
                Annot annot = annot(handle);
                if (annot != null && annot.dirty) {
                    construct(annot);
                }
            }
        }
    }

    private static void construct(Annot annot) {
        annot.dirty = false;
        if (isReply(annot.annotation)) {
            return;
        }
        PDRectangle rect = annot.annotation.getRectangle();
        if ("Ink".equals(annot.subtype())) {
            float[][] ink = inkList(annot);
            if (ink.length == 0) {
                return;
            }
            fitInkRect(annot, ink);
        } else if (rect == null || rect.getWidth() <= 0 || rect.getHeight() <= 0) {
            return;
        }
        if (isFreeText(annot) && annot.cos().getDictionaryObject(COSName.C) != null) {
            // The free text's colour is its text colour (in /DA); /C would fill its box.
            annot.cos().removeItem(COSName.C);
        }
        try {
            annot.annotation.getCOSObject().removeItem(COSName.AP);
            annot.annotation.constructAppearances(annot.doc.pd);
        } catch (RuntimeException e) {
            // A PDFBox handler that cannot draw this annotation leaves it without appearance.
        }
    }
}
