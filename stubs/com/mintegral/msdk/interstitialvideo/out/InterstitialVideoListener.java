/*
 * Stand-in for the Mintegral ad SDK (an ad service, not rebuilt): the members the SDK calls. Each ad
 * answers as one served ad would, through standin.StandInAd; an empty unit id fails the load.
 */
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onLoadSuccess(String unitId, String placementId);

    void onVideoLoadSuccess(String unitId, String placementId);

    void onVideoLoadFail(String msg);

    void onShowFail(String msg);

    void onAdShow();

    void onAdClose(boolean isCompleteView);

    void onVideoAdClicked(String unitId, String placementId);

    void onVideoComplete(String unitId, String placementId);

    void onAdCloseWithIVReward(boolean isCompleteView, int rewardAmount);

    void onEndcardShow(String unitId, String placementId);
}
