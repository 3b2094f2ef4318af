package cn.norvavio.pdf.share.network.security;

import cn.norvavio.pdf.share.network.auth.RequestSigner;

/**
 * Signature of a cloud file's key for its download-URL request: md5 hex of the key.
 */
public final class SignHelper {
    private SignHelper() {
    }

    public static String sign(String fileKey) {
        return RequestSigner.md5Hex(fileKey == null ? "" : fileKey);
    }
}
