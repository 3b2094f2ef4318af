/*
 * Callable that reports whether the given file exists on disk, so the check can be handed to a
 * background task instead of running inline.
 */
package cn.norvavio.pdf.editor.shell.save;

import java.io.File;
import java.util.concurrent.Callable;

class FileExistsCallable implements Callable<Boolean> {
    final SaveAsFragment fragment;
    final File file;

    FileExistsCallable(SaveAsFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public Boolean call() {
        return this.file.exists();
    }
}
