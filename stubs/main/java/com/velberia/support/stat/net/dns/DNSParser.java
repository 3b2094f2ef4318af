// Stand-in for the statistics SDK's resolver (com.velberia.support.stat.net.dns), which is not
// served. It asks the system resolver only (the port is not used); a name that does not resolve
// gives an empty list, and the caller then keeps the host name.
package com.velberia.support.stat.net.dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

final class DNSParser {
    private DNSParser() {
    }

    static List<String> parseDomainDefaultRule(String domain, int port) {
        List<String> result = new ArrayList<>();
        if (domain == null || domain.length() == 0) {
            return result;
        }
        try {
            for (InetAddress address : InetAddress.getAllByName(domain)) {
                if (address instanceof Inet4Address) {
                    result.add(address.getHostAddress());
                }
            }
        } catch (Exception e) {
            // unresolved: keep the name
        }
        return result;
    }
}
