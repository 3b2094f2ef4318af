/*
 * Turns a LoadAllTask into the reporter that loadAllPages accepts, passing cancellation checks and
 * per-page updates on to that task.
 */
package cn.norvavio.pdf.viewer.annotation.markup;

class TaskProgressListener implements AnnotationCache.ProgressReporter {

    final LoadAllTask owner;

    TaskProgressListener(LoadAllTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCancelled() {
        return owner.isCancelled();
    }

    @Override
    public void publish(AnnotationCache.ProgressUpdate update) {
        owner.reportProgress(update);
    }
}
