/*
 * Searches backward from the page before the given one down to page 1 and returns the first
 * non-empty page list, or null if it finds none or is cancelled. Example: from page 5, where page
 * 4 is empty and page 3 has one node, it returns that one-node list.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import android.os.AsyncTask;

import java.util.List;

final class SearchPreviousTask extends AsyncTask<Integer, Void, List<AnnotationNode>> {

    final AnnotationCache.LoadCallback callback;

    SearchPreviousTask(AnnotationCache.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<AnnotationNode> doInBackground(Integer... params) {
        int currentPage = params[0];

        for (int i = currentPage - 1; i >= 1; i--) {
            if (isCancelled()) {
                return null;
            }
            List<AnnotationNode> annotations = AnnotationCache.getPageAnnotations(i);
            if (annotations != null && annotations.size() > 0) {
                return annotations;
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected void onPostExecute(List<AnnotationNode> nodes) {
        if (callback != null) {
            callback.onLoaded(nodes);
        }
    }
}
