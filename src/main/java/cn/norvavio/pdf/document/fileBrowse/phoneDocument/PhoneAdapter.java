/*
 * Binds rows for the phone file browser on top of BaseDocumentAdapter. Folder rows get a name, a
 * folder icon and a click handler that descends into the folder through the PhoneViewModel given
 * by setViewModel. Document rows show or hide their checkbox according to the selectable flag.
 */
package cn.norvavio.pdf.document.fileBrowse.phoneDocument;

import android.app.Activity;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.DocumentFolderItemBinding;
import cn.norvavio.pdf.document.model.item.TextItem;
import cn.norvavio.pdf.document.fileBrowse.adapter.BaseDocumentAdapter;
import cn.norvavio.pdf.document.fileBrowse.adapter.DocumentItemHolder;

import java.util.List;

public class PhoneAdapter extends BaseDocumentAdapter {
    PhoneViewModel viewModel;
    private boolean selectable = true;

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setViewModel(PhoneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public PhoneAdapter(Activity activity, boolean chooseMode) {
        super(activity, chooseMode);
    }

    @Override
    protected void bindFolderItem(DocumentFolderItemBinding binding,
                                  TextItem item,
                                  List<Object> payloads) {
        super.bindFolderItem(binding, item, payloads);
        // A null item still goes through the base binding, but it gets no label, icon or click
        // handler.
        if (item == null) {
            return;
        }
        binding.nameView.setText(item.text);
        binding.iconView.setImageResource(R.drawable.public_file_icon);
        // The handler reads this adapter's viewModel when tapped, so setViewModel must be called
        // before any folder row can be clicked.
        binding.getRoot().setOnClickListener(new PhoneItemClickListener(this, item));
    }

    @Override
    public void bindDocumentHolder(DocumentItemHolder itemHolder) {
        // The flag is read at bind time, so setSelectable only affects rows bound after it is
        // called.
        itemHolder.setShowCheckBox(selectable);
    }
}
