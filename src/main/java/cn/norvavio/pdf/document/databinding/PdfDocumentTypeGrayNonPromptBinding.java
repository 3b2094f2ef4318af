package cn.norvavio.pdf.document.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding of layout/pdf_document_type_gray_non_prompt. It binds the root alone, which carries the tag
 * "layout/pdf_document_type_gray_non_prompt_0"; no code reads views or variables through it.
 */
public class PdfDocumentTypeGrayNonPromptBinding extends RootOnlyBinding {

    public PdfDocumentTypeGrayNonPromptBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
