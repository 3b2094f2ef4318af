// Stand-in for the statistics SDK's helpers (com.velberia.support.stat.utils), which are not
// served. Only the members the SDK's net package calls.
package com.velberia.support.stat.utils;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

public final class Utils {
    private static final Pattern IPV4 =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private Utils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /** Whether host is a dotted IPv4 address (a name needs no lookup then). */
    public static boolean isValidIp(String host) {
        return host != null && IPV4.matcher(host).matches();
    }
}
