package cn.norvavio.pdf.document.clouddocument.download;

/**
 * Hears the local path of a cloud file that is already downloaded, to open it.
 */
public interface DownloadFileCallback {
    void openOrToolFile(String path);
}
