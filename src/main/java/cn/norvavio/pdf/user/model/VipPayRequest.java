package cn.norvavio.pdf.user.model;

/**
 * Payload sent with a subscription order: the store name of the SKU bought.
 */
public class VipPayRequest {
    private String thirdSkuName;

    public String getThirdSkuName() {
        return thirdSkuName;
    }

    public void setThirdSkuName(String thirdSkuName) {
        this.thirdSkuName = thirdSkuName;
    }
}
