/*
 * Holds one order as deserialized, with getters only, except that cartInfoList can also be set.
 */
package cn.norvavio.pdf.user.model;

import java.util.List;

/**
 * One order of /pay/queryOrder. cartInfoString is the cart as a JSON array string, parsed into
 * cartInfoList by the caller.
 */
public class SubscriptionOrder {
    private String orderId;
    private String thirdSkuName;
    /**
     * "ORDER_COMPLETE" for a paid order.
     */
    private String status;
    private String payTm;
    private String cartInfoString;
    /**
     * Transient, so Gson skips it in both directions; it stays null until setCartInfoList stores
     * the parsed cart.
     */
    private transient List<CartInfo> cartInfoList;

    public String getOrderId() {
        return orderId;
    }

    public String getThirdSkuName() {
        return thirdSkuName;
    }

    public String getStatus() {
        return status;
    }

    public String getPayTm() {
        return payTm;
    }

    public String getCartInfoString() {
        return cartInfoString;
    }

    public List<CartInfo> getCartInfoList() {
        return cartInfoList;
    }

    public void setCartInfoList(List<CartInfo> cartInfoList) {
        this.cartInfoList = cartInfoList;
    }

    /**
     * One cart line with its SKU id, name and count.
     */
    public static class CartInfo {
        private String skuId;
        private String skuName;
        private int count;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public int getCount() {
            return count;
        }
    }
}
