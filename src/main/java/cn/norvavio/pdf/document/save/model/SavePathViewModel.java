/*
 * Holds the save-path screen's click event and builds its list of destinations. getPathItems
 * refills one reused list on each call. The list starts with a type -1 entry, then cloud entries
 * chosen by storageType and UserPrefs, then the local section. In the shown code only onSaveClick
 * fires the click event, which both save fragments observe.
 */
package cn.norvavio.pdf.document.save.model;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Environment;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.save.adapter.SavePathItem;
import cn.norvavio.pdf.share.UserPrefs;
import cn.norvavio.pdf.share.config.storage.AppConfigRegistry;

import java.util.ArrayList;
import java.util.List;

public class SavePathViewModel extends AndroidViewModel {

    private MutableLiveData<Void> clickEvent;
    private MutableLiveData<Void> secondaryEvent;
    private List<SavePathItem> pathItems;

    /**
     * 1, the default, lists the account cloud, plus Google Drive when isNotifyOn is true. 2 lists
     * only Google Drive. Any other value adds no entry at that step.
     */
    private int storageType = 1;

    public SavePathViewModel(Application application) {
        super(application);
        pathItems = new ArrayList<>(9);
        initLiveData();
    }

    private void initLiveData() {
        clickEvent = new MutableLiveData<>();
        secondaryEvent = new MutableLiveData<>();
    }

    /**
     * Sets a null value, which still notifies active observers.
     */
    public void onSaveClick(View unused) {
        clickEvent.setValue((Void) null);
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public LiveData<Void> getClickEvent() {
        return clickEvent;
    }

    /**
     * Clears and refills the same list, so a list returned earlier changes on the next call.
     * Example: storageType 1, isNotifyOn false, a Dropbox token, no OneDrive and one storage path
     * give types -1, 0, 1, 4, 5, 6, 7.
     */
    public List<SavePathItem> getPathItems() {
        pathItems.clear();
        pathItems.add(new SavePathItem(-1));
        switch (storageType) {
        case 1:
            pathItems.add(new SavePathItem(R.drawable.wps_cloud_uplod_logo,
                    R.string.pdf_save_as_wps_cloud_file, 0));
            if (UserPrefs.getInstance().isNotifyOn()) {
                pathItems
                        .add(new SavePathItem(R.drawable.google_drive,
                                R.string.pdf_save_as_wps_cloud_google,
                                2));
            }
            break;
        case 2:
            pathItems.add(new SavePathItem(R.drawable.google_drive,
                    R.string.pdf_save_as_wps_cloud_google,
                    2));
            break;
        default:
            break;
        }
        // Dropbox and OneDrive appear here only once linked, which is the exact negation of
        // ChooseCloudFragment's checks. So each is offered either as a target here or for linking
        // there, never both.
        if (UserPrefs.getInstance().hasDropBoxToken()) {
            pathItems.add(new SavePathItem(R.drawable.dropbox, R.string.pdf_save_as_wps_cloud_drop,
                    1));
        }
        if (UserPrefs.getInstance().isOneDrive()) {
            pathItems.add(new SavePathItem(R.drawable.one_drive, R.string.pdf_save_as_wps_cloud_one,
                    3));
        }

        // Local storage section
        pathItems.add(new SavePathItem(4));
        // Type 5 carries the external storage root path that SavePathFragment also passes when
        // launching it.
        pathItems.add(new SavePathItem(R.drawable.all_pdf_image,
                R.string.pdf_save_as_local_file_mobile,
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                5));
        // Only the first configured storage path is used, as the type 6 entry. A null or empty
        // list leaves that entry out.
        List<String> paths = AppConfigRegistry.getInstance().getStoragePaths();
        if (paths != null && !paths.isEmpty()) {
            pathItems.add(new SavePathItem(R.drawable.all_pdf_external_img,
                    R.string.pdf_save_as_local_file_external,
                    paths.get(0),
                    6));
        }

        // Type 7 carries no path here. SavePathFragment opens
        // LocalPathConstants.defaultDocumentPath for it.
        pathItems.add(new SavePathItem(R.drawable.all_pdf_image,
                R.string.public_pdf_save_as_local_file_default,
                7));

        return pathItems;
    }

}
