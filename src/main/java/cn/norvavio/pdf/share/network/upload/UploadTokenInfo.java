package cn.norvavio.pdf.share.network.upload;

import cn.norvavio.pdf.share.util.GsonUtil;

/**
 * Reply of GET /api/user/{id}/avatar/uptoken: the key the uploaded file is stored under, the
 * upload token and the upload URL (the account server's /api/upload when absent).
 */
public class UploadTokenInfo {
    public String key;
    public String token;
    public String url;

    public static UploadTokenInfo fromJsonObject(String json) {
        return GsonUtil.fromJson(json, UploadTokenInfo.class);
    }
}
