/*
 * Extends HomeAdapter for the all-documents page. Source rows in section 1 get an icon chosen by
 * their text, and a divider under every row except the last. The more/less row shows its state
 * with its arrow rotation and title, and a click on it goes to ToggleClickListener.
 */
package cn.norvavio.pdf.document.fileBrowse.allDocument;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.FolderItemBinding;
import cn.norvavio.pdf.document.databinding.MoreItemBinding;
import cn.norvavio.pdf.document.fileBrowse.homeDocument.HomeAdapter;
import cn.norvavio.pdf.document.fileBrowse.recentlyDocument.RecentlyViewModel;
import cn.norvavio.pdf.document.model.Typed;
import cn.norvavio.pdf.document.model.item.TextItem;
import cn.norvavio.pdf.document.model.item.ToggleItem;

import java.util.List;

/**
 * Adapter for the all-documents page.
 *
 */

public final class DocumentFragmentAdapter extends HomeAdapter {

    /**
     * The same RecentlyViewModel whose collapsed flag the fragment watches and passes to
     * populateAdapter.
     */
    RecentlyViewModel recentViewModel;

    public DocumentFragmentAdapter(Activity activity, boolean chooseMode, RecentlyViewModel recentlyViewModel) {
        super(activity, chooseMode);
        this.recentViewModel = recentlyViewModel;
    }

    @Override
    protected void bindFolderItem(FolderItemBinding item, final TextItem data, List<Object> payloads) {
        // The base binding runs first, and this class then overrides the icon and divider.
        super.bindFolderItem(item, data, payloads);
        if (data != null) {
            // The icon is chosen by comparing the row text with string resources; text that
            // matches none of them gets the generic file icon.
            if (TextUtils.equals(data.text, activity.getResources().getString(R.string.home_pdf_label))) {
                item.icon.setImageResource(R.drawable.all_pdf_label);
            } else if (TextUtils.equals(data.text, activity.getResources().getString(R.string.home_file_look_title))) {
                item.icon.setImageResource(R.drawable.all_pdf_image);
            } else if (TextUtils.equals(data.text, activity.getResources().getString(R.string.home_sdcard))) {
                item.icon.setImageResource(R.drawable.all_pdf_external_img);
            } else {
                item.icon.setImageResource(R.drawable.public_file_icon);
            }
            final List<Typed> list = getItems(1);
            if (list != null) {
                // E.g. in three rows, indexes 0 and 1 show a divider and index 2 hides it; a row
                // not found gives -1 and keeps its divider.
                int index = list.indexOf(data);
                item.divider.setVisibility((index < list.size() - 1) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void bindMoreItem(MoreItemBinding binding, ToggleItem data) {
        if (data != null) {
            // Enabled means collapsed: the arrow is at 0° and the title reads "more"; when
            // expanded the arrow turns 180° and the title uses the expand string.
            float rotation = data.getEnabled() ? 0 : 180;
            binding.arrow.setRotation(rotation);
            int resId = data.getEnabled() ? R.string.public_more : R.string.home_radar_folder_header_more_expand;
            binding.title.setText(resId);
            // A new ToggleClickListener is created on every bind and receives this adapter.
            binding.getRoot().setOnClickListener(new ToggleClickListener(this));
        }
    }
}
