package cn.norvavio.pdf.document.clouddocument.download;

import com.google.gson.annotations.SerializedName;

/**
 * The "fileinfo" part of a download-URL reply: the signed URL the file is fetched from.
 */
public class DownloadInfo {
    @SerializedName("url")
    private String downloadUrl;
    private String fname;
    private long fsize;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFname() {
        return fname;
    }

    public long getFsize() {
        return fsize;
    }
}
