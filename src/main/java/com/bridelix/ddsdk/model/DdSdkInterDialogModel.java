/*
 * Declares interstitial callbacks for a third-party failure and for dismissing the SDK's own
 * interstitial dialog.
 */
package com.bridelix.ddsdk.model;

/**
 * 插屏广告：第三方广告失败、展示时的回调
 */
public class DdSdkInterDialogModel {

    public interface OtherInterCallback {
        void adError();

        void makeDdSdkInterDialogDismiss();
    }
}
