/*
 * Stand-in for the Mintegral ad SDK (an ad service, not rebuilt): the members the SDK calls. Each ad
 * answers as one served ad would, through standin.StandInAd; an empty unit id fails the load.
 */
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.text.TextUtils;

import standin.StandInAd;

public class MTGInterstitialVideoHandler {
    private final Activity activity;
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;

    public MTGInterstitialVideoHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (TextUtils.isEmpty(unitId)) {
            listener.onVideoLoadFail("empty unit id");
            return;
        }
        listener.onLoadSuccess(unitId, placementId);
        listener.onVideoLoadSuccess(unitId, placementId);
    }

    public void show() {
        StandInAd.dialog(activity, () -> listener.onVideoAdClicked(unitId, placementId), () -> {
            listener.onVideoComplete(unitId, placementId);
            listener.onAdClose(true);
        });
        listener.onAdShow();
    }
}
