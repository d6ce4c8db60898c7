/*
 * Stand-in for the CSJ ad SDK (an ad service, not rebuilt): the members the SDK calls. The ad answers
 * as one served ad would, through standin.StandInAd; an empty code id fails the load.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
