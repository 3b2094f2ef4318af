// Stand-in for the statistics SDK's reply record (com.velberia.support.stat.net), which is not
// served. NetCore fills it.
package com.velberia.support.stat.net;

import java.util.List;
import java.util.Map;

public class NetResp {
    /** HTTP status code. */
    public int status;
    public Map<String, List<String>> heads;
    /** Body text; read only for a 200 reply. */
    public String content;

    public boolean isOk() {
        return status == 200;
    }
}
