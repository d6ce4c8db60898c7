/*
 * Stand-in for the Mintegral ad SDK (an ad service, not rebuilt): the members the SDK calls. Each ad
 * answers as one served ad would, through standin.StandInAd; an empty unit id fails the load.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

import standin.StandInAd;

public class MTGInterstitialHandler {
    private final Activity activity;
    private final Map<String, Object> properties;
    private InterstitialListener listener;

    public MTGInterstitialHandler(Activity activity, Map<String, Object> properties) {
        this.activity = activity;
        this.properties = properties;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /** Loads, then shows the ad at once. */
    public void show() {
        if (TextUtils.isEmpty((String) properties.get("unit_id"))) {
            listener.onInterstitialLoadFail("empty unit id");
            return;
        }
        listener.onInterstitialLoadSuccess();
        StandInAd.dialog(activity, listener::onInterstitialAdClick, listener::onInterstitialClosed);
        listener.onInterstitialShowSuccess();
    }
}
