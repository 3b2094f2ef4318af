package cn.norvavio.pdf.user.model;

import java.util.List;

/**
 * Reply of /pay/querySkuInfo, cached as JSON under "editor_gp_sku_info_key".
 */
public class SkuResponse {
    private int code;
    private String msg;
    private List<SkuItem> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SkuItem> getData() {
        return data;
    }
}
