/*
 * Reuses the phone file adapter for external storage and changes only folder rows: after the base
 * binding, each row gets the public file icon, and its name becomes the item's text when an item
 * is given.
 */
package cn.norvavio.pdf.document.fileBrowse.externalDocument;

import android.app.Activity;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.DocumentFolderItemBinding;
import cn.norvavio.pdf.document.fileBrowse.phoneDocument.PhoneAdapter;
import cn.norvavio.pdf.document.model.item.TextItem;

import java.util.List;

public class ExternalAdapter extends PhoneAdapter {
    public ExternalAdapter(Activity activity, boolean z) {
        super(activity, z);
    }

    @Override
    protected void bindFolderItem(DocumentFolderItemBinding binding, TextItem item, List<Object> list) {
        super.bindFolderItem(binding, item, list);
        binding.iconView.setImageResource(R.drawable.public_file_icon);
        if (item != null) {
            binding.nameView.setText(item.text);
        }
    }
}
