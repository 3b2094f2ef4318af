package cn.norvavio.pdf.document.fileBrowse.adapter;

import android.widget.CompoundButton;

import cn.norvavio.pdf.document.fileBrowse.allDocument.SelectedPathManager;

/**
 * The edit check box of a row: checking it picks the file and turns on select mode; the pick is
 * dropped again when it is unchecked. The adapter sets the box's state with this listener
 * detached, so only the user's changes arrive here.
 */
class EditCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DocumentItemHolder holder;

    EditCheckedChangeListener(DocumentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (holder.item == null) {
            return;
        }
        if (isChecked) {
            SelectedPathManager.getInstance().addPath(holder.item.getPath());
            if (holder.adapter.getSelectModeListener() != null) {
                holder.adapter.getSelectModeListener().onClick(buttonView);
            }
        } else {
            SelectedPathManager.getInstance().removePath(holder.item.getPath());
        }
        holder.adapter.onSelectionChanged(holder);
    }
}
