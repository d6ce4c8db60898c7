/*
 * Thin static wrapper over TTAdSdk: init registers the app ID with the Application, and get
 * returns the SDK's manager, which DdSdkCsjSplashVideoAd treats as uninitialised when null.
 */
package com.bridelix.ddsdk.csj;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲初始化与 TTAdManager 获取
 */
public class TTAdManagerHolder {

    public static void init(Application app, String appId) {
        TTAdSdk.init(app, new TTAdConfig.Builder().appId(appId).build());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
