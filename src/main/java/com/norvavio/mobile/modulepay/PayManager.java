/*
 * Holds process-wide payment settings in one lazily created instance and hands out payment channel
 * objects. configure copies a PayParams into it: a null productId or callbackUrl leaves the
 * earlier value in place, while type and orderId go to PayLog rather than to fields. The channel
 * field is set only through setChannel.
 */
package com.norvavio.mobile.modulepay;

import com.norvavio.mobile.modulepay.log.PayLog;
import com.norvavio.mobile.modulepay.task.BasePayManager;

public class PayManager {
    private static PayManager instance;
    private String callbackUrl;
    private String productId; // 产品ID
    private String environment;
    private String channel;

    /**
     * Synchronized on the class so two first callers cannot build two instances; every later call
     * returns the same object.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private void setCallbackUrl( String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }


    public void configure(PayParams params) {
        if (params.getProductId() != null) setProductId(params.getProductId());
        if (params.getCallbackUrl() != null) setCallbackUrl( params.getCallbackUrl());
        // Unlike the two fields above, environment is always overwritten: configuring first with
        // extra "release" and then with no extra ends on "debug".
        if (params.getExtra() != null) setEnvironment(params.getExtra());
        else setEnvironment("debug");


        applyConfig(params.getType(), params.getOrderId());
    }

    public String getProductId() {
        return productId;
    }
    public String getCallbackUrl() {
        return callbackUrl;
    }


    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }


    private void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Every id gives a new task.PayManager (Google Play); the "GP" match ignores case. productId must not be null.
     */
    public BasePayManager getPayChannel(String productId) {
        if (productId.equalsIgnoreCase("GP")) {
            return new com.norvavio.mobile.modulepay.task.PayManager();
        } else {
            return new com.norvavio.mobile.modulepay.task.PayManager(); // 默认使用 GP
        }
    }

    /**
     * A type of 0 or less keeps PayLog's current level, and 0 is the default when Builder.type is
     * never called; type 3 sets the level to 3.
     */
    private void applyConfig(int type, String orderId) {
        if (type > 0) {
            PayLog.setLevel(type);
        }
        if (orderId != null) {
            PayLog.tag = orderId;
        }
    }

    public String getEnvironment() {
        return environment;
    }
}
