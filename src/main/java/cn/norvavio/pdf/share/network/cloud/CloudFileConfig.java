package cn.norvavio.pdf.share.network.cloud;

import android.os.Environment;

/**
 * Local folder that cloud-drive files are downloaded to; a per-account folder goes below it.
 */
public final class CloudFileConfig {
    public static final String DOWNLOAD_ROOT =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Documents/Cloud/";

    private CloudFileConfig() {
    }
}
