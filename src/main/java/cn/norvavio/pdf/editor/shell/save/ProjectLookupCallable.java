/*
 * Callable that deletes the file at the given path through SaveAsUtils and returns that call's
 * result as the task's value.
 */
package cn.norvavio.pdf.editor.shell.save;

import java.util.concurrent.Callable;

class ProjectLookupCallable implements Callable<Object> {
    final SaveAsViewModel viewModel;
    final String path;

    ProjectLookupCallable(SaveAsViewModel viewModel, String str) {
        this.viewModel = viewModel;
        this.path = str;
    }

    @Override
    public Object call() {
        return SaveAsUtils.deleteFile(this.path);
    }
}
