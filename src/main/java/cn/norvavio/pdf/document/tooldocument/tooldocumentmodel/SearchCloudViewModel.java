package cn.norvavio.pdf.document.tooldocument.tooldocumentmodel;

import android.databinding.ObservableField;

import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

/**
 * Model of the cloud search screen: the keyword typed (each change searches) and the title built
 * from it.
 */
public class SearchCloudViewModel extends BaseViewModel {
    public final ObservableField<String> searchKeyword = new ObservableField<>("");
    public final ObservableField<CharSequence> searchTitle = new ObservableField<>();

    public SearchCloudViewModel(BaseActivity activity) {
        super(activity);
    }
}
