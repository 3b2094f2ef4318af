package cn.norvavio.pdf.share.push;

import java.io.Serializable;

public class PushLink implements Serializable {

    @c.e.d.a.c_2("link")
    private String mLink;

    @c.e.d.a.c_2("local")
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
