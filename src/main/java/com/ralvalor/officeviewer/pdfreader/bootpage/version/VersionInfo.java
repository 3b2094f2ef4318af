package com.ralvalor.officeviewer.pdfreader.bootpage.version;

/**
 * A newer version of the app as shown by the version update dialog: what changed and where to
 * get it.
 */
public class VersionInfo {
    private final String updateContent;
    private final String downloadUrl;

    public VersionInfo(String updateContent, String downloadUrl) {
        this.updateContent = updateContent;
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
