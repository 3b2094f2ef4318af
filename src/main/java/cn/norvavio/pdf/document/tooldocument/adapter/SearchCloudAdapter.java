/*
 * Cloud document list adapter for a search screen that also draws the list's empty state, choosing
 * between a no-results message and a search prompt from the view model's current keyword.
 */
package cn.norvavio.pdf.document.tooldocument.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.clouddocument.adapter.CloudDocumentCommonAdapter;
import cn.norvavio.pdf.document.tooldocument.tooldocumentmodel.SearchCloudViewModel;
import cn.norvavio.pdf.share.ui.widgets.recycler.EmptyRecyclerView;

public class SearchCloudAdapter extends CloudDocumentCommonAdapter implements EmptyRecyclerView.EmptyViewRenderer {

    /**
     * Read only for its search keyword, each time the empty view is bound.
     */
    private SearchCloudViewModel viewModel;
    public SearchCloudAdapter(SearchCloudViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void bindEmptyView(View view) {
        // TextUtils.isEmpty treats a null keyword as empty, so before any search the searching
        // image and prompt text are shown; any non-empty keyword that matched nothing shows the
        // no-results pair.
        if (!TextUtils.isEmpty(viewModel.searchKeyword.get())) {
            ((ImageView) view.findViewById(R.id.empty_image)).setImageResource(R.drawable.no_result_data);
            ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.home_file_filter_no_data);
        } else {
            ((ImageView) view.findViewById(R.id.empty_image)).setImageResource(R.drawable.searching);
            ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.tool_document_cloud_search_all_pdf);
        }
    }
}
