/*
 * Passes each non-null pendingFontSize value to the adapter's setMainColor, which checks the
 * matching swatch; values are skipped while the adapter is absent.
 */
package cn.norvavio.pdf.editor.shell.text.font.view;

import android.arch.lifecycle.Observer;

class MainColorObserver implements Observer<Integer> {
    final FontFragment fragment;

    MainColorObserver(FontFragment fontFragment) {
        fragment = fontFragment;
    }

    @Override
    public void onChanged(Integer color) {
        if (color != null && fragment.adapter != null) {
            fragment.adapter.setMainColor(color);
        }
    }
}
