/*
 * Starts the splash video page and stores the host's callback in a static field. That page and the
 * third-party splash classes read the field to signal show, click and countdown end, so it must be
 * set before the page starts.
 */
package com.bridelix.ddsdk.ad;

import android.app.Activity;
import android.content.Intent;

import com.bridelix.ddsdk.activity.DdSdkSplashVideoAc;

/**
 * 开屏视频广告
 */
public class DdSdkSplashVideoAd {
    public static DdSdkSplashAd.CountdownCallback callback;

    /**
     * 打开开屏视频页，广告结果经 callback 回调
     */
    public static void show(Activity ac, DdSdkSplashAd.CountdownCallback callback) {
        DdSdkSplashVideoAd.callback = callback;
        ac.startActivity(new Intent(ac, DdSdkSplashVideoAc.class));
    }
}
