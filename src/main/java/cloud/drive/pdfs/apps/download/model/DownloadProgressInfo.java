package cloud.drive.pdfs.apps.download.model;

/**
 * Progress of a Google Drive download: bytes received so far.
 */
public class DownloadProgressInfo {
    private final long progress;

    public DownloadProgressInfo(long progress) {
        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }
}
