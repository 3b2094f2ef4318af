package cn.norvavio.pdf.user.model;

/**
 * One subscription product of /pay/querySkuInfo: the regular SKU and, when set, its discount SKU.
 */
public class SkuItem {
    public String skuId;
    public String skuName;
    /**
     * "monthly", "annual", "monthly free", "monthly cheap"...
     */
    public String skuType;
    public String discountSkuId;
    public String discountSkuName;
    public int freeDays;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuType() {
        return skuType;
    }

    public String getDiscountSkuId() {
        return discountSkuId;
    }

    public String getDiscountSkuName() {
        return discountSkuName;
    }

    public int getFreeDays() {
        return freeDays;
    }
}
