package cn.norvavio.pdf.user.model;

/**
 * Reply of /fontpack/query_by_font; data is null when the user does not own the font package.
 */
public class VipInfoResponse {
    private int code;
    private String msg;
    private VipInfo data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public VipInfo getData() {
        return data;
    }

    public static class VipInfo {
        private String productId;

        public String getProductId() {
            return productId;
        }
    }
}
