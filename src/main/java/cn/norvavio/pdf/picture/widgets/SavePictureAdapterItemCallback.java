/*
 * A drag helper for the save list. A long press starts a drag in any direction, and each step over
 * another row calls adapter.moveItem. When the drag ends, clearView asks the adapter to renumber
 * the pages. The header is kept out from both sides: it gets no movement flags, and moveItem
 * refuses it as a target.
 */
package cn.norvavio.pdf.picture.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import cn.norvavio.pdf.picture.ui.SavePictureAdatper;

/**
 * Long-press drag to reorder the pictures of a new PDF. The header row stays in place; there is
 * no swipe.
 */
public class SavePictureAdapterItemCallback extends ItemTouchHelper.Callback {
    private final Context context;
    private final SavePictureAdatper adapter;

    public SavePictureAdapterItemCallback(Context context, SavePictureAdatper adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No flags means the header row can never be picked up.
        if (viewHolder.getAdapterPosition() == 0) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Passes on the adapter's answer. Dropping onto the header returns false, so the helper
        // does not count it as a move.
        return adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs after a drop or a cancelled drag. Numbers are refreshed once here rather than on
        // every step.
        adapter.refreshNumbers();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
