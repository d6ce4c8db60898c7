/*
 * Stand-in for the Mintegral ad SDK (an ad service, not rebuilt): the members the SDK calls. Each ad
 * answers as one served ad would, through standin.StandInAd; an empty unit id fails the load.
 */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandInAd;

public class MTGNativeAdvancedHandler {
    private final Activity activity;
    private final String unitId;
    private NativeAdvancedAdListener listener;
    private int width;
    private int height;
    private FrameLayout adViewGroup;

    public MTGNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The stand-in's ad has no close button, sound or video: these three change nothing. */
    public void setCloseButtonState(MTGMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int type) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (TextUtils.isEmpty(unitId)) {
            listener.onLoadFailed("empty unit id");
            return;
        }
        adViewGroup = new FrameLayout(activity);
        adViewGroup.addView(StandInAd.view(activity, listener::onClick), new FrameLayout.LayoutParams(width, height));
        listener.onLoadSuccessed();
    }

    public ViewGroup getAdViewGroup() {
        return adViewGroup;
    }
}
