/*
 * Turns cloud-drive JSON into plain objects with Gson and back, and answers whether an entry is a
 * folder. A folder listing parses into GroupFiles, one entry into CloudFile, and toJsonCloudFile
 * writes an entry back. Fields carry the JSON keys, some renamed through SerializedName.
 */
package cn.norvavio.pdf.share.pdfs.apps;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One file or folder of a WPS cloud group, as the cloud server lists it
 * ({"files":[{"id","groupid","parentid","fname","ftype","fsize","mtime"}]}).
 */
public class CloudFile implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    @SerializedName("groupid")
    public long groupId;
    @SerializedName("parentid")
    public long parentId;
    public String fname;
    /** "folder" or "file". */
    @SerializedName("ftype")
    public String fType;
    public long fsize;
    public long mtime;

    /**
     * Transient, so neither Gson nor Java serialization carries it; after parsing it stays null
     * until setDownloadUrl is called.
     */
    private transient String downloadUrl;

    /** The files of one folder listing. */
    public static class GroupFiles {
        @SerializedName("files")
        public List<CloudFile> mFileItems = new ArrayList<>();
    }

    /**
     * Never returns null or a null list: empty input, for which Gson gives null, and a files value
     * of null both end as an empty list.
     */
    public static GroupFiles getGroupFilesFromJson(String json) {
        GroupFiles files = new Gson().fromJson(json, GroupFiles.class);
        if (files == null) {
            files = new GroupFiles();
        }
        if (files.mFileItems == null) {
            files.mFileItems = new ArrayList<>();
        }
        return files;
    }

    public static CloudFile getCloudFileFromJson(String json) {
        return new Gson().fromJson(json, CloudFile.class);
    }

    public static String toJsonCloudFile(CloudFile file) {
        return new Gson().toJson(file);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Exact, case-sensitive match, so any other or missing ftype counts as a file.
     */
    public boolean isFolder() {
        return "folder".equals(fType);
    }
}
