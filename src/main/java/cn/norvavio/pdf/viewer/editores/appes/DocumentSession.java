/*
 * Holds the state of the one PDF the reader has open, as a process-wide singleton. open resolves
 * which file to load (a temp copy recorded in TempFileRegistry, else the source), derives a hashed
 * cache file, and starts a DocumentOpener. setDocument later installs the loaded document and
 * hands it to the PermissionChecker. drainPendingTasks posts the queued tasks and subscribes to
 * document changes, so setDocument must come first. Changes are debounced and fanned out to
 * listeners; onDetach releases everything and clears the singleton.
 */
package cn.norvavio.pdf.viewer.editores.appes;

import android.text.TextUtils;

import cn.norvavio.moffice.pdf.core.std.PDFDocument;
import cn.norvavio.pdf.share.cache.TempFileRecord;
import cn.norvavio.pdf.share.cache.TempFileRegistry;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.viewer.lifecycle.ReaderComponent;
import cn.norvavio.pdf.viewer.open.DocumentOpener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.common.util.HashUtil;

public class DocumentSession extends ReaderComponent implements PDFDocument.ChangeListener {
    private static volatile DocumentSession instance;
    private ArrayList<PDFDocument.ChangeListener> listeners;

    /**
     * Double-checked locking on the volatile field: at most one session exists between detaches,
     * since onDetach resets instance to null.
     */
    public static DocumentSession getInstance() {
        if (instance == null) {
            synchronized (DocumentSession.class) {
                if (instance == null) {
                    instance = new DocumentSession();
                }
            }
        }
        return instance;
    }

    private boolean annotating;

    private File sourceFile;

    private File tempFile;
    private String password;
    private File workFile; // 实际打开的文件, 可能是记录中的临时文件
    private String pendingPassword;
    private boolean modified;
    private boolean ready;
    private String openPassword;
    /**
     * Draining posts these tasks but does not empty the list, so a task stays until
     * removePendingTask or onDetach, and a second drain posts it again.
     */
    private final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Set when resolveDocumentFile picks a recorded temp copy; cleared only by resetTempCopied,
     * and read by setDocument.
     */
    private boolean tempCopied;
    private boolean touchEnabled = true;

    private PermissionChecker permissions = new PermissionChecker();
    private PDFDocument document;
    private File cacheDir;

    private DocumentOpener loader;
    private Runnable saveTask = new ListenerNotifier(this);


