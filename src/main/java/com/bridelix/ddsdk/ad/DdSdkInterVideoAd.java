/*
 * Keeps a static interstitial video callback slot for show, click and countdown-end events.
 */
package com.bridelix.ddsdk.ad;

/**
 * 插屏视频广告回调
 */
public class DdSdkInterVideoAd {
    public static InterVideoCallback callback;

    public interface InterVideoCallback {
        void show();

        void click();

        void finishCountdown();
    }
}
