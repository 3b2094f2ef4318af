/*
 * Loads every page in the background. doInBackground runs loadAllPages with a
 * TaskProgressListener, so each page reaches onProgressUpdate on the UI thread as onPageLoaded. It
 * then merges the pages into allAnnotations and hands that list to onLoaded. The task writes the
 * static cache fields directly.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

import android.os.AsyncTask;

import java.util.List;

final class LoadAllTask extends AsyncTask<Void, AnnotationCache.ProgressUpdate, List<AnnotationNode>> {

    final AnnotationCache.LoadCallback callback;

    LoadAllTask(AnnotationCache.LoadCallback callback) {
        this.callback = callback;
    }

    // Lets the progress reporter reach the protected publishProgress.
    void reportProgress(AnnotationCache.ProgressUpdate update) {
        publishProgress(update);
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    protected List<AnnotationNode> doInBackground(Void... params) {
        // loadAllPages returns the same static map, so this assignment leaves the reference
        // unchanged.
        AnnotationCache.pageCache = AnnotationCache.loadAllPages(new TaskProgressListener(this));
        AnnotationCache.mergeAll();
        return AnnotationCache.allAnnotations;
    }

    @Override
    protected void onPostExecute(List<AnnotationNode> resutl) {
        if (callback != null) {
            callback.onLoaded(resutl);
        }
    }

    @Override
    protected void onProgressUpdate(AnnotationCache.ProgressUpdate... values) {
        AnnotationCache.ProgressUpdate p = values[0];
        if (callback != null) {
            callback.onPageLoaded(p.pageIndex, p.pageAnnotations);
        }
    }
}
