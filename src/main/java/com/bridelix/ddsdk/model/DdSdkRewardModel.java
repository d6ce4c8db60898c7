/*
 * Declares a one-method callback interface that takes no arguments and returns nothing.
 */
package com.bridelix.ddsdk.model;

/**
 * 激励视频广告：第三方广告失败时的回调
 */
public class DdSdkRewardModel {

    public interface OtherAdCallback {
        void adError();
    }
}
