/*
 * Stand-in for the GDT ad SDK (an ad service, not rebuilt): the members the SDK calls. The ad answers
 * as one served ad would, through standin.StandInAd; an empty placement id fails the load.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.StandInAd;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(4001, "empty placement id"));
            return;
        }
        listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
        View view = StandInAd.view(container.getContext(), listener::onADClicked);
        container.addView(view);
        listener.onADPresent();
        listener.onADExposure();
        StandInAd.countdown(listener::onADTick, () -> {
            container.removeView(view);
            listener.onADDismissed();
        });
    }
}
