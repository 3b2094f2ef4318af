package cn.norvavio.pdf.share.network.web;

/**
 * Script interface ("splash") added to the account web view; it acts through its handler.
 */
public class SplashBridge {
    private SplashBridgeHandler handler;

    public void setHandler(SplashBridgeHandler handler) {
        this.handler = handler;
    }
}
