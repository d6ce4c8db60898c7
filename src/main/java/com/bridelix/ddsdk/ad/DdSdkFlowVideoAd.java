/*
 * Declares info-flow video callbacks: receiving the ad's view and its display.
 */
package com.bridelix.ddsdk.ad;

import android.view.ViewGroup;

/**
 * 信息流视频广告回调
 */
public class DdSdkFlowVideoAd {

    public interface FlowVideoCallback {
        void getFlowView(ViewGroup view);

        void show();
    }
}
