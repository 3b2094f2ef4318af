/*
 * Offers one font for download, showing a preview image when the font has a preview URL and its
 * name as text otherwise, plus its formatted file size. Every button dismisses the dialog first.
 * Download then queues the font with FontDownloadManager if DownloadStateUtil allows it, purchase
 * opens FontPurchaseActivity, and close does nothing more.
 */
package cn.norvavio.pdf.editor.shell.text.font.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import cn.norvavio.pdf.share.util.StringUtil;

import cn.norvavio.pdf.editor.R;
import cn.norvavio.pdf.editor.binding.FontFreeDownloadBaseBinding;
import cn.norvavio.pdf.editor.shell.text.font.download.FontDownloadManager;
import cn.norvavio.pdf.editor.shell.text.font.entity.PDFFont;
import cn.norvavio.pdf.share.ui.dialog.BaseDialog;
import cn.norvavio.pdf.share.util.DownloadStateUtil;
import cn.norvavio.pdf.share.util.FontPreviewLoader;
import cn.norvavio.pdf.user.font.FontPurchaseActivity;

import pdfs.apps.common.util.FileSizeFormatter;

public class FreeFontDialog extends BaseDialog<FontFreeDownloadBaseBinding> implements View.OnClickListener {
    public FreeFontDialog(@NonNull Context context, PDFFont font) {
        super(context, R.style.PDFCommonDialogStyle_NoTitle);
        this.font = font;
    }

    private final PDFFont font;

    @Override
    protected int getLayoutResId() {
        return R.layout.pdf_font_free_dialog;
    }

    @Override
    protected void setupViews() {
        // With no preview URL it falls back to plain text; whichever view is not used is set to
        // GONE, so only one takes space.
        if (StringUtil.isEmpty(font.getPreviewUrl())) {
            binding.fontNameText.setVisibility(View.VISIBLE);
            binding.fontNameText.setText(font.getFontName());
            binding.previewImage.setVisibility(View.GONE);
        }else {
            binding.previewImage.setVisibility(View.VISIBLE);
            FontPreviewLoader.load(getContext(),font.getPreviewUrl(),binding.previewImage);
            binding.fontNameText.setVisibility(View.GONE);
        }
        binding.sizeText.setText(FileSizeFormatter.format(font.getFileSize()));
        binding.downloadButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.purchaseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == binding.downloadButton) {
            // If DownloadStateUtil refuses, the font is not queued; the dialog is already gone
            // either way.
            if (!DownloadStateUtil.canDownload(getContext(), true)) {
                return;
            }
            FontDownloadManager.getInstance().enqueue(font);
        } else if (v == binding.purchaseButton) {
            FontPurchaseActivity.launch("fuc_font");
        }
    }
}
