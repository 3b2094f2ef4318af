package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent (com.flurry.android:analytics), which is not served.
 * Building the agent only records the key; no session is started and nothing is sent.
 */
public final class FlurryAgent {
    private static volatile String sApiKey;

    private FlurryAgent() {
    }

    public static class Builder {
        public Builder() {
        }

        public void build(Context context, String apiKey) {
            sApiKey = apiKey;
        }
    }
}
