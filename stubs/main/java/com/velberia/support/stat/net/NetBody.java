// Stand-in for the statistics SDK's request body (com.velberia.support.stat.net), which is not
// served. Only the members NetReq and NetCore use.
package com.velberia.support.stat.net;

public class NetBody {
    String content;
    boolean isCompress;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCompress(boolean compress) {
        this.isCompress = compress;
    }

    /** Whether explicit content is set (otherwise the params form the body). */
    public boolean hashContent() {
        return content != null && content.length() > 0;
    }
}
