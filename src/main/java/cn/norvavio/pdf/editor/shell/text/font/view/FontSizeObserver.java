/*
 * Passes each non-null size to the adapter header and sets the step flags from the size's index in
 * fontSizes. With five sizes, index 0 disables decrease and index 4 disables increase.
 */
package cn.norvavio.pdf.editor.shell.text.font.view;

import android.arch.lifecycle.Observer;

class FontSizeObserver implements Observer<Integer> {
    final FontFragment fragment;

    FontSizeObserver(FontFragment fontFragment) {
        fragment = fontFragment;
    }

    @Override
    public void onChanged(Integer size) {
        if (size != null) {
            if (fragment.adapter != null) {
                fragment.adapter.setFontSize(size);
            }
            int index = fragment.viewModel.findSizeIndex(size);
            fragment.viewModel.canIncreaseSize.set(index < fragment.viewModel.fontSizes.size() - 1);
            fragment.viewModel.canDecreaseSize.set(index > 0);
        }
    }
}
