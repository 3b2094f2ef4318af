package cn.norvavio.pdf.editor.shell.text;

import android.arch.lifecycle.Observer;
import android.view.View;

/**
 * The font row's open and close of the font list, and its font button: the list under the row
 * shows or goes, and the close button is coloured while it shows.
 */
class FontListOpenObserver implements Observer<Boolean> {
    private final TextEditorFragment fragment;

    FontListOpenObserver(TextEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean open) {
        if (fragment.fontVM == null || open == null) {
            return;
        }
        fragment.fontVM.enabled.set(open);
        fragment.getBinding().fontPanel.fontContainer.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
