/*
 * Result of getExternalInfo: an external-match flag and a working directory path.
 */
package cn.norvavio.pdf.share.external;

public class ExternalPathInfo {
    public String path = "";
    public boolean isExternal;
}
