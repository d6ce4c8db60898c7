/*
 * Declares show, close and click callbacks for interstitial ads.
 */
package com.bridelix.ddsdk.ad;

/**
 * 插屏广告回调
 */
public class DdSdkInterAd {

    public interface Callback {
        void show();

        void close();

        void click();
    }
}
