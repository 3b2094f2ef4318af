/*
 * Plain data holder for one purchasable font: its id, name, file size, preview strings and
 * optional SKU product. Only the size is derived, formatted by FileSizeFormatter on each call. The
 * previews list is stored and returned as the same reference.
 */
package cn.norvavio.pdf.user.font.model;

import cn.norvavio.pdf.user.model.SkuInfo;

import java.util.List;

import pdfs.apps.common.util.FileSizeFormatter;

public class FontInfo {
    private String fontId;
    private String fontName;
    private long fileSize;
    private List<String> previews;
    /**
     * Null when the font has no product, in which case the adapter requests no price.
     */
    private SkuInfo product;

    public String getFontId() {
        return fontId;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFormattedSize() {
        return FileSizeFormatter.format(fileSize);
    }

    public SkuInfo getProduct() {
        return product;
    }

    public List<String> getPreviews() {
        return previews;
    }

    public void setFontId(String fontId) {
        this.fontId = fontId;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPreviews(List<String> previews) {
        this.previews = previews;
    }

    public void setProduct(SkuInfo product) {
        this.product = product;
    }
}
