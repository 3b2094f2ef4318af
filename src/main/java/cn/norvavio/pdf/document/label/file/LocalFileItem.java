/*
 * Wraps a filesystem path as a DocumentEntity and answers each query live from java.io.File, so
 * size, date and existence reflect the disk at the time of the call. Two derived strings, the
 * parent folder name and the special folder, are computed once and cached in fields.
 */
package cn.norvavio.pdf.document.label.file;

import cn.norvavio.pdf.document.common.util.FolderUtil;
import cn.norvavio.pdf.document.entites.DocumentEntity;
import cn.norvavio.pdf.document.entites.Right;
import cn.norvavio.pdf.share.util.DateUtils;

import java.io.File;
import java.util.Date;

import pdfs.apps.common.util.FileSizeFormatter;

public class LocalFileItem implements DocumentEntity {

    private final File file;

    public LocalFileItem(String fullPath) {
        file = new File(fullPath);
    }

    @Override
    public int type() {
        if (isFolder())
            return 1;
        // Folders give 1, PDF files give 99, and any other file gives 98.
        return FileSizeFormatter.isPdf(file) ? 99 : 98;
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public int getItemType() {
        return Integer.MIN_VALUE;
    }

    @Override
    public String getFormatDate() {
        return DateUtils.format(getModifyDate());
    }

    @Override
    public String getFromWhere() {
        // frowWhere starts as the empty string, so the first call computes it. Example: for
        // /sdcard/Download/a.pdf, the parent /sdcard/Download splits into segments whose last one
        // is Download.
        if (frowWhere == null || frowWhere.length() < 1) {
            String[] arrays = file.getParent().split("/");
            frowWhere = arrays[arrays.length - 1];
        }
        return frowWhere;
    }

    @Override
    public Date getModifyDate() {
        // File.lastModified returns 0 for a missing file, which gives the epoch date.
        return new Date(file.lastModified());
    }

    @Override
    public String getName() {
        // A root path such as / has an empty file name, so / is shown instead.
        return "".equals(file.getName()) ? "/" : file.getName();
    }


    @Override
    public String getPath() {
        return file.getAbsolutePath();
    }

    @Override
    public Right getRight() {
        return Right.write;
    }

    @Override
    public long getSize() {
        return file.length();
    }

    @Override
    public String getSpecialFolder() {
        // A null result from FolderUtil is not cached, so it is looked up again on the next call.
        if (folder == null) folder = FolderUtil.getFolder(getPath());
        return folder;
    }

    @Override
    public boolean isFolder() {
        return isDirectory();
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public boolean isTag() {
        return false;
    }

    @Override
    public DocumentEntity[] list() {
        return null;
    }

    private String folder;
    private String frowWhere = "";

}
