/*
 * Keeps a static rewarded video callback slot for show, click and reward events.
 */
package com.bridelix.ddsdk.ad;

/**
 * 激励视频广告回调
 */
public class DdSdkRewardAd {
    public static RewardCallback callback;

    public interface RewardCallback {
        void show();

        void click();

        void reward();
    }
}
