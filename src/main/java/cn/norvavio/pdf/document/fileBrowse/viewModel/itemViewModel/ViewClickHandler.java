/*
 * Click listener that opens the bound view model's document file in the PDF reader launcher with
 * the model's current title and activity.
 */
package cn.norvavio.pdf.document.fileBrowse.viewModel.itemViewModel;

import android.view.View;

import cn.norvavio.pdf.document.tooldocument.PdfReaderLauncher;
import cn.norvavio.pdf.share.listener.ViewClickListener;

import java.io.File;

class ViewClickHandler extends ViewClickListener {
    final ToolPdfDocumentViewModel viewModel;

    ViewClickHandler(ToolPdfDocumentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void onViewClick(View view) {
        // The title is read at click time; if setTitle was never called it is null here.
        PdfReaderLauncher.getInstance().openFileByTool(this.viewModel.getTitle(), this.viewModel.getActivity(), new File(this.viewModel.document.getPath()));
    }
}
