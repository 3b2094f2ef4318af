/*
 * Holds the sku id, name, type and mode chosen for a purchase.
 */
package cn.norvavio.pdf.user.login2;

public class PurchaseParams {
    public String skuId;
    public String skuName;
    public String skuType;
    public int mode;
}
