/*
 * Declares the failure callback used when a third-party info-flow ad fails.
 */
package com.bridelix.ddsdk.model;

/**
 * 信息流广告：第三方广告失败时的回调
 */
public class DdSdkFlowAdModel {

    public interface OtherAdCallback {
        void adError();
    }
}
