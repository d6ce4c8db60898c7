/*
 * Declares the single show() callback for hosts of info-flow ads.
 */
package com.bridelix.ddsdk.ad;

/**
 * 信息流广告回调
 */
public class DdSdkFlowAd {

    public interface FlowCallback {
        void show();
    }
}
