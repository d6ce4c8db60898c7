/*
 * Stand-in for the Mintegral ad SDK (an ad service, not rebuilt): the members the SDK calls. Each ad
 * answers as one served ad would, through standin.StandInAd; an empty unit id fails the load.
 */
package com.mintegral.msdk.out;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import standin.StandInAd;

public class MTGSplashHandler {
    private final String unitId;
    private MTGSplashLoadListener loadListener;
    private MTGSplashShowListener showListener;

    public MTGSplashHandler(String placementId, String unitId) {
        this.unitId = unitId;
    }

    /** The stand-in loads at once, so it never times out. */
    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MTGSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MTGSplashShowListener listener) {
        showListener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        if (TextUtils.isEmpty(unitId)) {
            loadListener.onLoadFailed("empty unit id", 1);
            return;
        }
        loadListener.onLoadSuccessed(1);
        View view = StandInAd.view(container.getContext(), showListener::onAdClicked);
        container.addView(view);
        showListener.onShowSuccessed();
        StandInAd.countdown(showListener::onAdTick, () -> {
            container.removeView(view);
            showListener.onDismiss(1);
        });
    }
}
