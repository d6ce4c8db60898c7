/*
 * Stand-in for the CSJ ad SDK (an ad service, not rebuilt): the members the SDK calls. The ad answers
 * as one served ad would, through standin.StandInAd; an empty code id fails the load.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
