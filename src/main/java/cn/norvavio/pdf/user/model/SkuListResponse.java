/*
 * Read-only reply filled by deserialization: a code, a message and a list of packages, each with
 * an id, name, SKU id, numeric SKU type and size. There are no setters. data is null when the
 * reply has no list, which toFontInfos checks before building rows.
 */
package cn.norvavio.pdf.user.model;

import java.util.List;

/**
 * Reply of /font/queryFontPackage: the font packages on sale. Kept in FontPackageCache.
 */
public class SkuListResponse {
    private int code;
    private String msg;
    private List<SkuPackage> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<SkuPackage> getData() {
        return data;
    }

    public static class SkuPackage {
        private String packageId;
        private String packageName;
        private String skuId;
        private int skuType;
        /** Bytes of the font files the package holds. */
        private long packageSize;

        public String getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getSkuId() {
            return skuId;
        }

        public int getSkuType() {
            return skuType;
        }

        public long getPackageSize() {
            return packageSize;
        }
    }
}
