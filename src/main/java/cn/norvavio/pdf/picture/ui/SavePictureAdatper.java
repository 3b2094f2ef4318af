/*
 * Lists the new PDF's pages for the save screen: a header with the picture count, then one row per
 * PictureData with its page number and thumbnail. An adapter position is always the list index
 * plus one, and bind, moveItem and clicks all convert with that offset. The list comes from
 * PictureManager at construction and again through onPicturesChanged. Drags from
 * SavePictureAdapterItemCallback go through moveItem, which reorders in PictureManager, and then
 * through refreshNumbers once the drop is done.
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

import java.util.List;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.core.PictureBitmaps;
import cn.norvavio.pdf.picture.core.PictureManager;
import cn.norvavio.pdf.picture.data.PictureData;
import cn.norvavio.pdf.picture.databinding.SavePictureHeaderBinding;
import cn.norvavio.pdf.picture.databinding.SavePictureRecyclerItemBinding;

/**
 * The pages of the new PDF: a header row (item 0) and then one item per picture in page order,
 * read from PictureManager's list. Pictures can be dragged to another place.
 */
public class SavePictureAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PictureManager.PictureDataListener {
    /**
     * Told about a tap on a picture row. It is never called for the header.
     */
    public interface ItemClickListener {
        /**
         * position is the picture's place in the page order, from 0.
         */
        void onItemClick(PictureData pictureData, View view, int position);
    }

    /**
     * Position 0 always uses TYPE_HEADER and every other position uses TYPE_PICTURE.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PICTURE = 1;

    private final Activity activity;
    /**
     * Whatever list PictureManager hands over. onPicturesChanged replaces it whole.
     */
    private List<PictureData> pictures;
    private ItemClickListener itemClickListener;

    public SavePictureAdatper(Activity activity) {
        this.activity = activity;
        this.pictures = PictureManager.getInstance().getPreviewData();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Counts pictures only. The header is always shown, even when this is true.
     */
    public boolean isEmpty() {
        return pictures.isEmpty();
    }

    @Override
    public void onPicturesChanged(List<PictureData> list) {
        pictures = list;
        notifyDataSetChanged();
    }

    /**
     * Moves the picture at adapter position from to adapter position to (the header cannot move).
     */
    public boolean moveItem(int from, int to) {
        // Refusing positions below 1 keeps the header in place and stops a picture from being
        // dropped onto it. false tells the drag helper no move happened. Example: dragging adapter
        // row 3 onto row 1 calls PictureManager.move(2, 0).
        if (from < 1 || to < 1) {
            return false;
        }
        PictureManager.getInstance().move(from - 1, to - 1);
        // notifyItemMoved only animates the row and does not rebind it. The page numbers stay
        // stale until refreshNumbers.
        notifyItemMoved(from, to);
        return true;
    }

    /**
     * Page numbers after a drag.
     */
    public void refreshNumbers() {
        // Rebinds every picture row so each one shows its new number. Example: with 4 pictures
        // this covers adapter positions 1 to 4.
        notifyItemRangeChanged(1, pictures.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_HEADER) {
            SavePictureHeaderBinding header = DataBindingUtil.inflate(inflater,
                    R.layout.pdf_picture_save_picture_header, parent, false);
            return new HeaderHolder(header);
        }
        SavePictureRecyclerItemBinding item = DataBindingUtil.inflate(inflater,
                R.layout.pdf_picture_save_picture_recycler_item_layout, parent, false);
        return new PictureHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).binding.hint.setText(String.valueOf(pictures.size()));
            return;
        }
        final PictureHolder pictureHolder = (PictureHolder) holder;
        // Example: adapter position 1 binds pictures.get(0) and shows page number "1".
        final PictureData data = pictures.get(position - 1);
        pictureHolder.binding.indexView.setText(String.valueOf(position));
        // Pictures with no turn and the original filter are loaded straight from their file by
        // Glide. Turned or filtered ones are drawn by PictureBitmaps and set directly.
        if (data.getRotation() == 0 && data.getFilter() == PictureBitmaps.FILTER_ORIGINAL) {
            if (!activity.isFinishing()) {
                Glide.with(activity).load(data.getPath()).into(pictureHolder.binding.image);
            }
        } else {
            if (!activity.isFinishing()) {
                // Clearing cancels any Glide load still pending on this reused view. Otherwise it
                // could overwrite the bitmap set just below.
                Glide.with(activity).clear(pictureHolder.binding.image);
            }
            pictureHolder.binding.image.setImageBitmap(PictureBitmaps.load(activity, data, 480));
        }
        pictureHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so after a drag the click maps to the
                // picture now in this row. NO_POSITION (-1) becomes -2 and fails the range check.
                int index = pictureHolder.getAdapterPosition() - 1;
                if (itemClickListener != null && index >= 0 && index < pictures.size()) {
                    itemClickListener.onItemClick(pictures.get(index), v, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra one is the header. An empty list still gives one item.
        return pictures.size() + 1;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final SavePictureHeaderBinding binding;

        HeaderHolder(SavePictureHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final SavePictureRecyclerItemBinding binding;

        PictureHolder(SavePictureRecyclerItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
