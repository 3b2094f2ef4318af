/*
 * Shows a drop-down list of picture folders under a fixed anchor view, with each folder's cover,
 * name and count. The constructor inflates the list layout and wires the inner adapter and the
 * click handler once. show(list) then refills folders, refreshes the adapter and opens the popup.
 * folders is read by both the adapter and the click handler. A click dismisses the popup first and
 * then passes the folder at that position to the listener.
 */
package cn.norvavio.pdf.picture.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import cn.norvavio.pdf.picture.R;
import cn.norvavio.pdf.picture.databinding.AllPictureItemPopupBinding;
import cn.norvavio.pdf.picture.databinding.PopupListViewItemBinding;
import cn.norvavio.pdf.picture.manager.folder.PictureItemInfo;

/**
 * List of picture folders dropped down under the gallery's title bar. Choosing a folder closes
 * the list and tells the listener.
 */
public class FolderPopupWindow extends PopupWindow {
    /**
     * Gets the folder the user picked from the list.
     */
    public interface FolderSelectListener {
        void onItemSelected(PictureItemInfo itemInfo);
    }

    private final Context context;
    private final View anchor;
    private final FolderSelectListener listener;
    /**
     * Changed only by show. FolderAdapter and the click handler both read it by position.
     */
    private final List<PictureItemInfo> folders = new ArrayList<>();
    private final FolderAdapter adapter = new FolderAdapter();

    public FolderPopupWindow(Context context, View anchor, FolderSelectListener listener) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        this.listener = listener;
        // There is no parent because the view becomes the popup's content through setContentView
        // below.
        PopupListViewItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.pdf_picture_popup_list_view_item, null, false);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the popup before the listener runs, so the listener acts with the list
                // already gone.
                dismiss();
                // With no listener, a click only closes the popup.
                if (FolderPopupWindow.this.listener != null) {
                    FolderPopupWindow.this.listener.onItemSelected(folders.get(position));
                }
            }
        });
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the back key close the popup. Outside touch closes it on taps
        // outside, together with the background set below.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background. Without a background drawable, outside taps do not dismiss a
        // PopupWindow on older Android versions.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * A null list opens an empty popup. The entries are copied, so the caller's list can change
     * without affecting the rows shown.
     */
    public void show(List<PictureItemInfo> list) {
        folders.clear();
        if (list != null) {
            folders.addAll(list);
        }
        adapter.notifyDataSetChanged();
        showAsDropDown(anchor);
    }

    private class FolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable across calls to show.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row gives back its existing binding through getBinding. Otherwise a new
            // row is inflated.
            AllPictureItemPopupBinding binding = convertView == null
                    ? (AllPictureItemPopupBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.pdf_picture_all_picture_popuplist_item_layout, parent, false)
                    : (AllPictureItemPopupBinding) DataBindingUtil.getBinding(convertView);
            PictureItemInfo info = folders.get(position);
            binding.folderName.setText(info.getName());
            binding.folderCount.setText(String.valueOf(info.count));
            if (info.coverPath != null) {
                Glide.with(context).load(info.coverPath).into(binding.cover);
            } else {
                // Loading null still goes through Glide, which clears the view. A reused row
                // therefore never keeps the previous folder's cover.
                Glide.with(context).load((String) null).into(binding.cover);
            }
            return binding.getRoot();
        }
    }
}
