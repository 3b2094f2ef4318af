package com.pelveno.editor.removeads;

public class UtilRemove {
    /** Store product id of the one-time "remove ads" purchase. */
    private static final String PRODUCT_ID = "remove_ads";

    public static String getProductID() {
        return PRODUCT_ID;
    }
}
