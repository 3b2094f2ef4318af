/*
 * Shows the device's pictures as a grid of thumbnails, each with a badge giving its place in the
 * selection. The shared SelectionController holds the chosen pictures. The adapter only keeps the
 * list to show. Each bind loads the thumbnail with Glide and asks the controller for the picture's
 * number. A tap toggles the picture through the controller and then redraws every row.
 */
package cn.norvavio.pdf.picture.ui;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.data.PictureItem;
import cn.norvavio.pdf.picture.databinding.AllPictureRecyclerItemBinding;
import cn.norvavio.pdf.picture.widgets.SelectionController;

/**
 * Grid of device pictures. A tap chooses or un-chooses a picture; chosen ones show their number.
 */
public class AllPictureAdapter extends RecyclerView.Adapter<AllPictureAdapter.Holder> {
    private final Activity activity;
    private final SelectionController selection;
    /**
     * The adapter's own list. setData copies the caller's entries into it, so later edits to the
     * caller's list show only after the next setData.
     */
    private final List<PictureItem> items = new ArrayList<>();

    public AllPictureAdapter(Activity activity, SelectionController selection) {
        this.activity = activity;
        this.selection = selection;
    }

    /**
     * Expects a non-null list. It replaces all rows at once and redraws the whole grid.
     */
    public void setData(List<PictureItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AllPictureRecyclerItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.pdf_picture_all_picture_recycler_item_layout, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final PictureItem item = items.get(position);
        // The Glide load is skipped once the activity is finishing, and the image view is left as
        // it is.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(item.path).into(holder.binding.image);
        }
        // Example: for the third picture chosen, getSelectionNumber gives 3 and the badge reads
        // "3". A result of 0 hides the badge with INVISIBLE, so the cell keeps its layout.
        int number = selection.getSelectionNumber(item);
        holder.binding.checkView.setText(number > 0 ? String.valueOf(number) : "");
        holder.binding.checkView.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind, so it always holds the item bound last to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller tells its own listener the new confirm state before the grid is
                // redrawn.
                selection.toggle(item);
                // Numbers of other chosen pictures may move up.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AllPictureRecyclerItemBinding binding;

        Holder(AllPictureRecyclerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
