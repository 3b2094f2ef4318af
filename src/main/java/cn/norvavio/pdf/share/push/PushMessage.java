package cn.norvavio.pdf.share.push;

import cn.norvavio.pdf.share.push.payload.Payload;

public class PushMessage implements Payload {

    @com.google.gson.annotations.SerializedName("page")
    private String page;

    @com.google.gson.annotations.SerializedName("uri")
    private PushLink uri;

    /**
     * Instantiates a new push message.
     */
    public PushMessage() {
    }

    /**
     * Gets page.
     *
     * @return the page
     */
    public String getPage() {
        return page;
    }

    /**
     * Gets uri.
     *
     * @return the uri
     */
    public PushLink getUri() {
        return uri;
    }

    @Override
    public int getType() {
        return 1;
    }
}
