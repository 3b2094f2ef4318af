/*
 * Process-wide singleton in front of one static NetCore. request may rewrite the url, then runs a
 * synchronous request. Exceptions are logged and turned into null, or into 0 for
 * requestNetworkDateTime.
 */
package com.velberia.support.stat.net;

import com.velberia.support.stat.net.dns.DNSWorker;
import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Utils;

/**
 * 网络请求类:负责httpget httppost请求
 */
public class NetWorker {

    private static final NetCore mCore = new NetCore();

    private NetWorker() {
    }

    private static final class InstanceHolder {
        private static NetWorker sInstance = new NetWorker();
    }

    public static NetWorker getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * 发起一个同步请求
     */
    public NetResp request(final NetReq req) {
        NetResp result = null;
        try {
            // Changes req itself before doReq, so the caller's object keeps the rewritten url and
            // the added Host header.
            checkTransDomain(req);

            result = mCore.doReq(req);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
        }
        return result;
    }

    public long requestNetworkDateTime(String webUrl) {
        try {
            return mCore.getWebsiteDatetime(webUrl);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), e);
            return 0;
        }
    }

    private void checkTransDomain(NetReq req) {
        if (req.transDomain) {
            // getHost reads innerUrl, so the Host header carries the constructor's host, and
            // NetCore applies caller headers last.
            req.url = DNSWorker.getInstance().transUrlDomain(req.url);
            LogUtil.d("after trans domain url is: {}", req.url);
            String host = req.getHost();
            if (!Utils.isEmpty(host)) {
                req.setHeads("Host", host);
            }
        }
    }

}
