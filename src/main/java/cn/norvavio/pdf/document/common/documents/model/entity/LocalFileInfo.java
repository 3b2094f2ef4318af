package cn.norvavio.pdf.document.common.documents.model.entity;

import cn.norvavio.pdf.document.label.file.LocalFileItem;

/**
 * What is known of a local file, read live from its path.
 */
public class LocalFileInfo extends LocalFileItem {

    public LocalFileInfo(String fullPath) {
        super(fullPath);
    }
}
