package cn.norvavio.pdf.share.net.cloud;

import cn.norvavio.pdf.share.network.cloud.CloudFileConfig;

/**
 * The cloud download folder ({@link CloudFileConfig#DOWNLOAD_ROOT}) under the name some callers
 * use.
 */
public final class CloudConstants {
    public static final String CLOUD_ROOT_PATH = CloudFileConfig.DOWNLOAD_ROOT;

    private CloudConstants() {
    }
}
