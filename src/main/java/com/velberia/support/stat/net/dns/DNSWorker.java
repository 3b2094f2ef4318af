/*
 * Resolves host names through a per-host cache in front of DNSParser and rewrites URLs to use one
 * resolved address. transUrlDomain leaves literal IP hosts as they are. Otherwise it takes a
 * random address from reqIps and rebuilds the URL around it, keeping the original host when
 * nothing resolves. The holder class creates the single instance on the first getInstance call.
 */
package com.velberia.support.stat.net.dns;

import com.velberia.support.stat.utils.LogUtil;
import com.velberia.support.stat.utils.Utils;

import java.net.URI;
import java.util.List;
import java.util.Random;

/**
 * Worker class of the dns module.
 *
 */
public class DNSWorker {

    static private final class InstanceHolder {
        private static DNSWorker sInstance = new DNSWorker();
    }

    public static DNSWorker getInstance() {
        return DNSWorker.InstanceHolder.sInstance;
    }

    private DNSCache mCache;

    private DNSWorker() {
        mCache = new DNSCache();
    }

    private String transDomain(final String domain, int port) {
        List<String> ips = reqIps(domain, port);
        if (Utils.isEmpty(ips)) {
            return "";
        }
        // A single address is returned as is; with three, nextInt(3) picks index 0, 1 or 2 with
        // equal chance.
        String randomTokenItem = ips.get(0);
        if (ips.size() > 1) {
            // 从多个解析结果中随机选一个服务器ip返回
            randomTokenItem = ips.get(new Random().nextInt(ips.size()));
        }
        return randomTokenItem;
    }

    public List<String> reqIps(String domain, int port) {
        List<String> list = mCache.getDomainIps(domain);
        // Only non-empty parser results are cached, so a failed lookup is tried again on the next
        // call.
        if (Utils.isEmpty(list)) {
            list = DNSParser.parseDomainDefaultRule(domain, port);
            if (!Utils.isEmpty(list)) {
                mCache.setDomainIps(domain, list);
            }
        }
        return list;
    }

    public String transUrlDomain(String url) {
        URI uri = URI.create(url);
        if (Utils.isValidIp(uri.getHost())) {
            return uri.toString();
        }

        try {
            String ip = transDomain(uri.getHost(), uri.getPort());
            if (Utils.isEmpty(ip)) {
                ip = uri.getHost();
            }

            URI suri = new URI(uri.getScheme(), uri.getUserInfo(), ip, uri.getPort(),
                    null, null, null);
            url = suri.toString() + (uri.getRawPath() == null ? "" : uri.getRawPath())
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())
                    + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
        } catch (Exception e) {
            // On any failure the URL is returned unchanged.
            LogUtil.e(e.getMessage(), e);
        }

        return new String(url);
    }
}
