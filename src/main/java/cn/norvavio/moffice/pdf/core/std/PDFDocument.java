/*
 * Wraps one native PDF document handle and exposes opening, creation, page access, page insertion
 * and deletion, permissions, password authentication and save-state tracking. The static open and
 * create methods get the pointer from native code and build the object, which at once makes a
 * RalvaLor and a PDFFormEditor on that same pointer. The base-class undo, redo and save hooks are
 * forwarded to that RalvaLor. A zero nativeHandle means closed: close zeroes it, and most methods
 * check isOpen or isValid first. pageIndexMap keeps keys pointing at current page indices and is
 * shifted whenever insertPageAt or removeEmptyPages changes the page order, while markModified
 * stamps the time and notifies the single ChangeListener.
 */
package cn.norvavio.moffice.pdf.core.std;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.util.SparseArray;
import android.util.SparseIntArray;

import cn.norvavio.moffice.pdf.core.annot.PDFDocumentBase;
import cn.norvavio.moffice.pdf.core.select.Selection;
import cn.norvavio.moffice.pdf.core.shared.pagecache.SharedPageCache;
import cn.norvavio.moffice.pdf.core.tools.PDFDocinfo;
import pdfs.apps.common.exceptions.PDFFileNotFoundException;
import pdfs.apps.common.exceptions.PDFFormatException;
import pdfs.apps.common.exceptions.PDFUnknownException;
import pdfs.apps.common.exceptions.PDFWrongFileException;
import pdfs.apps.base.log.Logger;
import pdfs.apps.editores.appes.DebugCheck;
import pdfs.apps.pdfs.apps.common.errors.PDFOutOfMemoryError;
import pdfs.apps.pdfs.apps.common.jni.NativePointer;
import pdfs.apps.pdfs.apps.common.page.PageObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class PDFDocument extends PDFDocumentBase {

    /**
     * Default page box, 612 wide by 792 tall, copied out by fillDefaultRect; insertPage and
     * insertPageLikeFirst fall back to the same size.
     */
    private static final RectF defaultPageRect = new RectF(0, 0, 612f, 792f);
    private final float pageWidth = 612f;
    private final float pageHeight = 792f;
    private String filePath;
    private String password;
    private boolean needPassword;
    private boolean modified;
    /**
     * Millisecond stamps compared by isDirty: markModified sets modifiedTime, and markSaved zeroes
     * it and sets savedTime.
     */
    private long modifiedTime;
    private long savedTime;

    private long nativeHandle;
    private RalvaLor editor;
    private FontTable fontTable;
    private EditSession editSession;
    private volatile boolean tempCopied;
    private PDFFormEditor formEditor;
    /**
     * Volatile so the unlocked first check in getDocInfo sees a value that was fully published
     * under the lock.
     */
    private volatile PDFDocinfo docInfo = null;
    private ParcelFileDescriptor fileDescriptor;
    private SparseArray<PageObject> pageObjects = new SparseArray<PageObject>();
    /**
     * Maps keys to current 0-based page indices; values move up on insert and down on removal so
     * each key keeps following its page.
     */
    private SparseIntArray pageIndexMap = new SparseIntArray();
    private ChangeListener listener;

    private static native int native_openPDF(String path, Long outDoc);

    private static native int native_newPDF(Long outDoc);

    private native int native_reopen(long docPtr, String path);

    private native String native_getUserPassword(long docptr);

    private native int native_getPermissions(long docPtr);

    private native int native_getPageCount(long docPtr);

    private native int native_getPdfDocInfo(long docPtr, Long outDocInfo);

    private native int native_getPage(long docPtr, int pageIndex, Long outPage);

    private native int native_newPage(long docPtr, Long pagePtr, int pageIndex, double width, double height);

    private native int native_closePDF(long docPtr);

    private native boolean native_deletePage(long docPtr, int pageIndex);

    private native boolean native_isEmptyPage(long docPtr, int pageIndex);

    private native int native_reopenInPassword(long docPtr, String password);

    private native boolean native_isOwner(long docPtr);

    private native int native_isScanner(long nativePtr);

    private native boolean native_isValid(long docptr);

    /**
     * The editor and form editor get the same document handle, and RalvaLor registers itself with
     * the native side at construction.
     */
    private PDFDocument(long docPtr) {
        DebugCheck.assertTrue("nativePdfDoc is NULL", docPtr != 0);
        nativeHandle = docPtr;
        editor = new RalvaLor(nativeHandle);
        formEditor = new PDFFormEditor(nativeHandle);
    }

    /**
     * Maps native error codes to exceptions: -6 not found, -5 wrong file, -4 out of memory, -2
     * format, and any other nonzero code unknown. Only -3 still returns a document, flagged as
     * needing a password so the caller can pass one to authenticate.
     */
    public static PDFDocument open(String filePath) {
        // The native call fills this holder, and the pointer is read back from it when the
        // document object is built.
        Long outDoc = NativePointer.obtain();
        int result = native_openPDF(filePath, outDoc);
        if (result != 0) {

            if (result == -6) {
                throw new PDFFileNotFoundException();

            } else if (result == -5) {
                throw new PDFWrongFileException();

            } else if (result == -4) {
                throw new PDFOutOfMemoryError();

            } else if (result == -3) {
                // the document needs a password before it can be read
                PDFDocument doc = new PDFDocument(outDoc);
                doc.needPassword = true;
                doc.filePath = filePath;
                return doc;

            } else if (result == -2) {
                throw new PDFFormatException();

            } else {
                // Unknown Error
                Logger.error("PDFDocument", "JNI_openPDF, Unknown Error: " + result);
                throw new PDFUnknownException("Unknown Error: " + result);
            }
        }
        PDFDocument doc = new PDFDocument(outDoc);
        doc.filePath = filePath;
        return doc;
    }

    /**
     * Returns false on a closed document. Otherwise it clamps a negative index to 0 and an index
     * above the page count down to the count, then returns what the native deletion reports.
     */
    private boolean deletePageAt(int pageIndex) {
        if (!isOpen()) {
            return false;
        }
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        int count = getPageCount();
        if (pageIndex > count) {
            pageIndex = count;
        }
        if (0 == nativeHandle) {
            return false;
        }
        return native_deletePage(nativeHandle, pageIndex);
    }

    /**
     * Takes a 0-based index and returns null when the native lookup fails; it does not check
     * isOpen itself, which getPage does before calling it.
     */
    private PDFPage getPageAt(int pageIndex) {
        Long outPage = NativePointer.obtain();
        if (native_getPage(nativeHandle, pageIndex, outPage) == 0) {
            return PDFPage.obtain(this, outPage.longValue(), pageIndex);
        }
        return null;
    }

    private boolean isEmptyPageAt(int pageIndex) {
        if (0 == nativeHandle) {
            return false;
        }
        return native_isEmptyPage(nativeHandle, pageIndex);
    }

    /**
     * Any nonzero native result is logged and thrown as unknown; unlike open, there is no password
     * case.
     */
    public static PDFDocument create() {
        Long outDocPtr = NativePointer.obtain();
        int result = native_newPDF(outDocPtr);
        if (result != 0) {
            // Unknown Error
            Logger.error("PDFDocument", "JNI_newPDF, Unknown Error: " + result);
            throw new PDFUnknownException("Unknown Error: " + result);
        }
        return new PDFDocument(outDocPtr);
    }

    /**
     * Logs an IOException instead of throwing, and clears the field so a second call does nothing.
     */
    private void closeFile() {
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileDescriptor = null;
        }
    }

    private boolean isOpen() {
        return 0 != nativeHandle;
    }

    /**
     * Inserting at index getPageCount puts the page after the last one; on a closed document the
     * count is 0 and insertPageAt returns null.
     */
    public PDFPage appendPage(double width, double height) {
        return insertPageAt(getPageCount(), width, height);
    }

    /**
     * Leaves the document untouched if the file does not exist. A failed native reopen closes the
     * document, so a false return may mean the handle is now zero.
     */
    public synchronized boolean reopen(String path) {
        if (!new File(path).exists()) {
            return false;
        }
        if (native_reopen(nativeHandle, path) == 0) {
            return true;
        }
        close();
        return false;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Takes a 1-based number, so getPage(1) reads index 0. The range checks go through DebugCheck,
     * and a closed document returns null.
     */
    public PDFPage getPage(int num) {
        DebugCheck.assertTrue(num >= 1);
        DebugCheck.assertTrue(num <= getPageCount());

        if (!isOpen()) {
            return null;
        }

        return getPageAt(num - 1);
    }

    public int getPageCount() {
        if (!isOpen()) {
            return 0;
        }
        return native_getPageCount(nativeHandle);
    }

    /**
     * Searches the map's values, not its keys, so it asks whether any tracked key currently points
     * at this 0-based index.
     */
    public boolean containsPage(int pageNum) {
        return pageIndexMap.indexOfValue(pageNum) >= 0;
    }

    public PDFPage insertPage(int num) {
        return insertPageAt(num, pageWidth, pageHeight);
    }

    public PageObject getPageObject(int pageIndex) {
        return pageObjects.get(pageIndex);
    }

    /**
     * Every requested bit must be set: with permissions 12, asking for 8 gives 12 & 8 = 8 and
     * true, while asking for 9 gives 8 and false. The owner passes every check, and asking for 0
     * is always true.
     */
    public boolean hasPermission(int permission) {
        if (isOwner()) {
            return true;
        }
        return (permission & getPermissions()) == permission;
    }

    public boolean isScanner() {
        // The native side returns an int, and only 1 counts as true.
        return native_isScanner(nativeHandle) == 1;
    }

    public final boolean isValid() {
        return isOpen() && native_isValid(nativeHandle);
    }

    /**
     * Created lazily under the instance lock; close disposes it and release drops the reference.
     */
    public final synchronized Selection getSelection() {
        if (selection == null) {
            selection = new Selection();
        }

        return selection;
    }

    private Selection selection;

    /**
     * Leaves the modified flag as it is; clearModified is the variant that also resets it.
     */
    public void markSaved() {
        modifiedTime = 0;
        savedTime = System.currentTimeMillis();
    }

    public void clearModified() {
        markSaved();
        modified = false;
    }

    /**
     * The listener runs on the calling thread after the stamp has been set.
     */
    public void markModified() {
        modified = true;
        modifiedTime = System.currentTimeMillis();

        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Walks the pages with i as the current index and pageNum as the original position, so removed
     * pages are reported by their positions before any deletion. Example with pages empty, full,
     * empty: index 0 is deleted and 0 is recorded; the full page slides to index 0 and is kept;
     * the last page, now at index 1, is deleted and 2 is recorded, giving [0, 2]. A page counts as
     * empty only if it has no root annotations and isPageEmpty agrees.
     */
    public List<Integer> removeEmptyPages(boolean isScanDoc) {
        List<Integer> pageNumList = new ArrayList<Integer>();
        int pageCount = getPageCount();
        int i = 0;
        boolean hasContent = false;
        int pageNum = 0;
        // a scanned document keeps its last page if no page with content was found
        while (i < pageCount && (!isScanDoc || i != pageCount - 1 || hasContent)) {
            PDFPage page = getPageAt(i);
            // A page that cannot be obtained is skipped, not deleted.
            if (page == null) {
                i++;
            } else if (page.getRootAnnotations().isEmpty() && isPageEmpty(i)) {
                // After a deletion i stays put, because the next page slides into index i; the
                // deleted page's map entry is dropped, and tracked indices at or after it move
                // down by one.
                if (deletePage(i)) {
                    pageNumList.add(pageNum);
                    int keyIndex = pageIndexMap.indexOfValue(i);
                    if (keyIndex >= 0) {
                        pageIndexMap.removeAt(keyIndex);
                    }
                    int mapSize = pageIndexMap.size();
                    for (int k = 0; k < mapSize; k++) {
                        int pageIndex = pageIndexMap.valueAt(k);
                        if (pageIndex >= i) {
                            pageIndexMap.put(pageIndexMap.keyAt(k), pageIndex - 1);
                        }
                    }
                    // Read again so the loop bound and the scanned-document test use the smaller
                    // count.
                    pageCount = getPageCount();
                } else {
                    i++;
                }
            } else {
                i++;
                hasContent = true;
            }
            pageNum++;
        }
        // The shared page cache is reloaded and the document marked modified on every call, even
        // when no page was removed.
        SharedPageCache.getInstance().reload();
        markModified();
        return pageNumList;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean deletePage(int num) {
        return deletePageAt(num);
    }

    public boolean isPageEmpty(int num) {
        return isEmptyPageAt(num);
    }

    /**
     * If the native call fails, docInfo stays null and the next call tries again.
     */
    public PDFDocinfo getDocInfo() {
        if (docInfo == null) {
            synchronized (this) {
                if (docInfo == null) {
                    Long outDocInfo = NativePointer.obtain();
                    if (native_getPdfDocInfo(nativeHandle, outDocInfo) == 0) {
                        Logger.debug("PDFDocument", " getPdfDocInfo nativePdfDocInfo = " + outDocInfo);
                        docInfo = new PDFDocinfo(outDocInfo);
                    }
                }
            }
        }
        return docInfo;
    }

    /**
     * Returns 0 for an invalid document, so hasPermission then fails for any nonzero bits.
     */
    public int getPermissions() {
        if (!isValid()) {
            return 0;
        }

        return native_getPermissions(nativeHandle);
    }

    public RalvaLor getEditor() {
        return editor;
    }

    /** The fonts of the document; the font manager and the font table are the same object. */
    public synchronized FontTable getFontTable() {
        // Built once, on first use, with the document handle and the editor.
        if (fontTable == null) {
            fontTable = new FontTable(nativeHandle, editor);
        }
        return fontTable;
    }

    public FontTable getFontManager() {
        return getFontTable();
    }

    public synchronized EditSession getEditSession() {
        if (editSession == null) {
            editSession = new EditSession(editor);
        }
        return editSession;
    }

    /** True while the native document is open. */
    public boolean isLoaded() {
        return isValid();
    }

    /** Opened without the owner's rights: its security limits what may be done. */
    public boolean isLocked() {
        return isValid() && !isOwner();
    }

    /** The document may be changed: its owner opened it, or it grants the modify permission. */
    public boolean canEdit() {
        return isValid() && hasPermission(8);
    }

    /** Same as canEdit. */
    public boolean isEditable() {
        return canEdit();
    }

    /** Some of the text uses fonts the engine cannot write with. */
    public boolean hasUnsupportedText() {
        return editor != null && isValid() && !editor.checkFonts().isEmpty();
    }

    public boolean isTextUnsupported() {
        return hasUnsupportedText();
    }

    /** Marks that the document has no temporary copy of a picture any more. */
    public void resetTempCopied() {
        tempCopied = false;
    }

    /**
     * These base-class hooks return false or do nothing when there is no editor; otherwise they
     * pass straight to RalvaLor.
     */
    @Override
    protected boolean saveWriter(long pageHandle, boolean keepEditing) {
        return editor != null && editor.saveWriter(pageHandle, keepEditing);
    }

    @Override
    protected boolean setEditStatus(int status) {
        return editor != null && editor.setDocStatus(status);
    }

    @Override
    protected boolean canUndoEdit() {
        return editor != null && editor.canUndo();
    }

    @Override
    protected boolean canRedoEdit() {
        return editor != null && editor.canRedo();
    }

    @Override
    protected void undoEdit() {
        if (editor != null) {
            editor.undo();
        }
    }

    @Override
    protected void redoEdit() {
        if (editor != null) {
            editor.redo();
        }
    }

    /**
     * Dirty when modified since the last save (markSaved zeroes modifiedTime), also when the
     * modification falls in the same millisecond as the save.
     */
    public boolean isDirty() {
        return modifiedTime != 0 && modifiedTime >= savedTime;
    }

    public boolean isOwner() {
        return isValid() && native_isOwner(nativeHandle);
    }

    /**
     * Takes its size from the first page that can be obtained, using getPageRight and
     * getPageBottom as width and height. With no pages, or none obtainable, it falls back to 612
     * by 792. The shared page cache is reloaded only when the insertion succeeds.
     */
    public PDFPage insertPageLikeFirst(int num) {
        int pageCount = getPageCount();
        double pageWidth = 612f;
        double pageHeight = 792f;
        if (pageCount > 0) {
            for (int i = 0; i < pageCount; i++) {
                PDFPage page = getPageAt(i);
                if (page != null) {
                    pageWidth = page.getPageRight();
                    pageHeight = page.getPageBottom();
                    break;
                }
            }
        }

        PDFPage page = insertPageAt(num, pageWidth, pageHeight);
        if (page != null) {
            SharedPageCache.getInstance().reload();
            return page;
        }
        return null;
    }

    public boolean isPasswordRequired() {
        return needPassword;
    }

    public boolean isModified() {
        return modified;
    }

    public String getUserPassword() {
        return native_getUserPassword(nativeHandle);
    }

    /**
     * Drops the selection, the page objects and the listener, then calls destroy; unlike close, it
     * does not dispose the selection.
     */
    public void release() {
        selection = null;
        if (pageObjects != null) {
            pageObjects.clear();
            pageObjects = null;
        }
        listener = null;
        destroy();
    }

    /**
     * Steps in order: dispose doc info, close the file descriptor, dispose the selection,
     * unregister the editor, close the native document and zero the handle. The zero handle makes
     * later close calls return at once and makes isOpen, isValid and getPageCount report a closed
     * document.
     */
    public synchronized void close() {
        if (!isOpen()) {
            return;
        }

        if (docInfo != null) {
            docInfo.dispose();
        }

        closeFile();

        if (selection != null) {
            selection.dispose();
        }

        if (editor != null) {
            editor.unregister();
        }
        native_closePDF(nativeHandle);
        nativeHandle = 0;
    }

    /**
     * Clamps the index as deletePageAt does. A non-negative native result is the index the page
     * actually took. Example: map {0:0, 1:1} with a page inserted at 1 becomes {0:0, 1:2, 2:1}.
     */
    private PDFPage insertPageAt(int pageIndex, double width, double height) {
        if (!isOpen()) {
            return null;
        }
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        int count = getPageCount();
        if (pageIndex > count) {
            pageIndex = count;
        }

        Long outPage = NativePointer.obtain();
        int result = native_newPage(nativeHandle, outPage, pageIndex, width, height);
        if (result >= 0) {
            // Tracked indices at or after the new page move up by one so their keys still point at
            // the same pages.
            int mapSize = pageIndexMap.size();
            for (int i = 0; i < mapSize; i++) {
                int pageIndex2 = pageIndexMap.valueAt(i);
                if (pageIndex2 >= result) {
                    pageIndexMap.put(pageIndexMap.keyAt(i), pageIndex2 + 1);
                }
            }
            // The new entry is keyed one past the largest existing key.
            pageIndexMap.put(mapSize == 0 ? 0 : pageIndexMap.keyAt(mapSize - 1) + 1, result);
            markModified();
            return PDFPage.obtain(this, outPage.longValue(), result);
        }
        return null;
    }

    /**
     * Copies the values into the caller's rect, so the shared static rect is never handed out and
     * stays unchanged.
     */
    public void fillDefaultRect(RectF pageRect) {
        pageRect.left = defaultPageRect.left;
        pageRect.top = defaultPageRect.top;
        pageRect.right = defaultPageRect.right;
        pageRect.bottom = defaultPageRect.bottom;
    }

    /**
     * Returns false with no side effects when the document is closed or the native side answers
     * -3. On success the password is kept in the password field. A format error (-2) or any other
     * code closes the document before throwing.
     */
    public boolean authenticate(String password) {
        if (!isOpen()) {
            return false;
        }
        int result = native_reopenInPassword(nativeHandle, password);
        if (result == 0) {
            this.password = password;
            return true;
        } else if (result == -3) { // password not accepted
            return false;
        } else if (result == -2) {
            Logger.error("PDFDocument", "JNI_OpenPDF, FileFormat Error: " + result);
            close();
            throw new PDFFormatException();
        } else { // Unknown Error
            close();
            throw new PDFUnknownException("Unknown Error: " + result);
        }
    }

    /**
     * Only one listener may be held: a second call throws IllegalArgumentException. Release clears
     * the field, so a new listener can be set after that.
     */
    public void setChangeListener(ChangeListener listener) {
        if (this.listener != null) {
            throw new IllegalArgumentException("不允许在多处监听，可以通过在DocumentMgr监听");
        }
        this.listener = listener;
    }

    public interface ChangeListener {
        void onChanged();
    }
}
