/*
 * Declares the failure callback used when a third-party info-flow video fails.
 */
package com.bridelix.ddsdk.model;

/**
 * 信息流视频广告：第三方广告失败时的回调
 */
public class DdSdkFlowVideoModel {

    public interface OtherAdCallback {
        void adError();
    }
}
