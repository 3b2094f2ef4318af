/*
 * Only a true value hides the font download bar by setting it to GONE; false or null leave it as
 * it is.
 */
package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;
import android.view.View;

/**
 * Closes the download bar when asked.
 */
class FontDismissToastObserver implements Observer<Boolean> {
    private final TextEditorFragment fragment;

    FontDismissToastObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean dismiss) {
        // Nothing happens while the fragment has no font view model.
        if (Boolean.TRUE.equals(dismiss) && fragment.fontVM != null) {
            fragment.fontVM.downloadBarVisibility.set(View.GONE);
        }
    }
}
