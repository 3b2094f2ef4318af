/*
 * Toggles the row's Selectable flag, records the change by path in SelectedPathManager, shows it
 * on the choose check box and asks the adapter to redraw the row.
 */
package cn.norvavio.pdf.document.fileBrowse.adapter;

import android.view.View;

import cn.norvavio.pdf.document.fileBrowse.allDocument.SelectedPathManager;
import cn.norvavio.pdf.document.model.Selectable;
import cn.norvavio.pdf.share.listener.ViewClickListener;

/**
 * In choose mode a tap picks or drops the row's document.
 */
class ChooseClickListener extends ViewClickListener {
    final DocumentItemHolder holder;

    ChooseClickListener(DocumentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    protected void onViewClick(View v) {
        // A row whose item cannot be selected ignores the tap.
        if (!(holder.item instanceof Selectable)) {
            return;
        }
        Selectable selectable = (Selectable) holder.item;
        boolean selected = !selectable.isSelected();
        selectable.setSelected(selected);
        // The flag is flipped first; the path is added when the item is now selected and removed
        // otherwise, so the manager follows the flag.
        if (selected) {
            SelectedPathManager.getInstance().addPath(holder.item.getPath());
        } else {
            SelectedPathManager.getInstance().removePath(holder.item.getPath());
        }
        holder.binding.chooseCheckBox.setChecked(selected);
        holder.adapter.onSelectionChanged(holder);
    }
}
