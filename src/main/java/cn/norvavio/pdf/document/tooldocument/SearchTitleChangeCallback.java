/*
 * Responds to each change of the search keyword by rebuilding the highlighted title, starting a
 * new cloud search and passing the keyword to the adapter.
 */
package cn.norvavio.pdf.document.tooldocument;

import android.databinding.Observable;
import android.text.Html;
import android.text.TextUtils;

import cn.norvavio.pdf.document.R;

class SearchTitleChangeCallback extends Observable.OnPropertyChangedCallback {

    final SearchCloudDocumentActivity activity;

    SearchTitleChangeCallback(SearchCloudDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        if (null == activity.searchViewModel) {
            return;
        }
        String keyWord = activity.searchViewModel.searchKeyword.get();
        // An empty keyword gives an empty title. Otherwise the keyword is HTML-escaped, wrapped in
        // a font tag in the accent colour and put into the public_search_title format.
        String showKeyWord = TextUtils.isEmpty(keyWord) ? "" :
                String.format(activity.getResources().getString(R.string.public_search_title),
                        "<font color=\"" + activity.getResources().getColor(R.color.colorAccent) + "\">"
                                + TextUtils.htmlEncode(keyWord) + "</font>");
        activity.searchViewModel.searchTitle.set(Html.fromHtml(showKeyWord));
        // Runs even for an empty keyword, so clearing the field also sends a search.
        activity.searchFiles(keyWord);
        activity.searchAdapter.setKeyword(keyWord);
    }
}
