/*
 * Background check that looks up a PDF matching the save's field id under the given path, stores
 * the result in the fragment's pendingName, and reports whether one was found.
 */
package cn.norvavio.pdf.editor.shell.save;

import java.util.concurrent.Callable;

class ExistingFilesCallable implements Callable<Boolean> {
    final SaveAsFragment fragment;
    final SaveParam param;
    final String path;

    ExistingFilesCallable(SaveAsFragment fragment, SaveParam saveParam, String str) {
        this.fragment = fragment;
        this.param = saveParam;
        this.path = str;
    }

    @Override
    public Boolean call() {
        this.fragment.pendingName = SaveAsUtils.findPdfId(this.param.fieldId, this.path);
        // XOR with true negates the emptiness test: an empty name gives false, any found name
        // gives true.
        return Boolean.valueOf(this.fragment.pendingName.isEmpty() ^ true);
    }
}
