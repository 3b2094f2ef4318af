package cn.norvavio.pdf.document.entites;

import cn.norvavio.pdf.document.model.Typed;

import java.util.Date;

/**
 * A file or folder shown in the document lists.
 */
public interface DocumentEntity extends Typed {

    boolean exists();

    int getItemType();

    String getFormatDate();

    /**
     * Name of the folder holding the file.
     */
    String getFromWhere();

    Date getModifyDate();

    String getName();

    String getPath();

    Right getRight();

    long getSize();

    /**
     * Display name of the well-known folder the file is in (see FolderUtil).
     */
    String getSpecialFolder();

    boolean isFolder();

    boolean isDirectory();

    boolean isTag();

    DocumentEntity[] list();
}
