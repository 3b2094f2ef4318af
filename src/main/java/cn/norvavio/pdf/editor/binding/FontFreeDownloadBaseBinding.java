/*
 * Holds the dialog's views as final fields. The subclass binding supplies them once, already
 * found, through the protected constructor; this class declares no variables or binding logic of
 * its own.
 */
package cn.norvavio.pdf.editor.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the free-font download dialog (pdf_font_free_dialog): the font's preview or name, its
 * size, and the cancel, download and more-fonts buttons.
 */
public abstract class FontFreeDownloadBaseBinding extends ViewDataBinding {
    public final ImageView previewImage;
    public final TextView closeButton;
    public final TextView downloadButton;
    public final TextView sizeText;
    public final TextView purchaseButton;
    public final TextView fontNameText;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
     * subclass may register.
     */
    protected FontFreeDownloadBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView previewImage, TextView closeButton, TextView downloadButton, TextView sizeText,
            TextView purchaseButton, TextView fontNameText) {
        super(bindingComponent, root, localFieldCount);
        this.previewImage = previewImage;
        this.closeButton = closeButton;
        this.downloadButton = downloadButton;
        this.sizeText = sizeText;
        this.purchaseButton = purchaseButton;
        this.fontNameText = fontNameText;
    }
}