    /**
     * Calls listeners in the order they were added; with no list or an empty one it does nothing.
     */
    final void notifyListeners() {
        if (listeners == null || listeners.size() <= 0)
            return;

        for (PDFDocument.ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }

    public void addPendingTask(Runnable task) {
        pendingTasks.add(task);
    }

    /**
     * Runs the callback after the document opened, as a pending task; the callback removes itself.
     */
    public void addOnOpenedCallback(Runnable callback) {
        addPendingTask(callback);
    }

    public void removeOnOpenedCallback(Runnable callback) {
        removePendingTask(callback);
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /**
     * The file the reader was asked to open.
     */
    public File getFile() {
        return sourceFile;
    }

    /**
     * Stops a load still running when the reader finishes. The document stays until the session
     * is detached, so the reading position can still be saved.
     */
    public void close() {
        closeLoader();
    }

    /**
     * Posts every queued task through ThreadUtil, then subscribes to the document's changes;
     * getDocument() is dereferenced, so setDocument must have run.
     */
    public void drainPendingTasks() {
        synchronized (pendingTasks) {
            for (Runnable pendingTask : pendingTasks) {
                ThreadUtil.getInstance().post(pendingTask);
            }
        }
        getDocument().setChangeListener(this);
    }

    /**
     * sourceFile must be set first, because resolveDocumentFile and getCacheDir both read it; the
     * cache file is named from workFile, not the requested path.
     */
    public void open(String filePath, String password) {
        sourceFile = new File(filePath);
        workFile = resolveDocumentFile();
        tempFile = getCacheFile(workFile);
        loader = new DocumentOpener(reader, workFile.getAbsolutePath());
        loader.openWithPassword(password);
    }

    /**
     * With a registry record, the recorded cache path is deleted unless it is the source itself,
     * and the temp path becomes the work file; without one, the source is opened directly.
     */
    private File resolveDocumentFile() {
        TempFileRecord cacheInfo = TempFileRegistry.getInstance().find(sourceFile.getAbsolutePath());
        File resolved;
        if (cacheInfo != null) {
            String tempPath = cacheInfo.getTempPath();
            String cachePath = cacheInfo.getCachePath();
            // 记录的路径与源文件路径不一样时, 清理该路径
            if (!sourceFile.getAbsolutePath().equals(cachePath))
                FileSizeFormatter.delete(cachePath);

            tempCopied = true;
            resolved = new File(tempPath);
        } else {
            resolved = sourceFile;
        }
        workFile = resolved;
        return resolved;
    }


    public void resetTempCopied() {
        tempCopied = false;
    }

    @Override
    public void onChanged() {
        // Removing before reposting collapses bursts: three changes 3 ms apart yield one
        // notifyListeners call about 10 ms after the last.
        ThreadUtil.getInstance().removeCallbacks(saveTask);
        ThreadUtil.getInstance().postDelayed(saveTask, 10L);
    }

    public void addListener(PDFDocument.ChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are kept, so a listener added twice is called twice per change.
        listeners.add(listener);
    }

    public void removePendingTask(Runnable task) {
        pendingTasks.remove(task);
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * With isPwdProtected the value becomes password. Otherwise, for an owner with an empty user
     * password it becomes password; if it equals the user password, or is longer than 32
     * characters and starts with it, only pendingPassword gets it; any other mismatch stores the
     * user password in pendingPassword and the value in password. Non-owners set pendingPassword.
     * Example: user password "abc", value "abc" leaves password unchanged. Needs a loaded document
     * unless isPwdProtected.
     */
    public void setPassword(String password, boolean isPwdProtected) {
        if (isPwdProtected) {
            this.password = password;
        } else {
            if (getDocument().isOwner()) {
                String userPwd = getDocument().getUserPassword();
                if (TextUtils.isEmpty(userPwd)) {
                    this.password = password;
                } else {
                    if (!TextUtils.equals(userPwd, password)) {
                        if (password.length() > 32) {
                            String fileKey = password.substring(0, 32);
                            if (TextUtils.equals(userPwd, fileKey)) {
                                this.pendingPassword = password;
                            } else {
                                this.pendingPassword = userPwd;
                                this.password = password;
                            }
                        } else {
                            this.pendingPassword = userPwd;
                            this.password = password;
                        }
                    } else {
                        this.pendingPassword = password;
                    }
                }
            } else {
                this.pendingPassword = password;
            }
        }
    }

    public File getTempFile() {
        return tempFile;
    }

    /**
     * Lazily names a directory under the reader's cache directory after a hash of the source path,
     * and recreates it on any call that finds it missing; sourceFile must be set.
     */
    public File getCacheDir() {
        if (cacheDir == null) {
            cacheDir = new File(this.reader.getCacheDir(),
                    HashUtil.hash(sourceFile.getAbsolutePath()));
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public boolean isAnnotating() {
        return annotating;
    }

    public void setAnnotating(boolean annotating) {
        this.annotating = annotating;
        // Marks the document only when entering annotation mode while it already reports changes;
        // leaving the mode touches nothing, and a document must be set.
        if (annotating && document.isModified()) {
            document.markModified();
        }
    }

    public File getWorkFile() {
        return workFile;
    }

    public PDFDocument getDocument() {
        return document;
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }


    public String getOpenPassword() {
        return openPassword;
    }

    public void setOpenPassword(String openPassword) {
        // Null is ignored. Otherwise the value goes through setPassword as not protected, so a
        // document must be loaded, and is kept unchanged as openPassword.
        if (openPassword == null)
            return;
        setPassword(openPassword, false);

        this.openPassword = normalizePath(openPassword);
    }

    private String normalizePath(String filePath) {
        return filePath;
    }


    public void setDocument(PDFDocument document) {
        this.document = document;
        this.permissions.setDocument(document);
        if (tempCopied) {
            document.markModified();
            document.markSaved();
        }
    }

    public PermissionChecker getPermissions() {
        return permissions;
    }


    @Override
    protected void onDetach() {
        // The pending notifier is cancelled before listeners are dropped, so no notification fires
        // into a cleared session.
        ThreadUtil.getInstance().removeCallbacks(saveTask);
        saveTask = null;

        if (listeners != null)
            listeners.clear();
        listeners = null;

        closeLoader();

        if (document != null) {
            document.release();
            document = null;
        }
        if (loader != null) {
            loader.close();
            loader = null;
        }
        if (permissions != null) {
            permissions.release();
        }

        pendingTasks.clear();
        modified = false;
        ready = false;
        cacheDir = null;

        instance = null;
    }

    public void closeLoader() {
        if (loader != null) {
            loader.stopLoader();
        }
    }

    /**
     * Named by a hash of the file name only, inside the per-source cache directory; open passes
     * the work file here.
     */
    private File getCacheFile(File sourceFile) {
        return new File(getCacheDir(), HashUtil.hash(
                sourceFile.getName()));
    }

    public File getSourceFile() {
        return sourceFile;
    }

    public String getSourcePath() {
        return sourceFile != null ? sourceFile.getAbsolutePath() : null;
    }

    public boolean isTempCopied() {
        return tempCopied;
    }

    public boolean isDocumentUnlocked() {
        return document != null && document.isValid();
    }
}
