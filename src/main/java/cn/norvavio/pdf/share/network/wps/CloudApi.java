package cn.norvavio.pdf.share.network.wps;

import cn.norvavio.pdf.share.network.cloud.CloudFileApi;

import java.io.IOException;

/**
 * The cloud-drive calls of {@link CloudFileApi} with the reply wrapped; they throw when there is
 * no reply.
 */
public final class CloudApi {
    private CloudApi() {
    }

    public static CloudResponse getGroupFiles(String groupId, long parentId, String sid) throws IOException {
        return new CloudResponse(CloudFileApi.getGroupFiles(groupId, parentId, sid));
    }

    public static CloudResponse getFileInfo(String fileId, String sid) throws IOException {
        return new CloudResponse(CloudFileApi.getFileInfo(fileId, sid));
    }
}
