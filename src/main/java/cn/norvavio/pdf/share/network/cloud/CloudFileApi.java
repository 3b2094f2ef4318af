package cn.norvavio.pdf.share.network.cloud;

import cn.norvavio.pdf.share.net.api.RequestHelper;
import cn.norvavio.pdf.share.network.http.HttpClient;
import cn.norvavio.pdf.share.network.http.request.RequestBuilder;

/**
 * Synchronous calls to the cloud-drive part of the account server, made with the user's session
 * cookie. Each returns the JSON body, or null on a transport error or a non-2xx reply; call them
 * off the main thread.
 * <ul>
 * <li>GET /api/v3/groups: the user's groups</li>
 * <li>GET /api/v3/groups/{groupId}/files?parentid={parentId}: files of a folder (0 = root)</li>
 * <li>GET /api/v3/search/files?keyword={keyword}: files matching a name</li>
 * <li>GET /api/v3/files/{fileId}: one file's info</li>
 * </ul>
 * Canonical home of CloudFileApi (the net.api, net.cloud and network.api imports point here).
 */
public final class CloudFileApi {
    private CloudFileApi() {
    }

    /** The groups of the signed-in user; stored as the user's group info. */
    public static String fetchUserInfo(String sid) {
        return get("/api/v3/groups", sid);
    }

    public static String getGroupFiles(String groupId, long parentId, String sid) {
        return get("/api/v3/groups/" + RequestHelper.encode(groupId) + "/files?parentid=" + parentId, sid);
    }

    public static String searchFiles(String sid, String keyword) {
        return get("/api/v3/search/files?keyword=" + RequestHelper.encode(keyword), sid);
    }

    public static String getFileInfo(String fileId, String sid) {
        return get("/api/v3/files/" + RequestHelper.encode(fileId), sid);
    }

    private static String get(String path, String sid) {
        RequestBuilder builder = HttpClient.get();
        builder.url(path);
        builder.headers(RequestHelper.buildAuthHeaders(sid));
        return builder.build().execute();
    }
}
