/*
 * Filled by deserialization only (there are no setters). result holds the reply status and
 * fileinfo holds the DownloadInfo with the URL.
 */
package cn.norvavio.pdf.document.clouddocument.download;

/**
 * Reply of the download-URL request: {"result":"ok","fileinfo":{"url":...}}.
 */
public class WPSCloudFileInfo {
    private String result;
    private DownloadInfo fileinfo;

    public String getResult() {
        return result;
    }

    public DownloadInfo getFileinfo() {
        return fileinfo;
    }
}
