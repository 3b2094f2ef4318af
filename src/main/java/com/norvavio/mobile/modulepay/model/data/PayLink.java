package com.norvavio.mobile.modulepay.model.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One link of a created order (OrderResponse.links): where and how the order is paid or confirmed.
 */
public class PayLink implements Serializable {
    @JSONField(name = "rel")
    private String rel;
    @JSONField(name = "href")
    private String href;
    @JSONField(name = "method")
    private String method;

    public PayLink() {
    }

    public String getRel() {
        return rel;
    }

    public String getHref() {
        return href;
    }

    public String getMethod() {
        return method;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
