/*
 * Lists the given packages in a RecyclerView and marks the row picked last. On confirm it maps
 * that pick onto the font's own package list and queues the font with FontDownloadManager. A row
 * click stores the package in selectedPackage and rebinds every row, so bindItem can mark just the
 * match. okView and cancelView both dismiss first; only okView goes on, and only if
 * DownloadStateUtil allows downloading.
 */
package cn.norvavio.pdf.editor.shell.text.font.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.FontPackageDialogBinding;
import cn.norvavio.pdf.editor.binding.FontPackageItemBinding;
import cn.norvavio.pdf.editor.shell.text.font.download.FontDownloadManager;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFontPackage;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;
import cn.norvavio.pdf.share.util.DensityUtil;
import cn.norvavio.pdf.share.util.DownloadStateUtil;

import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;

/**
 * Lists the packages that offer a font. Picking one and clicking okView queues that font for
 * download with the chosen package.
 */
public class FontPackageDialog extends BaseDialog<FontPackageDialogBinding> implements BaseRecyclerAdapter.ItemListener<PDFFontPackage>, View.OnClickListener {
    public FontPackageDialog(@NonNull Context context, PDFFont font, List<PDFFontPackage> packages) {
        super(context, R.style.PDFCommonDialogStyle_NoTitle);
        this.packages = packages;
        this.font = font;
    }

    private final List<PDFFontPackage> packages;
    private final PDFFont font;
    private PackageAdapter adapter;
    private PDFFontPackage selectedPackage;

    @Override
    protected int getLayoutResId() {
        return R.layout.pdf_font_package_dialog;
    }

    @Override
    protected void setupViews() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration());
        binding.okView.setOnClickListener(this);
        binding.cancelView.setOnClickListener(this);
        adapter = new PackageAdapter(getContext());
        adapter.setListener(this);
        // The adapter's list is filled before setAdapter, so the first layout already holds every
        // package.
        adapter.getItems().addAll(packages);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == binding.okView) {
            if (!DownloadStateUtil.canDownload(getContext(), true)) {
                return;
            }
            // The dialog's list need not be the same object as font.getPackages(), so the pick is
            // found by indexOf. That uses PDFFontPackage.equals and so matches by id; a negative
            // index ends the click without queuing anything.
            List<PDFFontPackage> pdfFontPackages = font.getPackages();
            if (pdfFontPackages == null) {
                return;
            }
            final int index = pdfFontPackages.indexOf(selectedPackage);
            if (index < 0 || index > pdfFontPackages.size()) {
                return;
            }
            // For a paid font, PDFFont.getDownloadUrl reads this index to choose which package URL
            // is downloaded.
            font.setSelectedPackageIndex(index);
            FontDownloadManager.getInstance().enqueue(font);
        }
    }

    @Override
    public void onItemClick(PDFFontPackage item, View v, int position) {
        // Rebinding every row clears the mark on the previous pick as well as setting it on this
        // one.
        selectedPackage = adapter.getItems().get(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(PDFFontPackage item, View v, int position) {

    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every row, the last included, gets a 12 dp gap below it and no other spacing; dp2px
            // converts that to pixels for the screen.
            outRect.set(0, 0, 0, DensityUtil.dp2px(view.getContext(), 12));
        }
    }

    private class PackageAdapter extends BaseRecyclerAdapter<PDFFontPackage, FontPackageItemBinding> {
        PackageAdapter(Context context) {
            super(context, R.layout.pdf_font_package_item);
        }

        @Override
        public void bindItem(FontPackageItemBinding binding, PDFFontPackage item, int position) {
            // descView gets the package name and nameView its formatted byte size.
            binding.descView.setText(item.getName());
            binding.nameView.setText(FileSizeFormatter.format(item.getLength()));
            // The mark uses equals, so any row whose package has the same id as the pick is
            // marked.
            if (selectedPackage != null && selectedPackage.equals(item)) {
                binding.iconView.setSelected(true);
            } else {
                binding.iconView.setSelected(false);
            }
        }
    }
}
