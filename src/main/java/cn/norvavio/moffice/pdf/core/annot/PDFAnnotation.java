package cn.norvavio.moffice.pdf.core.annot;

import android.graphics.PointF;
import android.graphics.RectF;

import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.moffice.pdf.core.std.PDFPage;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An annotation of a page, by its native handle. The type is read from the engine once, when the
 * object is made. Rects are in PDF page space (y up), with top the lower and bottom the upper edge;
 * the page's display matrix maps them onto the screen. The id is the handle, which the engine keeps
 * for the annotation as long as the document is open.
 */
public class PDFAnnotation {

    public enum Type {
        Unknown,
        Text,
        Link,
        FreeTextTypewriter,
        Line,
        Square,
        Circle,
        Polygon,
        PolyLine,
        Highlight,
        Underline,
        Squiggly,
        StrikeOut,
        Stamp,
        Caret,
        Ink,
        Signature;

        /** An unknown or null name gives Unknown. */
        public static Type fromName(String name) {
            if (name != null) {
                for (Type type : values()) {
                    if (type.name().equals(name)) {
                        return type;
                    }
                }
            }
            return Unknown;
        }
    }

    /** Keys of the annotation's text and date entries, as the engine names them. */
    static final String KEY_CONTENT = "Contents";
    static final String KEY_AUTHOR = "T";
    static final String KEY_MODIFIED = "M";
    static final String KEY_CREATED = "CreationDate";

    private static final Map<Long, PDFAnnotation> cache = new HashMap<>();

    private PDFPage page;
    private final long handle;
    private final Type type;

    protected PDFAnnotation(PDFPage page, long handle, Type type) {
        this.page = page;
        this.handle = handle;
        this.type = type;
    }

    /**
     * The annotation of the handle on the page: the same object while the cache holds it, else a
     * new one of the class that fits its type. A zero handle gives null.
     */
    public static PDFAnnotation create(PDFPage page, long handle) {
        if (handle == 0L) {
            return null;
        }
        synchronized (cache) {
            PDFAnnotation annotation = cache.get(handle);
            if (annotation == null) {
                Type type = Type.fromName(native_getType(handle));
                annotation = newInstance(page, handle, type);
                cache.put(handle, annotation);
            } else if (page != null) {
                // Pages are pooled, so the page the cached object knew may stand for another one.
                annotation.page = page;
            }
            return annotation;
        }
    }

    private static PDFAnnotation newInstance(PDFPage page, long handle, Type type) {
        switch (type) {
            case Text:
                return new TextAnnotation(page, handle, type);
            case Highlight:
            case Underline:
            case Squiggly:
            case StrikeOut:
                return new TextMarkupAnnotation(page, handle, type);
            case FreeTextTypewriter:
            case Line:
            case Square:
            case Circle:
            case Polygon:
            case PolyLine:
            case Stamp:
            case Caret:
            case Ink:
                return new MarkupAnnotation(page, handle, type);
            default:
                return new PDFAnnotation(page, handle, type);
        }
    }

    /**
     * Adds a new annotation of the type to the page with the 1-based number. It is stamped with the
     * document's author and the current time and the document's observers are told.
     */
    public static PDFAnnotation create(int pageNum, Type type) {
        PDFPage page = SharedPageCache.getInstance().getPage(pageNum);
        if (page == null) {
            return null;
        }
        PDFAnnotation annotation = create(page, page.addAnnotation(type));
        if (annotation == null) {
            return null;
        }
        PDFDocument document = page.getDocument();
        if (document != null) {
            annotation.setAuthor(document.getAuthor());
        }
        Date now = new Date();
        annotation.setCreationDate(now);
        annotation.setModifiedDate(now);
        if (document != null) {
            document.notifyAnnotationAdded(pageNum - 1);
        }
        return annotation;
    }

    /** The annotation (or reply) with the id on the page, null when there is none. */
    public static PDFAnnotation get(PDFPage page, long id) {
        if (page == null || !page.isValid()) {
            return null;
        }
        return create(page, native_findById(page.getHandle(), id));
    }

