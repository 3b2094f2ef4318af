// Stand-in for the statistics SDK's event kinds (com.velberia.support.stat), which is not served.
package com.velberia.support.stat;

public enum EventType {
    GENERAL
}
