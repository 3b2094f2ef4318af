/*
 * Searches forward from the page after the given one up to lastPage and returns the first
 * non-empty page list, or null if it finds none or is cancelled. Example: from page 3 with
 * lastPage 6, where pages 4 and 5 are empty and page 6 has two nodes, it returns those two. Pages
 * are parsed and cached along the way.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import android.os.AsyncTask;

import java.util.List;

final class SearchNextTask extends AsyncTask<Integer, Void, List<AnnotationNode>> {

    final AnnotationCache.LoadCallback callback;
    final int lastPage;

    SearchNextTask(AnnotationCache.LoadCallback callback, int lastPage) {
        this.callback = callback;
        this.lastPage = lastPage;
    }

    @Override
    protected List<AnnotationNode> doInBackground(Integer... params) {
        int currentPage = params[0];
        for (int i = currentPage + 1; i <= lastPage; i++) {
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
    protected void onPostExecute(List<AnnotationNode> result) {
        if (callback != null) {
            callback.onLoaded(result);
        }
    }
}