    /**
     * The annotation whose text is being edited, when it is on this page: the one the engine's
     * text editor has open, else the one the document was told to edit (startEdit).
     */
    public static PDFAnnotation getFocusedAnnotation(PDFPage page) {
        if (page == null || page.getDocument() == null) {
            return null;
        }
        long focused = native_getFocused(page.getHandle());
        if (focused == 0L) {
            focused = page.getDocument().getFocusedAnnotation();
        }
        if (focused == 0L || native_findById(page.getHandle(), focused) == 0L) {
            return null;
        }
        return create(page, focused);
    }

    /** The annotation the engine's text editor has open in the document (or page) of the handle. */
    static long getEditorFocus(long documentOrPage) {
        return native_getFocused(documentOrPage);
    }

    public static void clearCache() {
        synchronized (cache) {
            cache.clear();
        }
    }

    public final long getHandle() {
        return handle;
    }

    public long getId() {
        return handle;
    }

    /**
     * The annotation's page. Pages are pooled and released by the page cache, so a page that is no
     * longer valid, or now stands for another page, is looked up again in the cache by the
     * annotation's own page index.
     */
    public final PDFPage getPage() {
        PDFPage p = page;
        if (p == null || !p.isValid() || p.getPageNumber() != native_getPageIndex(handle) + 1) {
            int index = native_getPageIndex(handle);
            PDFPage fresh = index < 0 ? null : SharedPageCache.getInstance().getPage(index + 1);
            if (fresh != null) {
                page = fresh;
                p = fresh;
            }
        }
        return p;
    }

    public final Type getType() {
        return type;
    }

    public final Type getSubtype() {
        return type;
    }

    public final Type getAnnotType() {
        return type;
    }

    /** 1-based number of the page, -1 when it is unknown. */
    public int getPageNum() {
        int index = native_getPageIndex(handle);
        if (index >= 0) {
            return index + 1;
        }
        return page == null ? -1 : page.getPageNumber();
    }

    /** Same as getPageNum: callers key pages by their 1-based number. */
    public int getPageIndex() {
        return getPageNum();
    }

    /** True while the annotation is on its page: a deleted (detached) one is not, until restored. */
    public boolean isValid() {
        return handle != 0L && native_isValid(handle);
    }

    public RectF getRect() {
        RectF rect = new RectF();
        native_getRect(handle, rect);
        return rect;
    }

    public void getRect(RectF rect) {
        rect.setEmpty();
        native_getRect(handle, rect);
    }

    public void setRect(RectF rect) {
        native_setRect(handle, rect.left, rect.top, rect.right, rect.bottom);
        changed();
    }

    /** ARGB; the alpha is the annotation's opacity. */
    public int getColor() {
        return native_getColor(handle);
    }

    public void setColor(int color) {
        native_setColor(handle, color);
    }

    public String getContent() {
        return native_getString(handle, KEY_CONTENT);
    }

    public void setContent(String content) {
        native_setString(handle, KEY_CONTENT, content);
    }

    public String getAuthor() {
        return native_getString(handle, KEY_AUTHOR);
    }

    public void setAuthor(String author) {
        native_setString(handle, KEY_AUTHOR, author);
    }

    public Date getCreationDate() {
        long time = native_getDate(handle, KEY_CREATED);
        return time == 0L ? null : new Date(time);
    }

    public void setCreationDate(Date date) {
        native_setDate(handle, KEY_CREATED, date == null ? 0L : date.getTime());
    }

    public Date getModifiedDate() {
        long time = native_getDate(handle, KEY_MODIFIED);
        return time == 0L ? null : new Date(time);
    }

    public void setModifiedDate(Date date) {
        native_setDate(handle, KEY_MODIFIED, date == null ? 0L : date.getTime());
    }

    /** Milliseconds of the modified date, 0 when it has none. */
    public long getModifiedTime() {
        return native_getDate(handle, KEY_MODIFIED);
    }

    public void setFlags(int flags) {
        native_setFlags(handle, flags);
    }

    public float getStrokeWidth() {
        return native_getLineWidth(handle);
    }

    public void setLineWidth(float width) {
        native_setLineWidth(handle, width);
    }

    public float getFontSize() {
        return native_getFontSize(handle);
    }

    public void setFontSize(float size) {
        native_setFontSize(handle, size);
    }

    /** Adds one stroke, in PDF page space, to an ink annotation. */
    public void addInkPath(PointF[] points) {
        if (points == null || points.length == 0) {
            return;
        }
        float[] xy = new float[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            xy[i * 2] = points[i].x;
            xy[i * 2 + 1] = points[i].y;
        }
        native_addInkPath(handle, xy);
    }

