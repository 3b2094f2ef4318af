/*
 * Gson-mapped link from a push message: link is the address, and local chooses between the app's
 * own web page and an external viewer in PushIntents.
 */
package cn.norvavio.pdf.share.push;

import java.io.Serializable;

public class PushLink implements Serializable {

    @com.google.gson.annotations.SerializedName("link")
    private String mLink;

    @com.google.gson.annotations.SerializedName("local")
    private boolean mLocal;

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public boolean getLocal() {
        return mLocal;
    }

    public void setLocal(boolean local) {
        mLocal = local;
    }
}
