/*
 * A long press records the event, then opens the share action screen through ARouter with the
 * file's path and size, whether the list is the home list and the hosting activity's class name.
 */
package cn.norvavio.pdf.document.fileBrowse.adapter;

import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A long press opens the share sheet of the row's file (the same extras as
 * ShareActionActivity.launchShareAction) and reports where it came from.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final DocumentItemHolder holder;

    ItemLongClickListener(DocumentItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.item == null || holder.adapter.activity == null) {
            // Returning false leaves the press unconsumed when there is no file or activity to
            // start from.
            return false;
        }
        holder.reportLongPress(holder.adapter.activity);
        // from_home is true only for an adapter of exactly HomeAdapter; a subclass of it sends
        // false.
        ARouter.getInstance().build("/document/share/action/activity")
                .withTransition(R.anim.activity_bottom_enter, -1)
                .withString("file_full_path", holder.item.getPath())
                .withLong("file_size", holder.item.getSize())
                .withBoolean("from_home", holder.adapter.getClass() == HomeAdapter.class)
                .withString("_from", holder.adapter.activity.getClass().getSimpleName())
                .navigation(holder.adapter.activity);
        return true;
    }
}
