// Stand-in for the statistics SDK's event record (com.velberia.support.stat), which is not served.
// Only the members StatManager calls.
package com.velberia.support.stat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * build() copies the params, so later eventParam calls on that builder leave built parcels
 * unchanged; the type defaults to GENERAL.
 */
public final class EventParcel {
    final String eventName;
    final EventType eventType;
    final Map<String, String> params;

    private EventParcel(Builder builder) {
        this.eventName = builder.eventName;
        this.eventType = builder.eventType;
        this.params = new LinkedHashMap<>(builder.params);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String eventName;
        private EventType eventType = EventType.GENERAL;
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder eventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder eventType(EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder eventParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public EventParcel build() {
            return new EventParcel(this);
        }
    }
}
