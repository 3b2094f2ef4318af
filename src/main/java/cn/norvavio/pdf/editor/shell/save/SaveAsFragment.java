/*
 * Lets the user name a PDF and choose where to save it, either in a local directory or through
 * folder and upload tasks built by the view model, with the destination chosen by a numeric type
 * code from 5000 to 5004. Setup runs onViewReady, then initViewModel, then initViews, which loads
 * default settings and calls startSaveForType to suggest a file name. The path picker answers
 * through handleActivityResult into applySaveResult, which rewrites the SaveParam held by the view
 * model. A save click checks the name, sets the view model's saving flag and calls
 * unregisterLayoutListener for the per-type work; its toast and offline branches clear the flag
 * again. onLayoutTeardown detaches observers and callbacks and disposes the view model.
 */
package cn.norvavio.pdf.editor.shell.save;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.SaveAsBaseBinding;
import cn.norvavio.pdf.editor.shell.save.editores.appes.task.SaveTask;
import cn.norvavio.pdf.editor.shell.save.editores.appes.task.UploadTask;
import cn.norvavio.pdf.share.BaseApplication;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.binding.ViewBindingAdapters;
import cn.norvavio.pdf.share.cloud.drive.DropboxClientFactory;
import cn.norvavio.pdf.share.cloud.drive.OneDriveAuthHelper;
import cn.norvavio.pdf.share.cloud.drive.OneDriveSession;
import cn.norvavio.pdf.share.path.LocalPathConstants;
import cn.norvavio.pdf.share.ui.activity.BaseFragmentActivity;
import cn.norvavio.pdf.share.ui.dialog.DialogHelper;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.share.util.ValidationPatterns;
import cn.norvavio.pdf.viewer.shell.ShellFragment;

