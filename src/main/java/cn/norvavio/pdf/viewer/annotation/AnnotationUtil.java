/*
 * Static helpers that create, edit, reply to and delete PDF annotations and keep the viewer in
 * step with those changes. Ink annotations are built from drawn paths, and text notes from a
 * point. Text edits, replies and deletions go through AnnotationNode entries taken from
 * AnnotationCache, and listeners hear of them through one shared AnnotationNotifier. That notifier
 * exists only after getCachedHelper has been called, and reset clears both it and the cache. Each
 * refresh helper ends in refreshRender, which sets a refresh flag on the controller's render view.
 */
package cn.norvavio.pdf.viewer.annotation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.TextAnnotation;
import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.annotation.info.AnnotationInfoDialog;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditDialog;
import cn.norvavio.pdf.viewer.annotation.list.AnnotationInfoEditVM;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationNode;
import cn.norvavio.pdf.viewer.annotation.markup.AnnotationCache;
import cn.norvavio.pdf.viewer.annotation.region.DirtyRegion;
import cn.norvavio.pdf.viewer.annotation.freetext.FreeTextEditor;
import cn.norvavio.pdf.viewer.annotation.tool.ink.InkPathInfo;
import cn.norvavio.pdf.viewer.annotation.tool.note.NoteInfo;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import pdfs.apps.base.DebugFlags;
import pdfs.apps.base.log.Logger;
import pdfs.apps.editores.appes.DebugCheck;
import pdfs.apps.pdfs.apps.editores.appes.PageTextRange;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AnnotationUtil {
    private static final boolean DEBUG = DebugFlags.DEBUG;
    /**
     * Created lazily by getCachedHelper. The notify helpers drop events while this is null, and
     * reset sets it back to null.
     */
    private static AnnotationNotifier cachedHelper;

    public static void reset() {
        AnnotationCache.reset();
        cachedHelper = null;
    }

    /**
     * Moves the rect in place, keeping its size, so it lies inside the page rect, which starts at
     * the origin. For example, on a page 600 wide, a rect spanning 580..640 becomes 540..600. If
     * the rect is wider or taller than the page, the right or bottom check runs last and wins.
     * Nothing changes when the page cannot be obtained.
     */
    public static void keepRectInPage(RectF preview, int pageNum) {
        float width = preview.width();
        float height = preview.height();
        PageTextRange pageRect = getPageBounds(pageNum);
        if (pageRect != null) {
            // A rect already inside the page is left exactly as it is.
            if (!pageRect.getRect().contains(preview)) {
                if (preview.left <= pageRect.getRect().left) {
                    preview.left = pageRect.getRect().left;
                    preview.right = preview.left + width;
                }
                if (preview.right >= pageRect.getRect().right) {
                    preview.right = pageRect.getRect().right;
                    preview.left = preview.right - width;
                }
                if (preview.top <= pageRect.getRect().top) {
                    preview.top = pageRect.getRect().top;
                    preview.bottom = preview.top + height;
                }
                if (preview.bottom >= pageRect.getRect().bottom) {
                    preview.bottom = pageRect.getRect().bottom;
                    preview.top = preview.bottom - height;
                }
            }
        }
    }

    /**
     * Unlike reset, this keeps the notifier, so listeners still receive later events.
     */
    public static void clearEditState() {
        AnnotationCache.reset();
    }

    public static void refreshAll() {
        refreshRender();
    }

    public static AnnotationNotifier getCachedHelper() {
        if (cachedHelper == null) {
            cachedHelper = new AnnotationNotifier();
        }
        return cachedHelper;
    }

    // Page bounds in PDF points: the rect from the origin to the page size
    private static PageTextRange getPageBounds(int pageNum) {
        // Returns null when the cache cannot supply the page. Callers such as keepRectInPage check
        // for that case.
        PDFPage page = SharedPageCache.getInstance().obtainPage(pageNum);
        if (page == null) {
            return null;
        }
        RectF size = new RectF();
        page.getPageSize(size);
        // pageNum counts from 1 here, as getScreenMappingPoints asserts, so the range is given the
        // 0-based index.
        PageTextRange pageRect = new PageTextRange(pageNum - 1, size.width(), size.height());
        pageRect.width = size.width();
        pageRect.height = size.height();
        pageRect.getRect().set(0, 0, size.width(), size.height());
        return pageRect;
    }

    /**
     * Maps each page point first through the page's display matrix and then into view coordinates.
     * A point that cannot be mapped is logged and dropped, so the result can be shorter than the
     * trace. If the page itself is unavailable, the result is empty.
     */
    public static List<PointF> getScreenMappingPoints(int pageNum, List<PointF> trace, PDFRenderView renderView) {
        DebugCheck.assertTrue(pageNum > 0);
        DebugCheck.assertFalse(trace.isEmpty());
        DebugCheck.assertNotNull(renderView);
        List<PointF> result = new ArrayList<>(trace.size());
        PDFPage page = SharedPageCache.getInstance().obtainPage(pageNum);
        for (PointF imagePoint : trace) {
            PointF tempPoint = null;
            if (page != null) {
                float[] point = {imagePoint.x, imagePoint.y};
                page.getDisplayMatrix().mapPoints(point);
                // A zero-size rect at the point is used so that the rect mapping of the read
                // manager yields the point's view position in its left and top values.
                RectF view = renderView.getReadMgr().mapToViewRect(pageNum, new RectF(point[0], point[1], point[0], point[1]));
                if (view != null) {
                    tempPoint = new PointF(view.left, view.top);
                }
            }
            if (tempPoint != null) {
                result.add(tempPoint);
            } else {
                Logger.error("AnnotationUtil", "getScreenMappingPoints failed , tempPoint is null");
            }
        }
        return result;
    }

    /**
     * Ink paths are finished before the width is set and saved, so the stored annotation carries
     * the width. The document is then flagged as modified.
     */
    private static PDFAnnotation applyStrokeWidth(PDFAnnotation anno, float width) {
        anno.finishInk();
        anno.setLineWidth(width);
        anno.save();
        anno.getPage().getDocument().markModified();
        return anno;
    }

    /**
     * Paths next to each other that share page, color and width go into one Ink annotation, and a
     * new one begins whenever any of these changes. For example, the paths (p1 red 2, p1 red 2, p1
     * blue 2, p2 blue 2) give three annotations holding 2, 1 and 1 paths. Every annotation is
     * saved, but only the last one created is returned. An empty list returns null.
     */
    public static PDFAnnotation buildInkAnnotation(List<InkPathInfo> pathInfoList, Context context) {
        if (pathInfoList.size() == 0) {
            Logger.error("AnnotationUtil", "error, just ignore addInkTrace");
            return null;
        }
        PDFAnnotation anno = null;
        int pageNum = -1;
        int color = 0;
        float strokeWidth = 0.0f;
        // Keyed by page number: each page collects the regions of the annotations finished on it,
        // so that each dirty page is refreshed once.
        SparseArray<DirtyRegion> dirties = new SparseArray<>();
        for (InkPathInfo pathInfo : pathInfoList) {
            // Without the pageNum < 0 test, a first path with color 0 and width 0 would match the
            // starting values, and anno would still be null at addInkPath.
            if (pageNum < 0 || pageNum != pathInfo.pageNum || color != pathInfo.color || strokeWidth != pathInfo.strokeWidth) {
                // Before a new annotation starts, the one just built is finished and its area is
                // recorded.
                if (anno != null) {
                    applyStrokeWidth(anno, strokeWidth);
                    DirtyRegion dirty = dirties.get(pageNum);
                    if (dirty == null) {
                        dirty = new DirtyRegion(context);
                        dirties.put(pageNum, dirty);
                    }
                    dirty.add(anno);
                }
                pageNum = pathInfo.pageNum;
                strokeWidth = pathInfo.strokeWidth;
                color = pathInfo.color;
                anno = PDFAnnotation.create(pageNum, PDFAnnotation.Type.Ink);
                anno.setColor(color);
            }
            anno.addInkPath(pathInfo.points.toArray(new PointF[0]));
        }
        // The last group is never closed inside the loop, so it is finished here.
        applyStrokeWidth(anno, strokeWidth);
        DirtyRegion dirty2 = dirties.get(pageNum);
        if (dirty2 == null) {
            dirty2 = new DirtyRegion(context);
            dirties.put(pageNum, dirty2);
        }
        dirty2.add(anno);
        int dirtyPageCount = dirties.size();
        // Each dirty page is refreshed using the combined bounds of its regions.
        for (int i = 0; i < dirtyPageCount; i++) {
            int page = dirties.keyAt(i);
            RectF preview = dirties.get(page).getBounds();
            refreshRect(page, preview);
            if (DEBUG) {
                Logger.debug("AnnotationUtil", "addInkTraceWithRefresh pageNum = " + page + ", dirty = " + preview);
            }
        }
        return anno;
    }

    /**
     * Every listed page is drawn again with its annotations.
     */
    public static void refreshPages(int... pages) {
        refreshRender();
    }

    /**
     * The page is drawn again; rf is the part that changed.
     */
    public static void refreshRect(int page, RectF rf) {
        refreshRender();
    }

    public static void refreshPage(int page) {
        // This goes through refreshRender like the other refresh helpers, so the page argument
        // does not narrow what is redrawn.
        refreshRender();
    }

    /** Draws all pages again, so changed annotations show. */
    public static void refreshRender() {
        PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
        // With no render view yet, nothing is flagged.
        if (renderView != null) {
            renderView.setPageRefresh(true);
        }
    }

    /**
     * Appends every path to the given annotation instead of creating new ones. It returns false,
     * with no change, when no document is open, the list is empty, or the annotation is null or
     * invalid. The color is set again at each change of group, so the last group's color stays.
     * The width is applied once, from the last path.
     */
    public static boolean updateInkAnnotation(List<InkPathInfo> pathInfoList, PDFAnnotation anno) {
        if (DocumentSession.getInstance().getDocument() == null) {
            Logger.error("AnnotationUtil", "error, just ignore updateInkTrace");
            return false;
        } else if (pathInfoList.size() == 0) {
            Logger.error("AnnotationUtil", "error, just ignore updateInkTrace");
            return false;
        } else if (anno == null || !anno.isValid()) {
            Logger.error("AnnotationUtil", "error, just ignore updateInkTrace");
            return false;
        } else {
            int pageNum = -1;
            int color = 0;
            float strokeWidth = 0.0f;
            for (InkPathInfo pathInfo : pathInfoList) {
                // The page number of a path only marks a group boundary here, and it never moves
                // the annotation to another page.
                if (pageNum < 0 || pageNum != pathInfo.pageNum || color != pathInfo.color || strokeWidth != pathInfo.strokeWidth) {
                    pageNum = pathInfo.pageNum;
                    strokeWidth = pathInfo.strokeWidth;
                    color = pathInfo.color;
                    anno.setColor(color);
                }
                anno.addInkPath(pathInfo.points.toArray(new PointF[0]));
            }
            applyStrokeWidth(anno, strokeWidth);
            return anno != null;
        }
    }

    /**
     * The dialog opens only when a cached node for the annotation's page matches it.
     */
    public static void showAnnotationInfo(PDFAnnotation anno) {
        AnnotationNode info = findBeanForAnnotation(anno);
        if (info != null) {
            new AnnotationInfoDialog(AnnotationController.getInstance().getPdfReader(), info).showDialog();
        }
    }

    public static AnnotationNode findBeanForAnnotation(PDFAnnotation anno) {
        // A linear scan of the cached nodes for the annotation's page. The first node whose
        // findById returns non-null is the result, and null means none matched.
        for (AnnotationNode info : AnnotationCache.getPageAnnotations(anno.getPageNum())) {
            if (info.findById(anno) != null) {
                return info;
            }
        }
        return null;
    }

    public static void showEditDialog(Activity activity, AnnotationNode oldAnnotation, int pageNum) {
        // With no mode given, the dialog edits the annotation's text.
        showEditDialog(activity, oldAnnotation, pageNum, AnnotationInfoEditVM.FLAG_EDIT_TEXT);
    }

    /** mode AnnotationInfoEditVM.FLAG_ADD_REPLY writes a reply to the annotation. */
    public static void showEditDialog(Activity activity, AnnotationNode oldAnnotation, int pageNum, int mode) {
        AnnotationInfoEditDialog editDialog = new AnnotationInfoEditDialog(activity, oldAnnotation, pageNum, mode);
        editDialog.setOwnerActivity(activity);
        editDialog.setOnEditListener(new EditDialogListener(oldAnnotation));
        editDialog.show();
    }

    public static void addAnnotationFromBean(Context context, AnnotationNode bean, AnnotationHost callback) {
        // The node's page index and id are used to look up the live annotation, and the edit is
        // started with deleteOnRemove set to true.
        PDFAnnotation anno = PDFAnnotation.get(SharedPageCache.getInstance().getPage(bean.getPageIndex()), bean.getId());
        startAnnotationEdit(context, anno, true, callback);
    }

    static void selectIfEditable(PDFAnnotation anno, AnnotationHost callback) {
        if (anno.isValid() && !callback.isSelectable(anno)) {
            callback.trySelect(PDFPage.HitResult.ofAnnotation(anno), getPageBounds(anno.getPageNum()));
        }
    }

    private static void ensureEditable(PDFAnnotation anno, AnnotationHost callback) {
        if (!anno.isValid() || !callback.isSelectable(anno)) {
            callback.isEditMode();
        }
    }

    /**
     * Brings the annotation's page into view, then (for deleteOnRemove) selects the annotation
     * for editing. An edit already open is closed first.
     */
    public static void startAnnotationEdit(Context context, PDFAnnotation anno, boolean deleteOnRemove, AnnotationHost callback) {
        PDFRenderView renderView = AnnotationController.getInstance().getRenderView();
        DebugCheck.assertNotNull(renderView);
        // Checked after the render view assert. A null host means no page change and no selection.
        if (callback == null) {
            return;
        }
        ensureEditable(anno, callback);
        renderView.gotoPage(anno.getPageNum());
        AnnotationActionListener listener = new AnnotationActionListener(deleteOnRemove, anno, callback);
        // onPageShow is called directly right after gotoPage instead of waiting for a page-shown
        // event.
        listener.onPageShow(anno.getPageNum());
    }

    /**
     * Only a notifier created through getCachedHelper receives the event, and otherwise it is
     * dropped. The same holds for notifyUpdated and notifyRemoved.
     */
    private static void notifyAdded(AnnotationNode added) {
        if (cachedHelper != null) {
            cachedHelper.onAnnotationAdded(added);
        }
    }

    private static void notifyUpdated(AnnotationNode updated) {
        if (cachedHelper != null) {
            cachedHelper.onAnnotationUpdated(updated);
        }
    }

    private static void notifyRemoved(AnnotationNode removed) {
        if (cachedHelper != null) {
            cachedHelper.onAnnotationRemoved(removed);
        }
    }

    /**
     * Creates a Text annotation as a reply to the bean's annotation, stamps it with the current
     * time and saves it. The bean is then reloaded from the annotation with its own id, and
     * listeners are told about the bean, not the new reply.
     */
    static void addTextAnnotation(AnnotationNode bean, String content) {
        TextAnnotation text = (TextAnnotation) PDFAnnotation.create(bean.getPageIndex(), PDFAnnotation.Type.Text);
        text.setContent(content);
        text.setModifiedDate(new Date(System.currentTimeMillis()));
        text.setReplyTo(bean.getId());
        text.save();
        refreshPages(bean.getPageIndex());
        bean.load(PDFAnnotation.get(text.getPage(), bean.getId()));
        notifyAdded(bean);
    }

    /**
     * FreeTextTypewriter text is changed through a FreeTextEditor, and the page is queued as
     * pending on the controller. Other types have their content set and saved directly. When the
     * editor cannot be created, the method returns before marking the document modified,
     * refreshing or notifying.
     */
    static void updateAnnotationText(AnnotationNode bean, String content) {
        PDFPage page = SharedPageCache.getInstance().getPage(bean.getPageIndex());
        PDFAnnotation anno = PDFAnnotation.get(page, bean.getId());
        if (anno.getType() == PDFAnnotation.Type.FreeTextTypewriter) {
            AnnotationController.getInstance().addPendingPage(bean.getPageIndex());
            FreeTextEditor freeTextEditor = FreeTextEditor.createFromAnnotation(anno);
            if (freeTextEditor == null) {
                return;
            }
            freeTextEditor.setText(content);
            freeTextEditor.dispose();
        } else {
            anno.setContent(content);
            anno.save();
        }
        // For a reply, the parent node is reloaded and becomes what listeners receive. Otherwise
        // the bean itself is reloaded from the annotation.
        if (bean.isReply()) {
            bean = resolveAnnotation(bean, page);
        } else {
            bean.load(anno);
        }
        page.getDocument().markModified();
        refreshPages(bean.getPageIndex());
        notifyUpdated(bean);
    }

    /**
     * Nothing happens without a host. A selectable annotation commits the host's current
     * selection, and no remove call is made here. FreeTextTypewriter is cleared through its
     * editor, or removed when no editor can be made. Any other type is removed and its page
     * refreshed. Listeners always receive the resolved bean, which is the parent for a reply.
     */
    public static void deleteAnnotation(AnnotationNode bean) {
        if (bean == null) {
            Logger.error("AnnotationUtil", "deleteAnnotationAndReply AnnotationNode is null");
            return;
        }
        PDFPage page = SharedPageCache.getInstance().getPage(bean.getPageIndex());
        PDFAnnotation anno = PDFAnnotation.get(page, bean.getId());
        AnnotationHost callback = AnnotationController.getInstance().getHost();
        if (callback != null) {
            if (callback.isSelectable(anno)) {
                AnnotationHolder hold = callback.getSelection();
                // The bean is resolved only when a selection exists, and otherwise the original
                // bean is reported.
                if (hold != null) {
                    hold.commit();
                    bean = resolveAnnotation(bean, page);
                }
            } else if (anno.getType() == PDFAnnotation.Type.FreeTextTypewriter) {
                FreeTextEditor freeTextEditor = FreeTextEditor.createFromAnnotation(anno);
                if (freeTextEditor != null) {
                    freeTextEditor.clearText();
                    freeTextEditor.dispose();
                } else {
                    anno.remove();
                }
                bean = resolveAnnotation(bean, page);
            } else {
                anno.remove();
                bean = resolveAnnotation(bean, page);
                refreshPages(bean.getPageIndex());
            }
            notifyRemoved(bean);
        }
    }

    public static void removeAnnotation(int pageNum, long annotationId) {
        PDFAnnotation anno = PDFAnnotation.get(SharedPageCache.getInstance().getPage(pageNum), annotationId);
        // The page is refreshed even when no annotation has that id.
        if (anno != null) {
            anno.remove();
        }
        refreshPages(pageNum);
    }

    /**
     * A reply is swapped for its parent node, reloaded from the page so its data is current. Any
     * other bean is returned as it is.
     */
    private static AnnotationNode resolveAnnotation(AnnotationNode bean, PDFPage page) {
        if (bean.isReply()) {
            bean = bean.getParent();
            bean.load(PDFAnnotation.get(page, bean.getId()));
        }
        return bean;
    }

    private static boolean isEditableType(PDFAnnotation.Type type) {
        // Six types are accepted, and when the controller mode is 3 any type is accepted, null
        // included.
        return (type != null && (type == PDFAnnotation.Type.Text || type == PDFAnnotation.Type.Ink || type == PDFAnnotation.Type.FreeTextTypewriter || type == PDFAnnotation.Type.Underline || type == PDFAnnotation.Type.Highlight || type == PDFAnnotation.Type.StrikeOut)) || AnnotationController.getInstance().getMode() == 3;
    }

    public static boolean isEditRefused(PDFAnnotation.Type type) {
        // Because of the short-circuit, permission is only checked, and possibly requested, for
        // editable types.
        return !isEditableType(type) || !ensureModifyPermission();
    }

    /**
     * Without the permission bit, a request is started with a no-op listener and false is returned
     * at once, so the caller refuses this edit even if permission is granted later.
     */
    public static boolean ensureModifyPermission() {
        if (DocumentSession.getInstance().getPermissions().hasPermBit8()) {
            return true;
        }
        DocumentSession.getInstance().getPermissions().requestPermBit8(AnnotationController.getInstance().getRenderView().getContext(), new NoOpStringListener());
        return false;
    }

    public static boolean isMarkupType(PDFAnnotation.Type type) {
        return type == PDFAnnotation.Type.Underline || type == PDFAnnotation.Type.Highlight || type == PDFAnnotation.Type.StrikeOut;
    }

    public static NoteInfo createNoteAnnotation(String content, int pageNum, float[] point) {
        TextAnnotation anno = (TextAnnotation) PDFAnnotation.create(pageNum, PDFAnnotation.Type.Text);
        // A 35 by 35 rect is centered on the point by shifting it back half its size. For example,
        // (100, 200) gives 82.5,182.5 to 117.5,217.5. The rect is then clamped to the page.
        RectF annotScope = new RectF(point[0], point[1], point[0] + 35.0f, point[1] + 35.0f);
        annotScope.offset((-annotScope.width()) / 2.0f, (-annotScope.height()) / 2.0f);
        clampRectToPage(annotScope, pageNum);
        // Color, font size 14 and the current time are fixed defaults, which fillAnnotationInfo
        // copies into the annotation.
        NoteInfo bean = new NoteInfo(pageNum, anno.getId(), Color.parseColor("#FFD526"), content, 14, System.currentTimeMillis(), annotScope);
        bean.annotation = anno;
        fillAnnotationInfo(bean, anno);
        refreshPages(pageNum);
        return bean;
    }

    /**
     * Shifts the rect, keeping its size, so that right is at most the page width, top at least 0
     * and bottom at most the page height. The bottom check runs after the top check. For example,
     * on a page 792 high, top 780 and bottom 815 become 757 and 792.
     */
    private static void clampRectToPage(RectF rotatedPdfPreview, int pageNum) {
        float width = rotatedPdfPreview.width();
        float height = rotatedPdfPreview.height();
        PageTextRange pageBound = getPageBounds(pageNum);
        if (rotatedPdfPreview.right > pageBound.width) {
            rotatedPdfPreview.right = pageBound.width;
            rotatedPdfPreview.left = rotatedPdfPreview.right - width;
        }
        if (rotatedPdfPreview.top < 0.0f) {
            rotatedPdfPreview.top = 0.0f;
            rotatedPdfPreview.bottom = rotatedPdfPreview.top + height;
        }
        if (rotatedPdfPreview.bottom > pageBound.height) {
            rotatedPdfPreview.bottom = pageBound.height;
            rotatedPdfPreview.top = rotatedPdfPreview.bottom - height;
        }
    }

    /**
     * Copies the bean's fields into the annotation, using one date as both creation and modified
     * date, plus a fixed flag value. A null bean leaves the annotation unchanged.
     */
    public static void fillAnnotationInfo(NoteInfo bean, TextAnnotation anno) {
        if (bean != null) {
            Date date = new Date(bean.time);
            anno.setColor(bean.color);
            anno.setContent(bean.content);
            anno.setFontSize((float) bean.fontSize);
            anno.setFlags(28);
            anno.setModifiedDate(date);
            anno.setCreationDate(date);
            anno.setRect(bean.rect);
        }
    }
}
