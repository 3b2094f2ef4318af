/*
 * Holds the save-as target, a SaveParam loaded from preferences and checked against cloud sign-in,
 * and carries out the save. Background lookups run through RxJava on TaskExecutor's executor,
 * deliver results and errors on the main thread, and are collected in one CompositeDisposable.
 * startSave writes local targets directly and cloud targets to a temp file, which startUpload then
 * hands to UploadService. The saving flag gates both, so clearing it stops the steps that follow.
 * Outcomes reach the screen through two LiveData: progress values and the resulting path.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.TextUtils;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.shell.save.callback.CloudSaveCallback;
import cn.norvavio.pdf.editor.shell.save.callback.CloudSaveListener;
import cn.norvavio.pdf.editor.shell.save.editores.appes.account.model.AccountModel;
import cn.norvavio.pdf.editor.shell.save.editores.appes.folder.FolderHelper;
import cn.norvavio.pdf.editor.shell.save.editores.appes.saver.CloudSaver;
import cn.norvavio.pdf.editor.shell.save.editores.appes.saver.DriveSaver;
import cn.norvavio.pdf.editor.shell.save.editores.appes.saver.FieldInfo;
import cn.norvavio.pdf.editor.shell.save.editores.appes.saver.GroupSaver;
import cn.norvavio.pdf.editor.shell.save.name.converter.AppListConverter;
import cn.norvavio.pdf.editor.shell.save.name.converter.DocListConverter;
import cn.norvavio.pdf.editor.shell.save.name.converter.FileListConverter;
import cn.norvavio.pdf.editor.shell.save.name.converter.RawListConverter;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.analytics.ShareTracker;
import cn.norvavio.pdf.share.external.ExternalStorageHelper;
import cn.norvavio.pdf.share.path.LocalPathConstants;
import cn.norvavio.pdf.share.util.ThreadUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.common.dialog.LoadingDialogHelper;
import cn.norvavio.pdf.viewer.editores.appes.DocumentSession;
import cn.norvavio.pdf.viewer.common.task.UiExecutor;
import pdfs.apps.common.util.FileSizeFormatter;
import pdfs.apps.base.log.Logger;
import pdfs.apps.common.util.concurrent.TaskExecutor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SaveAsViewModel extends AndroidViewModel implements CloudSaveCallback {
    private static final String TAG = "SaveAsViewModel";
    public ObservableField<String> fileName;
    public ObservableBoolean loading;
    public ObservableBoolean saveEnabled;
    public ObservableBoolean canSave = new ObservableBoolean(true);
    /**
     * Progress for observers: 0 from onBegin, percentages from onProgress, -1 when startUpload
     * finds saving cleared, and null when the target type has no upload intent.
     */
    MutableLiveData<Integer> progressData;
    /**
     * Current target; null until getSettings or setSettings runs, yet several methods read it
     * directly.
     */
    private SaveParam settings;
    /**
     * In cloud mode the source file is copied as it is instead of being written by UiExecutor, and
     * uniqueFileName skips its existence check.
     */
    private boolean cloudMode = false;
    private FileListConverter localSaver;
    private RawListConverter dropboxSaver;
    private GroupSaver groupSaver;
    private DriveSaver driveSaver;
    private DocListConverter googleDriveSaver;
    private AppListConverter oneDriveSaver;
    private FieldInfo uploadSaver;
    private CloudSaver cloudSaver;
    private FolderHelper folderHelper;
    /**
     * Receives the saved or copied file path; startUpload posts null once the upload service is
     * started.
     */
    private MutableLiveData<String> pathData;
    /**
     * Set as UiExecutor's save listener on each startSave and dropped in onCleared.
     */
    private CloudSaveListener cloudListener = new CloudSaveListener(this);
    /**
     * Temp copy for cloud targets, created inside CLOUD_TEMP_DIR by startSave.
     */
    private File tempFile;
    /**
     * startSave, startUpload and SaveAsBooleanConsumer act only while this is true; cancelSave and
     * the cancel dialog clear it.
     */
    private AtomicBoolean saving;
    /**
     * Every subscription from the run methods, cleared by dispose.
     */
    private CompositeDisposable disposables;
    private Consumer<Throwable> errorHandler;
    private List<Future> futures = new LinkedList<>();

    public SaveAsViewModel(Application application) {
        super(application);
        initLiveData();
    }

    private void initLiveData() {
        loading = new ObservableBoolean(false);
        saveEnabled = new ObservableBoolean(true);
        fileName = new ObservableField<>();
        pathData = new MutableLiveData<>();
        progressData = new MutableLiveData<>();
        errorHandler = new SaveErrorConsumer(this);
        saving = new AtomicBoolean(false);
        disposables = new CompositeDisposable();
    }

    /**
     * Run a task on the background executor with a 30 second timeout.
     * @param task the main task running in io thread.
     * @param consumer where the result will be, in UI thread.
     * @param <T> the result type.
     * @return a Disposable object.
     */
    public <T> Disposable runTask(Callable<T> task, Consumer<T> consumer) {
        // The timer starts on subscription and runs on the same executor; when 30 seconds pass
        // first, a TimeoutException goes to errorHandler and consumer is never called.
        Disposable disposable = Observable.fromCallable(task)
                .timeout(30, TimeUnit.SECONDS, Schedulers.from(TaskExecutor.getExecutor()))
                .subscribeOn(Schedulers.from(TaskExecutor.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorHandler);
        disposables.add(disposable);
        return disposable;
    }

    /**
     * Run a task on the background executor without a timeout.
     * @param task the main task running in io thread.
     * @param consumer where the result will be, in UI thread.
     * @param <T> the result type.
     * @return a Disposable object.
     */
    public <T> Disposable runTaskOnIo(Callable<T> task, Consumer<T> consumer) {
        // With no timeout, a slow call keeps the subscription open until it finishes or dispose
        // clears it.
        Disposable disposable = Observable.fromCallable(task)
                .subscribeOn(Schedulers.from(TaskExecutor.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorHandler);
        disposables.add(disposable);
        return disposable;
    }

    /**
     * Run a list task in io thread with a 30 second timeout, be transformed, consume in UI thread.
     * @param task call()ed on io thread.
     * @param transform executed on io thread, transform List<T> result to a single String.
     * @param consumer accept && consume the final String.
     * @param <T> the List<T> result from task.
     * @return Disposable object.
     */
    public <T> Disposable runListTask(Callable<List<T>> task, Function<List<T>, String> transform,
                                   Consumer<String> consumer) {
        // The timeout wraps only task; map runs after it, so time spent in transform does not
        // count against the 30 seconds.
        Disposable disposable = Observable.fromCallable(task)
                .timeout(30, TimeUnit.SECONDS, Schedulers.from(TaskExecutor.getExecutor()))
                .map(transform)
                .subscribeOn(Schedulers.from(TaskExecutor.getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, errorHandler);
        disposables.add(disposable);
        return disposable;
    }

    /**
     * New-page mode saves a file that no reader has open: it is copied to the target as it is
     * (the cloud-mode path) instead of being written by the reader.
     */
    public void setNewPageMode(boolean newPageMode) {
        setCloudMode(newPageMode);
    }

    /**
     * Reads the stored target, dropping back to the local default when its service is signed out.
     * The file to save (tempPath) is kept.
     */
    public void loadDefaultSettings() {
        // checkCloudAuth may replace settings with a fresh default that has no tempPath, so the
        // path read before it is written back.
        String tempPath = getSettings().tempPath;
        checkCloudAuth();
        settings.tempPath = tempPath;
    }

    /**
     * The target chosen in the path picker becomes the stored default.
     */
    public void updateSettings(SaveParam saveParam) {
        setSettings(saveParam);
    }

    /**
     * A free name for name in the local folder dir.
     */
    public String getUniqueLocalName(String name, String dir, boolean keepExt) {
        // In cloud mode the name comes back without an index and without a check against dir.
        return uniqueFileName(name, dir, keepExt);
    }

    public GroupSaver listWpsFiles(long groupId, long parentId) {
        return getGroupSaver(groupId, parentId);
    }

    public AppListConverter pickWpsName(String path) {
        return getOneDriveSaver(path);
    }

    public CloudSaver listDropboxFiles(String id) {
        return getCloudSaver(id);
    }

    public FileListConverter pickDropboxName(String path) {
        return getLocalSaver(path);
    }

    public DriveSaver listGoogleDriveFiles(String id) {
        return getDriveSaver(id);
    }

    public RawListConverter pickGoogleDriveName(String path) {
        return getDropboxSaver(path);
    }

    public FieldInfo listOneDriveFiles(String id) {
        return getUploadSaver(id);
    }

    public DocListConverter pickOneDriveName(String path) {
        return getGoogleDriveSaver(path);
    }

    public void setCloudMode(boolean cloudMode) {
        this.cloudMode = cloudMode;
    }

    /**
     * Each saver getter keeps one instance for the view model's life and re-keys it on every call,
     * so callers share the same object across paths.
     */
    public FileListConverter getLocalSaver(String path) {
        if (localSaver == null) {
            localSaver = new FileListConverter(path);
            // Keep-empty is taken from cloudMode only at creation; a later setCloudMode leaves an
            // existing converter unchanged.
            localSaver.setKeepEmpty(cloudMode);
        }
        localSaver.setKey(path);
        return localSaver;
    }

    public DriveSaver getDriveSaver(String path) {
        if (driveSaver == null) {
            driveSaver = new DriveSaver(path);
        }
        driveSaver.setKey(path);
        return driveSaver;
    }

    public RawListConverter getDropboxSaver(String path) {
        if (dropboxSaver == null) {
            dropboxSaver = new RawListConverter(path);
            dropboxSaver.setKeepEmpty(cloudMode);
        }
        dropboxSaver.setKey(path);
        return dropboxSaver;
    }

    public FieldInfo getUploadSaver(String path) {
        if (uploadSaver == null) {
            uploadSaver = new FieldInfo(path);
        }
        uploadSaver.setKey(path);
        return uploadSaver;
    }

    public DocListConverter getGoogleDriveSaver(String path) {
        if (googleDriveSaver == null) {
            googleDriveSaver = new DocListConverter(path);
            googleDriveSaver.setKeepEmpty(cloudMode);
        }
        googleDriveSaver.setKey(path);
        return googleDriveSaver;
    }

    public AppListConverter getOneDriveSaver(String path) {
        if (oneDriveSaver == null) {
            oneDriveSaver = new AppListConverter(path);
            oneDriveSaver.setKeepEmpty(cloudMode);
        }
        oneDriveSaver.setKey(path);
        return oneDriveSaver;
    }

    /**
     * Builds the UploadService intent for the stored target type, with tempName plus .pdf as the
     * remote name and path as the local file. Local type 5004 and unknown types get no intent and
     * post null; a cleared saving flag posts -1; otherwise the service starts and null goes to
     * pathData.
     */
    @Override
    public void startUpload(String path) {
        Intent intent = null;
        SaveParam settings = this.settings;
        String name = settings.tempName + ".pdf";
        switch (this.settings.type) {
            case 5000: // WPS cloud group
                intent = SaveAsUtils.createGroupUploadIntent(
                        getApplication(), path, name, settings.groupId, settings.parentId);
                break;
            case 5001: // Dropbox
                intent = SaveAsUtils.createDropboxIntent(
                        getApplication(), path, name, settings.fieldId);
                break;
            case 5002: // Google Drive
                intent = SaveAsUtils.createGoogleDriveIntent(
                        getApplication(), path, name, settings.fieldId);
                break;
            case 5003: // OneDrive
                intent = SaveAsUtils.createOneDriveIntent(
                        getApplication(), path, name, settings.fieldId);
                break;
            default:
                break;
        }
        if (intent == null) {
            progressData.postValue((Integer) null);
        } else if (!isSaving()) {
            progressData.postValue(-1);
        } else {
            getApplication().startService(intent);
            postPath(null);
        }
    }

    /**
     * Empty names and every non-OneDrive target go straight to startSave. For OneDrive, a
     * ProjectLookupCallable for name runs on the executor with no timeout, and its result goes to
     * ViewModelRefreshConsumer. This reads settings directly, so getSettings must have run.
     */
    public void confirmName(String name) {
        if (name.isEmpty() || settings.type != 5003) {
            startSave();
        } else {
            runTaskOnIo(new ProjectLookupCallable(this, name),
                new ViewModelRefreshConsumer(this));
        }
    }

    private void postPath(String path) {
        pathData.postValue(path);
    }

    /**
     * When its account check fails, a cloud target is replaced by the stored local default: the
     * Dropbox token, the session id for groups, isNotifyOn for Google Drive and isOneDrive for
     * OneDrive. Local targets pass unchanged.
     */
    public void checkCloudAuth() {
        switch (getSettings().type) {
            case 5001: // Dropbox
                if (!UserPrefs.getInstance().hasDropBoxToken()) {
                    initDefaultSettings();
                }
                break;
            case 5000: // WPS cloud group
                if (!SaveAsUtils.isLoggedIn()) {
                    initDefaultSettings();
                }
                break;
            case 5002: // Google Drive
                if (!UserPrefs.getInstance().isNotifyOn()) {
                    initDefaultSettings();
                }
                break;
            case 5003: // OneDrive
                if (!UserPrefs.getInstance().isOneDrive()) {
                    initDefaultSettings();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The default has no tempPath or tempName; getSettings and loadDefaultSettings set tempPath
     * after it.
     */
    private void initDefaultSettings() {
        settings = new SaveParam();
        settings.rootDir = getApplication().getString(R.string.public_pdf_save_as_local_file_default);
        settings.dstPath = LocalPathConstants.SAVE_AS_DIR;
        settings.type = 5004;
        SaveAsUtils.saveDefaultSettings(settings);
    }

    /**
     * clear disposes the current subscriptions but leaves the composite open, so later run calls
     * are still tracked; a disposed composite would dispose each new one at once.
     */
    public void dispose() {
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
    }

    public AccountModel createAccountModel() {
        return new AccountModel();
    }

    @Override
    public void onBegin() {
        Logger.log(TAG, "onCloudFileSuccess: ========== onBegin register");
        progressData.postValue(0);
    }

    @Override
    public void onProgress(int progress) {
        progressData.postValue(progress);
    }

    public FolderHelper getFolderHelper() {
        if (folderHelper == null) {
            folderHelper = new FolderHelper();
        }
        return folderHelper;
    }

    public boolean isSaving() {
        return saving.get();
    }

    /**
     * Loaded once: the stored target, or the local default when none was stored, with tempPath
     * taken from the open DocumentSession's source path.
     */
    public SaveParam getSettings() {
        if (settings == null) {
            settings = SaveAsUtils.loadDefaultSettings();
            if (settings == null) {
                initDefaultSettings();
            }
            DocumentSession doc = DocumentSession.getInstance();
            settings.tempPath = doc.getSourcePath();
        }
        return settings;
    }

    /**
     * Clearing the flag first makes any startUpload that still arrives post -1 instead of starting
     * the service.
     */
    public void cancelSave() {
        setSaving(false);
        UiExecutor.getInstance().cancel();
    }

    public LiveData<Integer> getProgress() {
        return progressData;
    }

    public LiveData<String> getPath() {
        return pathData;
    }

    /**
     * Does nothing unless saving is set and tempPath is non-empty. The listener is told whether
     * the target is remote and where the source is before the save starts.
     */
    public void startSave() {
        if (isSaving() && !TextUtils.isEmpty(settings.tempPath)) {
            SaveParam s = settings;
            String name = s.tempName + ".pdf";
            cloudListener.setCloudTarget(5004 != s.type);
            cloudListener.setSourcePath(s.tempPath);
            UiExecutor.getInstance().setSaveListener(cloudListener);
            switch (s.type) {
                case 5004: // local storage
                    // For tempName report and dstPath /x, the file goes to /x/report.pdf.
                    String targetPath = s.dstPath + File.separator + name;
                    if (cloudMode) {
                        moveToTarget(s.tempPath, targetPath, false);
                    } else {
                        UiExecutor.getInstance().saveAs(targetPath, !settings.mutable);
                    }
                    break;
                case 5003:
                case 5000:
                case 5001:
                case 5002:
                    if (futures.size() > 1) {
                        return;
                    }
                    // The temp name is made unique in the temp folder: report.pdf becomes
                    // report(1).pdf, or report(2).pdf when that file exists; in cloud mode it
                    // stays report.pdf.
                    name = uniqueFileName(s.tempName + ".pdf", LocalPathConstants.CLOUD_TEMP_DIR, true);
                    tempFile = new File(LocalPathConstants.CLOUD_TEMP_DIR, name);
                    // The empty file exists before writing starts; in cloud mode moveToTarget then
                    // copies onto it and starts the upload itself.
                    ensureTempFile();
                    if (cloudMode) {
                        moveToTarget(s.tempPath, tempFile.getAbsolutePath(), true);
                    } else {
                        UiExecutor.getInstance().saveAs(tempFile.getAbsolutePath(), !settings.mutable);
                    }
                    break;
                default:
                    break;
            }
            // Recorded for every type that passes the check at the top, including types the switch
            // ignores, except when the branch above returns early.
            ShareTracker.getInstance().recordMutable(s.mutable);
            ShareTracker.getInstance().recordSaveType(s.type);
        }
    }

    /**
     * Creates the parent folders and an empty file; an IOException is only printed, and the save
     * still goes on with that path.
     */
    private void ensureTempFile() {
        if (!tempFile.exists()) {
            try {
                FileSizeFormatter.ensureParentDir(tempFile.getAbsolutePath());
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns name with its extension swapped for an index, re-adding .pdf when keepExt is set.
     * Outside cloud mode it tries (1), (2) and so on until no such file is in parent; in cloud
     * mode it returns the unindexed name at once. Without keepExt, the check looks for the name
     * with no extension.
     */
    String uniqueFileName(String name, String parent, boolean keepExt) {
        String unique = "";
        for (int i = 1;;) {
            if (cloudMode) {
                unique = SaveAsUtils.appendIndex(name, Integer.MIN_VALUE);
            } else {
                unique = SaveAsUtils.appendIndex(name, i);
            }
            if (keepExt) {
                unique = unique + ".pdf";
            }
            if (cloudMode || !new File(parent, unique).exists()) {
                return unique;
            }
            i++;
        }
    }

    /**
     * Like the string-keyed getters, this keeps one GroupSaver and updates its ids on every call.
     */
    public GroupSaver getGroupSaver(long groupId, long parentId) {
        if (groupSaver == null) {
            groupSaver = new GroupSaver(groupId, parentId);
        }
        groupSaver.setIds(groupId, parentId);
        return groupSaver;
    }

    public CloudSaver getCloudSaver(String id) {
        if (cloudSaver == null) {
            cloudSaver = new CloudSaver(id);
        }
        cloudSaver.setKey(id);
        return cloudSaver;
    }

    /**
     * Persists at once, so a later view model's getSettings starts from this target.
     */
    public void setSettings(SaveParam saveParam) {
        settings = saveParam;
        SaveAsUtils.saveDefaultSettings(settings);
    }

    public void setSaving(boolean saving) {
        this.saving.set(saving);
    }

    @Override
    public void onInterrupt() {
        ThreadUtil.getInstance().post(new ProgressFailRunnable(this));
        Logger.log(TAG, "onInterrupt =========== postValue(-1)");
    }

    /**
     * Detaches the listener from the UiExecutor singleton so it no longer reaches this view model
     * after it is cleared, and closes any loading dialog.
     */
    @Override
    protected void onCleared() {
        dispose();
        UiExecutor.getInstance().setSaveListener(null);
        cloudListener = null;
        LoadingDialogHelper.dismiss();
        Logger.log(TAG, "SaveAsViewModel onCleared:  ======================== ");
    }

    /**
     * Copies srcPath to dstFullPath and reports it; a missing source, or a destination still
     * absent after the copy, ends silently. Destinations in external storage go through a document
     * URI; elsewhere the copy is skipped when both paths are equal. withPdf starts the upload of
     * the copy before the path is posted.
     */
    private void moveToTarget(String srcPath, String dstFullPath, boolean withPdf) {
        File src = new File(srcPath);
        File dst = new File(dstFullPath);
        if (!src.exists()) {
            return;
        }
        if (ExternalStorageHelper.isInExternalDir(dst)) {
            ExternalStorageHelper.copyFile(ExternalStorageHelper.buildDocumentUri(dstFullPath), src);
        } else if (!srcPath.equals(dstFullPath)) {
            FileSizeFormatter.copyFile(src, dst);
        }
        if (!dst.exists()) {
            return;
        }
        if (withPdf) {
            startUpload(dstFullPath);
        }
        postPath(dstFullPath);
    }

    /**
     * Reason 5 shows the no-space message; for any reason, ClearProgressRunnable is then posted
     * through ThreadUtil.
     */
    @Override
    public void onFailed(int reason) {
        if (reason == 5) {
            ToastUtil.show(getApplication(), R.string.public_pdf_no_space_error);
        }
        ThreadUtil.getInstance().post(new ClearProgressRunnable(this));
    }

    @Override
    public void onSaved(String path) {
        postPath(path);
    }
}
