/*
 * Stand-in for the CSJ ad SDK (an ad service, not rebuilt): the members the SDK calls. The ad answers
 * as one served ad would, through standin.StandInAd; an empty code id fails the load.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        adManager = TextUtils.isEmpty(config.getAppId()) ? null : new TTAdManager();
    }

    /** Null until an init with an app id. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
