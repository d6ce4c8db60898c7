/*
 * Stand-in for the CSJ ad SDK (an ad service, not rebuilt): the members the SDK calls. The ad answers
 * as one served ad would, through standin.StandInAd; an empty code id fails the load.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
