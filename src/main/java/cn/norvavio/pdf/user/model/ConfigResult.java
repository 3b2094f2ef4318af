package cn.norvavio.pdf.user.model;

/**
 * Reply of /api/v3/oauth/url: the third-party sign-in page to open.
 */
public class ConfigResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
