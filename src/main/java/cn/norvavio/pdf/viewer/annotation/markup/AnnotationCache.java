/*
 * Caches the markup annotations of each page, keyed by page number from 1, in static state shared
 * by every caller. getPageAnnotations parses a page on first lookup and, the first time the cache
 * is created, registers an observer whose callbacks mark pages dirty so the next lookup parses
 * them again. requestAll either merges the cached pages into one flat list or starts a background
 * LoadAllTask that walks every page. searchPrevious and searchNext run background tasks that find
 * the nearest page with annotations. reset cancels all tasks, detaches the observer and drops
 * every cached value.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import android.os.AsyncTask;
import android.util.SparseArray;

import cn.norvavio.moffice.pdf.core.annot.AnnotationObserver;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.annot.PDFDocumentBase;
import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnnotationCache {

    /**
     * Lets loadAllPages check for cancellation and hand out each page's result without depending
     * on AsyncTask itself.
     */
    interface ProgressReporter {

        boolean isCancelled();

        void publish(ProgressUpdate update);
    }

    /**
     * Carries one page's number and node list from the background thread to the progress callback.
     */
    static class ProgressUpdate {
        int pageIndex;
        List<AnnotationNode> pageAnnotations;

        private ProgressUpdate() {
        }
    }

    /**
     * Flat list of every cached page's nodes, rebuilt by mergeAll in ascending page order, since
     * SparseArray iterates its keys in ascending order.
     */
    static List<AnnotationNode> allAnnotations;
    /**
     * Created by the first getPageAnnotations call, which also registers the observer; mergeAll
     * needs it to be non-null.
     */
    static SparseArray<List<AnnotationNode>> pageCache;
    /**
     * Becomes true only when loadAllPages reaches the last page without being cancelled; reset
     * sets it back to false.
     */
    private static boolean loaded;
    /**
     * Pages whose annotations changed since they were parsed, filled through markPageDirty by the
     * observer.
     */
    private static Set<Integer> dirtyPages;
    private static AnnotationObserver listener;
    private static AsyncTask loadAllTask;
    private static AsyncTask previousTask;
    private static AsyncTask nextTask;
    /**
     * parsePage keeps only root annotations whose type is in this list.
     */
    private static PDFAnnotation.Type[] markupTypes = {
            PDFAnnotation.Type.Text,
            PDFAnnotation.Type.Highlight,
            PDFAnnotation.Type.Underline,
            PDFAnnotation.Type.StrikeOut,
            PDFAnnotation.Type.FreeTextTypewriter,
            PDFAnnotation.Type.Ink
    };

    /**
     * Reports and clears a single dirty mark, returning right after the removal so the set is not
     * iterated again once it has changed. Example: with {3, 5} dirty, a call for 3 returns true
     * and leaves {5}, and a second call for 3 returns false.
     */
    private static boolean consumeDirtyPage(int pageIndex) {
        if (dirtyPages != null && dirtyPages.size() > 0) {
            for (int page : dirtyPages) {
                if (page == pageIndex) {
                    dirtyPages.remove(page);
                    return true;
                }
            }
        }
        return false;
    }

    static void markPageDirty(int pageIndex) {
        if (dirtyPages == null) {
            dirtyPages = new HashSet<>();
        }
        dirtyPages.add(pageIndex);
    }

    /**
     * Always parses fresh and overwrites any cached entry; both callers hold the
     * AnnotationCache.class lock while calling it.
     */
    private static List<AnnotationNode> loadPage(int pageIndex) {
        PDFPage page = SharedPageCache.getInstance().obtainPage(pageIndex);
        List<AnnotationNode> nodes = parsePage(page);
        pageCache.put(pageIndex, nodes);
        return nodes;
    }

    /**
     * Cancels the tasks before dropping state and removes the observer from the current document;
     * because listener ends up null, the next lookup registers a new one.
     */
    public static void reset() {
        loaded = false;
        cancelLoadAll();
        cancelPreviousTask();
        cancelNextTask();
        PDFDocumentBase doc = DocumentSession.getInstance().getDocument();
        if (null != doc && null != listener) {
            doc.removeObserver(listener);
        }
        listener = null;
        if (allAnnotations != null) {
            allAnnotations.clear();
            allAnnotations = null;
        }
        if (pageCache != null) {
            pageCache.clear();
            pageCache = null;
        }
        if (dirtyPages != null) {
            dirtyPages.clear();
            dirtyPages = null;
        }
    }

    /**
     * The null check stops double registration; the call expects a document to be open in the
     * session.
     */
    private static void registerListener() {
        if (listener != null) {
            return;
        }
        listener = new AnnotationChangeListener();
        PDFDocumentBase doc = DocumentSession.getInstance().getDocument();
        doc.addObserver(listener);
    }

    /**
     * Clears and refills the same list object when it exists, so a reference handed to a callback
     * earlier sees the new contents. Pages with empty lists are skipped.
     */
    static void mergeAll() {
        if (allAnnotations == null) {
            allAnnotations = new ArrayList<>();
        } else {
            allAnnotations.clear();
        }
        for (int i = 0; i < pageCache.size(); i++) {
            List<AnnotationNode> nodes = pageCache.valueAt(i);
            if (nodes != null && nodes.size() > 0) {
                allAnnotations.addAll(nodes);
            }
        }
    }

    /**
     * Cancels any running full load so that only the latest callback receives a result.
     */
    private static void startLoadAll(AnnotationCache.LoadCallback callback) {
        if (loadAllTask != null) {
            loadAllTask.cancel(true);
        }
        loadAllTask = (new LoadAllTask(callback)).execute();
    }

    public static void cancelLoadAll() {
        if (loadAllTask != null) {
            loadAllTask.cancel(true);
            loadAllTask = null;
        }
    }

    public static void cancelNextTask() {
        if (nextTask != null) {
            nextTask.cancel(true);
            nextTask = null;
        }
    }

    public static void cancelPreviousTask() {
        if (previousTask != null) {
            previousTask.cancel(true);
            previousTask = null;
        }
    }

    /**
     * Has three paths. If loaded with no dirty pages, the cached list goes straight to the
     * callback. If loaded with dirty pages, for example {4}, page 4 is parsed again under the
     * lock, the set is cleared, the lists are merged and the result is delivered on the calling
     * thread. If not loaded, a background load starts, but only when a callback is given.
     */
    public static void requestAll(LoadCallback callback) {
        boolean dirty = dirtyPages != null && dirtyPages.size() > 0;
        if (loaded && allAnnotations != null) {
            if (!dirty && callback != null) {
                callback.onLoaded(allAnnotations);
                return;
            }
        }
        if (loaded && pageCache != null) {
            if (dirty) {
                // Static synchronized methods lock AnnotationCache.class, so this block shares a
                // monitor with getPageAnnotations.
                synchronized (AnnotationCache.class) {
                    for (int p : dirtyPages) {
                        loadPage(p);
                    }
                    if (dirtyPages != null) {
                        dirtyPages.clear();
                    }
                }
            }
            AnnotationCache.mergeAll();
            if (callback != null) {
                callback.onLoaded(allAnnotations);
            }
        } else {
            if (callback != null) {
                AnnotationCache.startLoadAll(callback);
            }
        }
    }

    /**
     * Walks pages 1 to pageCount through getPageAnnotations, so cached pages that are not dirty
     * are reused. Cancellation is checked after each page. An early return leaves loaded false and
     * returns the partly filled map, which is the same static object either way.
     */
    static SparseArray<List<AnnotationNode>> loadAllPages(AnnotationCache.ProgressReporter reporter) {
        int pageCount = DocumentSession.getInstance().getDocument().getPageCount();
        ProgressUpdate update;
        for (int i = 1; i <= pageCount; i++) {
            List<AnnotationNode> nodes = AnnotationCache.getPageAnnotations(i);
            if (reporter != null) {
                if (reporter.isCancelled()) {
                    return pageCache;
                }
                update = new ProgressUpdate();
                update.pageIndex = i;
                update.pageAnnotations = nodes;
                reporter.publish(update);
            }
        }
        loaded = true;
        return pageCache;
    }

    private static boolean isMarkupType(PDFAnnotation annotation) {
        PDFAnnotation.Type type = annotation.getType();
        boolean result = false;
        for (PDFAnnotation.Type t : markupTypes) {
            if (t == type) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Serves the cached list only when the page is present and not dirty; otherwise it parses the
     * page and stores the result.
     */
    public synchronized static List<AnnotationNode> getPageAnnotations(int pageIndex) {
        if (pageCache == null) {
            pageCache = new SparseArray<>();
            AnnotationCache.registerListener();
        }
        int index = pageCache.indexOfKey(pageIndex);
        if (index >= 0 && !consumeDirtyPage(pageIndex)) {
            return pageCache.valueAt(index);
        }
        return loadPage(pageIndex);
    }

    /**
     * Wraps each markup root annotation in a node, which also builds its reply children, and sorts
     * the nodes by position when there are two or more. A null or empty annotation list gives an
     * empty list, not null.
     */
    private static List<AnnotationNode> parsePage(PDFPage pdfPage) {

        List<PDFAnnotation> annotations = pdfPage.getRootAnnotations();
        List<AnnotationNode> result = new ArrayList<>();
        if (annotations != null && annotations.size() > 0) {
            for (PDFAnnotation annotation : annotations) {
                if (!isMarkupType(annotation)) {
                    continue;
                }
                result.add(new AnnotationNode(annotation));
            }
            if (result.size() > 1) {
                Collections.sort(result, new AnnotationPositionComparator());
            }
        }
        return result;
    }

    /**
     * For page 1 or lower the callback gets null at once on the calling thread; otherwise a
     * running backward search is cancelled and replaced.
     */
    public static void searchPrevious(int currentPage, LoadCallback callback) {
        if (currentPage <= 1) {
            if (callback != null) {
                callback.onLoaded(null);
            }
            return;
        }
        if (previousTask != null) {
            previousTask.cancel(true);
        }
        previousTask = new SearchPreviousTask(callback).execute(currentPage);
    }

    /**
     * At or past the last page the callback gets null at once; the page count read here is passed
     * to the task as its upper bound.
     */
    public static void searchNext(int currentPage, LoadCallback callback) {
        int lastPage = DocumentSession.getInstance().getDocument().getPageCount();
        if (currentPage >= lastPage) {
            if (callback != null) {
                callback.onLoaded(null);
            }
            return;
        }
        if (nextTask != null) {
            nextTask.cancel(true);
        }
        nextTask = new SearchNextTask(callback, lastPage).execute(currentPage);
    }

    /**
     * onStart and onPageLoaded are optional hooks; onLoaded receives either a list or null when a
     * search found nothing.
     */
    public abstract static class LoadCallback {
        public void onStart() {
        }

        public void onPageLoaded(int pageIndex, List<AnnotationNode> page) {
        }

        public abstract void onLoaded(List<AnnotationNode> annotationNodes);
    }
}