import com.alibaba.android.arouter.facade.Postcard;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public class SaveAsFragment extends ShellFragment<SaveAsBaseBinding> implements View.OnClickListener {
    static final String TAG4 = "SaveAsFragment";

    SaveAsViewModel viewModel;
    String pendingName = "";
    SaveProgressDialog saveDialog;

    /**
     * Non-empty only when the activity was started with the save_new_page_path extra; it switches
     * the view model into new-page mode and turns saving off in initViews.
     */
    private String newPagePath = null;

    private FieldIdCallback fileNameCallback;
    private MutableCallback loadingCallback;

    /**
     * Creates SAVE_DIR and any missing parent directories when it does not exist yet.
     */
    private void ensureSaveDir() {
        File file = new File(LocalPathConstants.SAVE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Both values must change together: tempName is what unregisterLayoutListener later turns into
     * the saved ".pdf" name, while fileName is the bound field the user sees and edits.
     */
    final void setFileName(String str) {
        this.viewModel.getSettings().tempName = str;
        this.viewModel.fileName.set(str);
    }

    final void confirmOrSave(boolean fromSave) {
        // Type 5002 never gets the overwrite confirmation and goes straight to the progress
        // dialog.
        if (fromSave && this.viewModel.getSettings().type != 5002) {
            showOverrideConfirm();
        } else {
            showDialogThenRun();
        }
    }

    @Override
    protected void onViewInitialized(View inflated, Bundle savedInstanceState, Object extraData) {
        // With a new-page path the superclass step is skipped and onViewReady is called directly.
        if (requireActivity().getIntent().hasExtra("save_new_page_path")) {
            onViewReady(inflated);
        } else {
            super.onViewInitialized(inflated, savedInstanceState, extraData);
        }
    }

    @Override
    protected void onViewReady(View view) {
        this.newPagePath = requireActivity().getIntent().getStringExtra("save_new_page_path");

        initViewModel();
        initViews();
    }

    private void initViewModel() {
        this.viewModel = ViewModelProviders.of(this).get(SaveAsViewModel.class);
        getBinding().setViewModel(this.viewModel);

        // In new-page mode the incoming path becomes tempPath, which startSaveForType needs in
        // order to suggest a name.
        if (!TextUtils.isEmpty(this.newPagePath)) {
            this.viewModel.setNewPageMode(true);
            this.viewModel.getSettings().tempPath = this.newPagePath;
        }

        this.viewModel.getPath().observe(this, new SavePathObserver(this));
        this.viewModel.getProgress().observe(this, new ProgressObserver(this));
        this.fileNameCallback = new FieldIdCallback(this);
        this.loadingCallback = new MutableCallback(this);
        // These callbacks are kept in fields so onLayoutTeardown can detach exactly these
        // instances.
        this.viewModel.fileName.addOnPropertyChangedCallback(this.fileNameCallback);
        this.viewModel.loading.addOnPropertyChangedCallback(this.loadingCallback);
    }

    private void initViews() {
        ViewBindingAdapters.bindOnClick(this.getBinding().contentLayout, this);
        ViewBindingAdapters.bindOnClick(this.getBinding().changePathText, this);
        ViewBindingAdapters.bindOnClick(this.getBinding().titleText, this);
        this.getBinding().toolbar.setOnLeftButtonClickListener(new BackClickListener(this));
        // Limits typed file names to 80 characters; the ".pdf" suffix is added later and not
        // counted.
        this.getBinding().fileNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        // Defaults must be loaded before rootDir is shown and before startSaveForType reads the
        // settings.
        this.viewModel.loadDefaultSettings();
        this.getBinding().documentText.setText(this.viewModel.getSettings().rootDir);
        this.startSaveForType(this.viewModel.getSettings());

        boolean hasNewPagePath = !TextUtils.isEmpty(this.newPagePath);
        this.viewModel.canSave.set(!hasNewPagePath);
        if (hasNewPagePath) {
            this.getBinding().toolbar.setTitle(this.getResources().getString(R.string.public_save));
        }
    }

    /**
     * Suggests a file name for the destination in param; nothing happens when tempPath is empty,
     * because every branch derives the name from it.
     */
    public void startSaveForType(SaveParam param) {
        String tempPath = this.viewModel.getSettings().tempPath;
        if (TextUtils.isEmpty(tempPath)) {
            return;
        }
        SaveAsViewModel saveAsViewModel = this.viewModel;
        // Shows the loading state only when the settings are marked mutable.
        saveAsViewModel.loading.set(saveAsViewModel.getSettings().mutable);
        switch (param.type) {
            case 5000:
                // Each list branch hands a callable that lists the target folder and a function
                // that picks a name from that list to loadAndSelectList.
                this.loadAndSelectList(this.viewModel.listWpsFiles(param.groupId, param.parentId), this.viewModel.pickWpsName(tempPath));
                break;
            case 5001:
                // The Dropbox client is set up with the stored token before the listing callable
                // is built.
                DropboxClientFactory.init(UserPrefs.getInstance().getDropboxToken());
                this.loadAndSelectList(this.viewModel.listDropboxFiles(param.fieldId), this.viewModel.pickDropboxName(tempPath));
                break;
            case 5002:
                this.loadAndSelectList(this.viewModel.listGoogleDriveFiles(param.fieldId), this.viewModel.pickGoogleDriveName(tempPath));
                break;
            case 5003:
                this.showLoading();
                // Without a OneDrive client the loading indicator stays up and the listing is left
                // to the SaveAsTask passed to login; with a client it is hidden again and the
                // folder is listed at once.
                if (OneDriveSession.getInstance().getClient() == null) {
                    new OneDriveAuthHelper().login(this.getActivity(), new SaveAsTask(this, this.getActivity(), param, tempPath));
                    break;
                }
                this.hideLoading();
                this.loadAndSelectList(this.viewModel.listOneDriveFiles(param.fieldId), this.viewModel.pickOneDriveName(tempPath));
                break;
            case 5004: {
                String name = new File(param.tempPath).getName();
                // The suggestion drops the text from the last dot onward, so "report (1).pdf"
                // becomes "report (1)"; it relies on the name containing a dot.
                String uniqueName = this.viewModel.getUniqueLocalName(name, param.dstPath, true);
                this.setFileName(uniqueName.substring(0, uniqueName.lastIndexOf(".")));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Copies the picker's result into the shared settings; if the view model is not created yet
     * the result is ignored.
     */
    private void applySaveResult(int code, Intent intent) {
        SaveAsViewModel saveAsViewModel = this.viewModel;
        if (saveAsViewModel == null) {
            return;
        }
        SaveParam parameter = saveAsViewModel.getSettings();
        // Type and rootDir are always replaced, even for an unknown code, which only adds no
        // location fields.
        parameter.type = code;
        parameter.rootDir = intent.getStringExtra("save_as_dir_name");
        this.getBinding().documentText.setText(this.viewModel.getSettings().rootDir);
        switch (code) {
            default: {
                break;
            }
            case 5004: {
                parameter.dstPath = intent.getStringExtra("local_select_dir_path");
                break;
            }
            case 5001: {
                parameter.fieldId = intent.getStringExtra("dropbox_file_path");
                break;
            }
            case 5000: {
                // Missing group or folder ids fall back to 0.
                parameter.groupId = intent.getLongExtra("wps_group_id", 0L);
                parameter.parentId = intent.getLongExtra("wps_file_id", 0L);
                break;
            }
            case 5003: {
                parameter.fieldId = intent.getStringExtra("one_drive_id");
                break;
            }
            case 5002: {
                parameter.fieldId = intent.getStringExtra("google_drive_id");
                break;
            }
        }
        this.viewModel.updateSettings(parameter);
    }

    /**
     * Resolves the routed destination class through ARouter so the activity can be started for a
     * result; request code 1501 is what handleActivityResult matches.
     */
    private void openPathPicker() {
        Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/document/save/SaveAsActivity").withInt("save_as_from_key", 2);
        com.alibaba.android.arouter.core.LogisticsCenter.completion(postcard);
        Intent intent = new Intent(this.getActivity(), postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        this.startActivityForResult(intent, 1501);
    }

    final void showDialogThenRun() {
        this.showSaveDialog();
        this.viewModel.startSave();
    }

    private void showSaveDialog() {
        // The dialog is created once and reused, but it is rebound to the current view model on
        // every show.
        if (this.saveDialog == null) {
            this.saveDialog = new SaveProgressDialog(this.getContext());
        }
        this.saveDialog.setViewModel(this.viewModel);
        this.saveDialog.show();
    }

    private void showOverrideConfirm() {
        // The confirmation cannot be dismissed by back or an outside touch, so the user must
        // choose one of its two buttons.
        Dialog dialog = DialogHelper.createWithOptions(this.getContext(), this.getString(R.string.pdf_save_as_tip), "", -1).getBuilder().setCancelable(false).setNegativeButton(R.string.public_cancel, new SaveAsCancelListener(this)).setPositiveButton(R.string.pdf_save_as_confirm_tip, new SaveAsConfirmListener(this)).show();
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialog.getWindow().findViewById(R.id.alertTitle)).setTextSize(16.0f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdf_save_as_layout_fragment;
    }

    @Override
    public View getTopBarView() {
        return this.binding.toolbar;
    }

    @Override
    protected void onLayoutTeardown() {
        // A null view model means the view never became ready, so there is nothing to detach.
        if (this.viewModel == null) {
            return;
        }
        this.viewModel.getProgress().removeObservers(this);
        this.viewModel.getPath().removeObservers(this);
        if (this.fileNameCallback != null) {
            this.viewModel.fileName.removeOnPropertyChangedCallback(this.fileNameCallback);
            // Nulling the callbacks keeps a second teardown from removing them twice.
            this.fileNameCallback = null;
        }
        if (this.loadingCallback != null) {
            this.viewModel.loading.removeOnPropertyChangedCallback(this.loadingCallback);
            this.loadingCallback = null;
        }
        this.viewModel.dispose();
    }

    private void showLoading() {
        FragmentActivity fragmentActivity = this.getActivity();
        // Loading indicators are shown only when the host is a BaseFragmentActivity; any other
        // host gets no indicator.
        if (fragmentActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) fragmentActivity).showLoadProgress(false);
        }
    }

    final void hideLoading() {
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) fragmentActivity).dismissLoadProgress();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // A resultCode of -1 is Activity.RESULT_OK; a missing file_save_type becomes -1, which
        // applySaveResult treats as an unknown type.
        if (requestCode == 1501 && resultCode == -1 && data != null) {
            this.applySaveResult(data.getIntExtra("file_save_type", -1), data);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.content) {
            // Requesting focus on the content view takes it away from the view that held it, such
            // as the name field.
            view.requestFocus();
            view.requestFocusFromTouch();
        } else if (view.getId() == R.id.tv_change_path) {
            this.openPathPicker();
        } else if (view.getId() == R.id.bt_save) {
            String fileName = this.viewModel.fileName.get();
            // The saving flag blocks a second save while one is running; it is set before
            // dispatching so repeated taps are ignored.
            if (!this.isValidName(fileName) || this.viewModel.isSaving()) {
                return;
            }
            this.viewModel.setSaving(true);
            this.unregisterLayoutListener();
            Log.d(TAG4, "onClick: =====");
        }
    }

    /**
     * Builds the final name as tempName plus ".pdf" and starts the save matching the current type;
     * the folder helper gets the type before any branch uses it.
     */
    public void unregisterLayoutListener() {
        SaveParam saveParam = this.viewModel.getSettings();
        String fileName = saveParam.tempName + ".pdf";
        SaveTask folderTask = this.viewModel.getFolderHelper();
        folderTask.setType(saveParam.type);
        this.ensureSaveDir();
        switch (saveParam.type) {
            default: {
                break;
            }
            case 5004: {
                File file = new File(saveParam.dstPath + File.separator + fileName);
                // Saving over the source file is refused: the target path is compared with
                // tempPath without regard to case.
                if (this.isSamePath(saveParam.tempName, saveParam.tempPath)) {
                    ToastUtil.showShort(getContext(), R.string.pdf_save_as_override_path_tip);
                    this.viewModel.setSaving(false);
                    break;
                }
                // The chosen local directory must already exist; only SAVE_DIR is created
                // automatically.
                if (!file.getParentFile().exists()) {
                    ToastUtil.showShort(getContext(), R.string.pdf_save_as_path_tip);
                    this.viewModel.setSaving(false);
                    break;
                }
                this.runSaveTask(new FileExistsCallable(this, file));
                break;
            }
            case 5001:
            case 5002: {
                // For types 5001 and 5002 the upload and folder tasks both target fieldId, while
                // type 5000 uses groupId and parentId instead.
                UploadTask.Builder builder = this.viewModel.createAccountModel();
                builder.setTargetId(saveParam.fieldId);
                builder.setType(saveParam.type);
                SaveTask uploadTask = builder.build();
                uploadTask.setFileName(fileName);
                folderTask.setTargetId(saveParam.fieldId);
                this.checkAndSave(folderTask, uploadTask);
                break;
            }
            case 5003: {
                folderTask.setTargetId(saveParam.fieldId);
                // Type 5003 passes an ExistingFilesCallable rather than an upload task as the save
                // step.
                this.checkAndSave(folderTask, new ExistingFilesCallable(this, saveParam, fileName));
                break;
            }
            case 5000: {
                UploadTask.Builder builder = this.viewModel.createAccountModel();
                builder.setGroupId(saveParam.groupId);
                builder.setParentId(saveParam.parentId);
                builder.setType(saveParam.type);
                SaveTask uploadTask = builder.build();
                uploadTask.setFileName(fileName);
                folderTask.setParentId(saveParam.parentId);
                this.checkAndSave(folderTask, uploadTask);
                break;
            }
        }
    }

    /**
     * When DownloadStateUtil reports no availability, the saving flag is cleared and nothing runs.
     * Otherwise saveTask is not run here: it is handed to the PathNameConsumer that runTask pairs
     * with dirTask.
     */
    private void checkAndSave(Callable<String> dirTask, Callable<Boolean> saveTask) {
        if (!DownloadStateUtil.isAvailable(BaseApplication.getInstance(), true)) {
            this.viewModel.setSaving(false);
            return;
        }
        this.showLoading();
        this.viewModel.runTask(dirTask, new PathNameConsumer(this, saveTask));
    }

    void runSaveTask(Callable<Boolean> saveTask) {
        this.showLoading();
        this.viewModel.runTask(saveTask, new SaveAsBooleanConsumer(this));
    }

    <T> void loadAndSelectList(Callable<List<T>> loadTask, Function<List<T>, String> selectTask) {
        // Offline, the name falls back to tempPath's file name without its extension, so
        // "/docs/scan.pdf" becomes "scan", and no listing is attempted.
        if (!DownloadStateUtil.isAvailable(BaseApplication.getInstance(), true)) {
            String path = this.viewModel.getSettings().tempPath;
            String name = new File(path).getName();
            String fileName = name.substring(0, name.lastIndexOf("."));
            this.setFileName(fileName);
            this.viewModel.setSaving(false);
            return;
        }
        this.showLoading();
        this.viewModel.runListTask(loadTask, selectTask, new SaveAsNameConsumer(this));
    }

    /**
     * Example: dstPath "/sdcard/Docs" and name "a" give "/sdcard/Docs/a.pdf", which matches an
     * originPath of "/sdcard/docs/A.pdf".
     */
    private boolean isSamePath(String originName, String originPath) {
        File file = new File(this.viewModel.getSettings().dstPath + File.separator + originName + ".pdf");
        return file.getAbsolutePath().equalsIgnoreCase(originPath);
    }

    private boolean isValidName(String fileName) {
        // Rejects null, empty and whitespace-only names, then names containing characters that
        // ValidationPatterns flags; each rejection shows its own toast.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileName.trim())) {
            ToastUtil.showShort(this.getContext(), this.getResources().getString(R.string.public_input_file));
            return false;
        }
        if (ValidationPatterns.containsInvalidFileNameChars(fileName)) {
            ToastUtil.showShort(this.getContext(), this.getResources().getString(R.string.public_special_characters_not_allowed));
            return false;
        }
        return true;
    }
}
