package cn.norvavio.pdf.user.model;

/**
 * One purchasable SKU as the app shows it: the id, name and type from the pay server, whether it
 * is the discount entry, and the store price details once measured.
 */
public class SkuInfo {
    private String skuId;
    private String skuName;
    private String skuType;
    private boolean discount;

    public String sku;
    public String currency;
    public String description;
    public String originalPrice;
    public int freeDays;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuType() {
        return skuType;
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    @Override
    public String toString() {
        return "SkuInfo{skuId=" + skuId + ", skuName=" + skuName + ", skuType=" + skuType
                + ", discount=" + discount + ", sku=" + sku + ", currency=" + currency
                + ", originalPrice=" + originalPrice + ", freeDays=" + freeDays + "}";
    }
}
