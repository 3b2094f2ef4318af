package cn.norvavio.pdf.document.tooldocument.tooldocumentmodel;

import android.databinding.ObservableBoolean;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

/**
 * Model of the tool screen's cloud tab: the refreshing flag, and pull-to-refresh handed to the
 * listener (the fragment reloads the folder shown).
 */
public class ToolCloudDocumentModel extends BaseViewModel implements RefreshModel {

    public interface CloudDocumentListener {
        void onRefresh();
    }

    public final ObservableBoolean refreshing = new ObservableBoolean();

    private CloudDocumentListener listener;

    public ToolCloudDocumentModel(BaseActivity activity) {
        super(activity);
    }

    public void setListener(CloudDocumentListener listener) {
        this.listener = listener;
    }

    @Override
    public ObservableBoolean refreshingState() {
        return refreshing;
    }

    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onRefresh();
        } else {
            refreshing.set(false);
        }
    }
}
