/*
 * Value sent to DownLoadObserver, created by DownloadManager.copy for the start and for each
 * chunk. startTime is fixed at construction, while fileSize and progress stay 0 until set.
 */
package cn.norvavio.pdf.document.clouddocument.download.downloadUtils;

/**
 * One progress step of a DownloadManager job: bytes so far, total size, target name, start time.
 */
public class DownloadManagerInfo {
    /**
     * Holds the job key, which for both WPS and OneDrive jobs is a download URL.
     */
    private final String url;
    private final String fileName;
    private final long startTime;
    private long fileSize;
    private long progress;

    public DownloadManagerInfo(String url, String fileName, long startTime) {
        this.url = url;
        this.fileName = fileName;
        this.startTime = startTime;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
