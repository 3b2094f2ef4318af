/*
 * Rebinds every row of the size list on any fontSize change, so the mark follows the current size.
 */
package cn.norvavio.pdf.editor.shell.text.font.view;

import android.arch.lifecycle.Observer;

class FontSizeRefreshObserver implements Observer<Integer> {
    final FontSizeFragment fragment;

    FontSizeRefreshObserver(FontSizeFragment fontSizeFragment) {
        fragment = fontSizeFragment;
    }

    @Override
    public void onChanged(Integer integer) {
        fragment.adapter.notifyDataSetChanged();
    }
}