    /** Closes the strokes added so far: the rect is fitted to them and the appearance drawn. */
    public void finishInk() {
        native_updateAppearance(handle);
    }

    /** Redraws the annotation's appearance from its current properties. */
    public void updateAppearance() {
        native_updateAppearance(handle);
    }

    /** Redraws the appearance and tells the document that the annotation changed. */
    public void update() {
        native_updateAppearance(handle);
        changed();
    }

    /** Draws the appearance anew after a change of the rect or a property, as update does. */
    public void refresh() {
        update();
    }

    /** Commits the changes: appearance, modified state and observers. */
    public void save() {
        native_updateAppearance(handle);
        changed();
    }

    /** Takes the annotation and its replies off the page for good. */
    public void remove() {
        PDFPage p = getPage();
        if (p == null || !p.isValid()) {
            return;
        }
        p.deleteAnnotation(this);
        synchronized (cache) {
            cache.remove(handle);
        }
        PDFDocument document = p.getDocument();
        if (document != null) {
            document.notifyAnnotationRemoved(p.getPageNumber() - 1);
        }
    }

    /** Takes the annotation off its page but keeps it, so restore can put it back. */
    public void delete() {
        if (isAttached()) {
            detach();
            PDFPage p = getPage();
            PDFDocument document = p == null ? null : p.getDocument();
            if (document != null) {
                document.markModified();
                document.notifyAnnotationRemoved(getPageNum() - 1);
            }
        }
    }

    /** Puts a deleted annotation back on its page. */
    public void restore() {
        if (!isAttached()) {
            attach();
            PDFPage p = getPage();
            PDFDocument document = p == null ? null : p.getDocument();
            if (document != null) {
                document.markModified();
                document.notifyAnnotationAdded(getPageNum() - 1);
            }
        }
    }

    public boolean isAttached() {
        return native_isAttached(handle);
    }

    public void attach() {
        native_setAttached(handle, true);
    }

    public void detach() {
        native_setAttached(handle, false);
    }

    void changed() {
        PDFPage p = getPage();
        PDFDocument document = p == null ? null : p.getDocument();
        if (document != null) {
            document.markModified();
            document.notifyAnnotationChanged(getPageNum() - 1);
        }
    }

    /** Annotations of the handles, skipping zero. */
    static List<PDFAnnotation> fromHandles(PDFPage page, long[] handles) {
        List<PDFAnnotation> result = new ArrayList<>();
        if (handles != null) {
            for (long h : handles) {
                PDFAnnotation annotation = create(page, h);
                if (annotation != null) {
                    result.add(annotation);
                }
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PDFAnnotation && ((PDFAnnotation) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return (int) (handle ^ (handle >>> 32));
    }

    private static native String native_getType(long handle);

    private static native boolean native_isValid(long handle);

    /** 0-based index of the annotation's page in its document, -1 when unknown. */
    private static native int native_getPageIndex(long handle);

    static native long native_findById(long pageHandle, long id);

    private static native long native_getFocused(long documentOrPage);

    private static native void native_getRect(long handle, RectF rect);

    private static native void native_setRect(long handle, float left, float top, float right, float bottom);

    private static native int native_getColor(long handle);

    private static native void native_setColor(long handle, int color);

    private static native String native_getString(long handle, String key);

    private static native void native_setString(long handle, String key, String value);

    private static native long native_getDate(long handle, String key);

    private static native void native_setDate(long handle, String key, long time);

    private static native void native_setFlags(long handle, int flags);

    private static native float native_getLineWidth(long handle);

    private static native void native_setLineWidth(long handle, float width);

    private static native float native_getFontSize(long handle);

    private static native void native_setFontSize(long handle, float size);

    private static native void native_addInkPath(long handle, float[] xy);

    private static native void native_updateAppearance(long handle);

    private static native boolean native_isAttached(long handle);

    private static native void native_setAttached(long handle, boolean attached);

    static native boolean native_isReply(long handle);

    static native long[] native_getReplies(long handle);

    static native boolean native_setReplyTo(long handle, long id);

    static native float[] native_getRects(long handle);

    static native void native_setRects(long handle, float[] rects);
}
