/*
 * Shows a third-party full-screen video as the splash ad and mirrors its events into the SDK's
 * reports and the host callback. It first checks by reflection that the TTAdSdk class is present
 * and that TTAdManagerHolder returns a manager. Either failure, or a load error, returns control
 * through otherAdCallback.adError. On load it attaches the interaction listener before showing, so
 * display and click events reach the reports.
 */
package com.bridelix.ddsdk.csj;

import android.app.Activity;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bridelix.ddsdk.ad.DdSdkSplashVideoAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashVideoModel;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 穿山甲开屏视频广告（全屏视频）
 */
public class DdSdkCsjSplashVideoAd {

    /**
     * 展示并处理开屏视频广告
     *
     * @param adsTypeId     穿山甲代码位id
     * @param statisticsUrl 上报 url
     * @param parameter     上报参数
     * @param iosUrl        跳转 url
     * @param ac            展示的页面
     */
    public void show(String adsTypeId, String statisticsUrl, String parameter, String iosUrl, String adsId, String isoPercent, String appType, final Activity ac, final DdSdkSplashVideoModel.OtherAdCallback otherAdCallback) {
        // 检查依赖
        try {
            // Probes for the SDK before touching its types, so a build without it reaches adError
            // instead of failing on the classes used below.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
        } catch (ClassNotFoundException e) {
            Toast.makeText(ac, "缺少穿山甲依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }
        // A null manager is treated as an uninitialised SDK and also goes to adError without
        // loading.
        if (TTAdManagerHolder.get() == null) {
            LogUtil.log("穿山甲未初始化");
            otherAdCallback.adError();
            return;
        }
        // Only the code ID is set on the slot; adsTypeId is the network's unit ID taken from the
        // server response.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adsTypeId).build();
        // A native loader is created per call from the showing Activity; results arrive later on
        // this listener.
        TTAdManagerHolder.get().createAdNative(ac).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.log("CSJ loadFullScreenVideoAd onError: " + code + ": " + message);
                otherAdCallback.adError();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtil.log("CSJ onFullScreenVideoAdLoad.");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // On display, the show and quality reports go out first, then the host's
                        // show callback.
                        LogUtil.log("CSJ onAdShow.");
                        // 上报展示信息给服务器
                        DdSdkReportModel.reportShow(statisticsUrl, parameter);
                        // 上报激活
                        DdSdkReportModel.reportQuality(iosUrl, appType, isoPercent, ac);
                        // 展示信息回调
                        DdSdkSplashVideoAd.callback.show();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // The network supplies no geometry, so the click report sends all six
                        // position values as 0.
                        LogUtil.log("CSJ onAdVideoBarClick.");
                        // 上报点击信息给服务器
                        DdSdkReportModel.reportClick(statisticsUrl, parameter, iosUrl, appType, adsId, 0, 0, 0, 0, 0, 0, ac);
                        // 点击信息回调
                        DdSdkSplashVideoAd.callback.click();
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.log("CSJ onAdClose.");
                        // Closing sends a close report with zero geometry and finishes the hosting
                        // Activity; finishCountdown comes from onVideoComplete, not from here.
                        DdSdkReportModel.reportClose(iosUrl, appType, adsId, 0, 0, 0, 0, 0, 0, ac);
                        ac.finish();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtil.log("CSJ onVideoComplete.");
                        // 播放完毕回调
                        DdSdkSplashVideoAd.callback.finishCountdown();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.log("CSJ onSkippedVideo.");
                    }
                });
                // Showing happens inside the load callback, after the listener is attached.
                ad.showFullScreenVideoAd(ac);
            }

            @Override
            public void onFullScreenVideoCached() {
                // Cache completion is only logged; showing does not wait for it.
                LogUtil.log("CSJ onFullScreenVideoCached.");
            }
        });
    }
}
