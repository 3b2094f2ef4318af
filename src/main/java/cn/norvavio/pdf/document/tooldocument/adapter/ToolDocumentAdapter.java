/*
 * Binds local document entities to tool list rows, giving each row a view model titled with the
 * tool type chosen when the adapter was built.
 */
package cn.norvavio.pdf.document.tooldocument.adapter;

import android.content.Context;

import cn.norvavio.pdf.document.R;
import cn.norvavio.pdf.document.databinding.ToolPdfFileItemBinding;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.fileBrowse.viewModel.itemViewModel.ToolPdfDocumentViewModel;
import cn.norvavio.pdf.share.adapter.BaseRecyclerAdapter;
import cn.norvavio.pdf.share.ui.activity.BaseActivity;

public class ToolDocumentAdapter extends BaseRecyclerAdapter<DocumentEntity, ToolPdfFileItemBinding> {
    /**
     * Passed unchanged as the title of every row's view model.
     */
    private String toolDocumentType;

    public ToolDocumentAdapter(Context context , String toolDocumentType) {
        super(context, R.layout.pdf_document_tool_pdf_file);
        this.toolDocumentType = toolDocumentType;
    }


    /**
     * A fresh view model is built on each bind; getContext() must be a BaseActivity or the cast
     * throws ClassCastException.
     */
    @Override
    public void bindItem(ToolPdfFileItemBinding binding, DocumentEntity data, final int position) {
        // 连接实体类model与ViewHolder上面的各个控件
        ToolPdfDocumentViewModel viewModel = new ToolPdfDocumentViewModel((BaseActivity) getContext(), data);
        viewModel.setTitle(toolDocumentType);
        binding.setViewModel(viewModel);
    }
}
