// Stand-in for the statistics SDK's address cache (com.velberia.support.stat.net.dns), which is
// not served. Keeps the resolved addresses of each domain for the life of the process.
package com.velberia.support.stat.net.dns;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class DNSCache {
    private final ConcurrentHashMap<String, List<String>> ips = new ConcurrentHashMap<>();

    List<String> getDomainIps(String domain) {
        if (domain == null) {
            return null;
        }
        List<String> list = ips.get(domain);
        return list == null ? null : new ArrayList<>(list);
    }

    void setDomainIps(String domain, List<String> list) {
        if (domain != null && list != null) {
            ips.put(domain, new ArrayList<>(list));
        }
    }
}
