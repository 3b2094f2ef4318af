/*
 * Item view model for one document row: it gives a styled name, a title set by the caller and a
 * description built from the document's modification date and a source name taken from its path.
 * Its click listener reads this model's title and document when clicked, so the row opens the file
 * with whatever title is set at that moment.
 */
package cn.norvavio.pdf.document.fileBrowse.viewModel.itemViewModel;

import android.text.SpannableString;
import android.text.Spanned;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.common.util.FileSourceUtils;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.share.listener.ViewClickListener;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;
import cn.norvavio.pdf.share.util.DateUtils;

public class ToolPdfDocumentViewModel extends BaseViewModel {
    /**
     * The handler holds this model rather than copies of its values, so setTitle may be called
     * after construction and still affect the click.
     */
    public ViewClickListener clickListener = new ViewClickHandler(this);
    public DocumentEntity document;
    private String title;

    public ToolPdfDocumentViewModel(BaseActivity activity, DocumentEntity document) {
        super(activity);
        this.document = document;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        // Both values fill placeholders of the format string: the formatted modification date
        // first, then the source name resolved from the document path.
        return this.getContext().getResources().getString(R.string.home_file_radar_from, DateUtils.formatDate(this.document.getModifyDate()), FileSourceUtils.getSourceName(this.document.getPath()));
    }

    public String getTitle() {
        return this.title;
    }

    public Spanned getStyledName() {
        return new SpannableString(this.document.getName());
    }
}
