package cn.norvavio.moffice.pdf.core.annot;

import java.util.concurrent.CopyOnWriteArrayList;

import cn.norvavio.moffice.pdf.core.io.DocumentSaver;
import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;

/**
 * Document state shared by the engine's documents: whether the native document is open, the
 * observers told about annotation changes, the author written into new annotations, and saving
 * back to the document's own file.
 */
public abstract class PDFDocumentBase {
    /** What a touch does in the engine's text editor (RalvaLor.setDocStatus). */
    public static final int STATUS_VIEWING = 0;
    /** A touch opens a line of the page's text for editing. */
    public static final int STATUS_EDITING_TEXT = 1;
    /** A touch opens a typewriter text, or starts a new one on an empty spot. */
    public static final int STATUS_ANNOTATING = 2;

    private final CopyOnWriteArrayList<AnnotationObserver> observers = new CopyOnWriteArrayList<>();
    private volatile String author = "";
    private volatile int editingPage = -1;
    private volatile long focusedAnnotation;
    private final AnnotationManager annotationManager = new AnnotationManager(this);
    private final EditHistory editHistory = new EditHistory(this);

    /** The native document handle, 0 once closed. */
    public abstract long getNativeHandle();

    public abstract void close();

    public abstract boolean isModified();

    /** True when the last change is later than the last save. */
    public abstract boolean isDirty();

    public abstract void markModified();

    public abstract void markSaved();

    /** Marks the document saved and no longer modified. */
    public abstract void clearModified();

    public abstract String getFilePath();

    /** Writes the text typed on the page into its annotation; see AnnotationManager.flushPage. */
    protected abstract boolean saveWriter(long pageHandle, boolean keepEditing);

    /** Tells the engine's text editor what a touch does: one of the STATUS_ values. */
    protected abstract boolean setEditStatus(int status);

    protected abstract boolean canUndoEdit();

    protected abstract boolean canRedoEdit();

    protected abstract void undoEdit();

    protected abstract void redoEdit();

    public AnnotationManager getAnnotationManager() {
        return annotationManager;
    }

    public EditHistory getEditHistory() {
        return editHistory;
    }

    /** Opens the annotation of the handle for text editing; 0 ends the editing. */
    public void startEdit(long annotationHandle) {
        focusedAnnotation = annotationHandle;
    }

    /** The handle of the annotation open for editing, 0 for none. */
    public long getFocusedAnnotation() {
        return focusedAnnotation;
    }

    public boolean isOpened() {
        return getNativeHandle() != 0;
    }

    public boolean isActive() {
        return isOpened();
    }

    /** True when the document has changes that are not saved. */
    public boolean hasChanges() {
        return isDirty();
    }

    /** The signed-in user's name, used as the author of annotations made from now on. */
    public void setAccountName(String accountName) {
        author = accountName == null ? "" : accountName;
    }

    public String getAuthor() {
        return author;
    }

    /** The 0-based page being edited, -1 for none. */
    public void setEditingPage(int pageIndex) {
        editingPage = pageIndex;
    }

    public int getEditingPage() {
        return editingPage;
    }

    public void addObserver(AnnotationObserver observer) {
        if (observer != null) {
            observers.addIfAbsent(observer);
        }
    }

    public void removeObserver(AnnotationObserver observer) {
        observers.remove(observer);
    }

    public void notifyAnnotationAdded(int pageIndex) {
        for (AnnotationObserver observer : observers) {
            observer.onAnnotationAdded(pageIndex);
        }
    }

    public void notifyAnnotationRemoved(int pageIndex) {
        for (AnnotationObserver observer : observers) {
            observer.onAnnotationRemoved(pageIndex);
        }
    }

    public void notifyAnnotationChanged(int pageIndex) {
        for (AnnotationObserver observer : observers) {
            observer.onAnnotationChanged(pageIndex);
        }
    }

    /** The document content changed somewhere. */
    public void notifyChanged() {
        markModified();
    }

    /** The annotations of a page changed. */
    public void onPageChanged(int pageIndex) {
        markModified();
        notifyAnnotationChanged(pageIndex);
    }

    /** The content of a page was edited. */
    public void onPageEdited(int pageIndex) {
        markModified();
        notifyAnnotationChanged(pageIndex);
    }

    /** Reloads the cached pages so they show the current content. */
    public void refresh() {
        if (isOpened()) {
            SharedPageCache.getInstance().reload();
        }
    }

    public void refreshPage(int pageIndex) {
        refresh();
    }

    /**
     * Saves to the document's own file, keeping its passwords; once saved it is no longer
     * modified. False when it has no file or the save fails.
     */
    public boolean save() {
        String path = getFilePath();
        if (path == null || !new DocumentSaver(this, null).save(path, true)) {
            return false;
        }
        clearModified();
        return true;
    }

    /**
     * Drops the observers and closes the native document.
     */
    public void destroy() {
        observers.clear();
        close();
    }
}
