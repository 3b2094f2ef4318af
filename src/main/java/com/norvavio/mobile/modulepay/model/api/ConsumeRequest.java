package com.norvavio.mobile.modulepay.model.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The order server's answer to a purchase confirm ({code, msg, token}); code 0 lets the purchase be
 * consumed or acknowledged with token. One class for the model.api and model.data names.
 */
public class ConsumeRequest implements Serializable {
    @JSONField(name = "code")
    private int code;
    @JSONField(name = "msg")
    private String msg;
    @JSONField(name = "token")
    private String token;

    public static ConsumeRequest fromJson(String json) {
        return JSON.parseObject(json, ConsumeRequest.class);
    }

    public ConsumeRequest() {
    }

    public ConsumeRequest(int code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
