package cn.norvavio.pdf.share.push.payload;

public interface Payload {
    /**
     * Gets type.
     *
     * @return the type
     */
    int getType();
}
