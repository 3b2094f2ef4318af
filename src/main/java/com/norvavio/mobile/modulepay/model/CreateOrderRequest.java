/*
 * Carries the body of an order-creation request. BasePayManager.createOrder hands it to
 * CreateOrderThread, which posts its toString() JSON to the order server. The constructor fills
 * the identity, client, payment and cart fields, and the remaining fields are filled only through
 * setters.
 */
package com.norvavio.mobile.modulepay.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.norvavio.mobile.modulepay.model.data.CartItem;

import java.io.Serializable;
import java.util.List;

public class CreateOrderRequest implements Serializable {
    @JSONField(name = "country")
    private String country;
    @JSONField(name = "email")
    private String email;
    @JSONField(name = "desc")
    private String desc;
    @JSONField(name = "language")
    private String language;
    private String client;
    @JSONField(name = "client_version")
    private String clientVersion;
    @JSONField(name = "pay_way")
    private String payWay;
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "source")
    private String source;
    @JSONField(name = "platform")
    private String platform;
    @JSONField(name = "extern_order_info")
    private String externOrderInfo;
    /**
     * The Java name differs from the wire key: it is sent as "req_param", not "req_params".
     */
    @JSONField(name = "req_param")
    private String reqParams;
    @JSONField(name = "ip")
    private String ip;
    /**
     * Like client, it has no annotation and is serialized under the getter-derived key "region".
     */
    private String region;
    @JSONField(name = "client_id")
    private String clientId;
    /**
     * The list is stored and serialized by reference, so changes the caller makes to it before the
     * thread serializes the request reach the JSON.
     */
    @JSONField(name = "cart_infos")
    private List<CartItem> cartInfos;

    /**
     * Sets ten of the sixteen fields. country, email, desc, language, source and ip stay null
     * until their setters run, and fastjson's default output omits null fields, so those keys are
     * simply absent from the request body.
     */
    public CreateOrderRequest(String uid, String clientId, String client, String clientVersion,
                              String payWay, String platform, String externOrderInfo, String region,
                              List<CartItem> cartInfos, String reqParams) {
        this.uid = uid;
        this.clientId = clientId;
        this.client = client;
        this.clientVersion = clientVersion;
        this.payWay = payWay;
        this.platform = platform;
        this.externOrderInfo = externOrderInfo;
        this.region = region;
        this.cartInfos = cartInfos;
        this.reqParams = reqParams;
    }

    public List<CartItem> getCartInfos() {
        return cartInfos;
    }

    public String getClient() {
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getCountry() {
        return country;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public String getExternOrderInfo() {
        return externOrderInfo;
    }

    public String getIp() {
        return ip;
    }

    public String getLanguage() {
        return language;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRegion() {
        return region;
    }

    public String getReqParams() {
        return reqParams;
    }

    public String getSource() {
        return source;
    }

    public String getUid() {
        return uid;
    }


    public void setCartInfos(List<CartItem> cartInfos) {
        this.cartInfos = cartInfos;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setClienttId(String clientId) {
        this.clientId = clientId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExternOrderInfo(String externOrderInfo) {
        this.externOrderInfo = externOrderInfo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReqParams(String reqParams) {
        this.reqParams = reqParams;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
