// Stand-in for the statistics SDK's configuration (com.velberia.support.stat), which is not served.
// Only the members StatManager calls.
package com.velberia.support.stat;

import android.content.Context;

/**
 * Keeps the builder's four values as given, unchecked, so a null app key or channel reaches the
 * config unchanged.
 */
public final class StatConfig {
    final Context context;
    final String appKey;
    final String channelId;
    final boolean debug;

    private StatConfig(Builder builder) {
        this.context = builder.context;
        this.appKey = builder.appKey;
        this.channelId = builder.channelId;
        this.debug = builder.debug;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private String appKey;
        private String channelId;
        private boolean debug;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public StatConfig build() {
            return new StatConfig(this);
        }
    }
}
