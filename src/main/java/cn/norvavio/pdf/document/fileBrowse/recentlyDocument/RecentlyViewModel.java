package cn.norvavio.pdf.document.fileBrowse.recentlyDocument;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableBoolean;

import cn.norvavio.pdf.document.common.documents.model.entity.RecentRecord;
import cn.norvavio.pdf.document.data.file.record.FileOpener;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.label.file.LocalFileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * State of a list that shows recently read files: whether a collapsible part is collapsed, and a
 * flag raised to ask for a reload.
 */
public class RecentlyViewModel extends AndroidViewModel {

    public final ObservableBoolean collapsed = new ObservableBoolean(false);
    public final ObservableBoolean refreshRequested = new ObservableBoolean(false);

    public RecentlyViewModel(Application application) {
        super(application);
    }

    /**
     * The reading history as documents, newest first; files that are gone are left out.
     */
    public List<DocumentEntity> loadRecentDocuments() {
        List<DocumentEntity> documents = new ArrayList<>();
        for (RecentRecord record : FileOpener.getRecentRecords()) {
            LocalFileItem item = new LocalFileItem(record.mPath);
            if (item.exists() && !item.isDirectory()) {
                documents.add(item);
            }
        }
        return documents;
    }
}
