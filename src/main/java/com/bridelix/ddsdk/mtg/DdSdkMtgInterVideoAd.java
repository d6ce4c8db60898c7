/*
 * Loads an MTG interstitial video for the given app and zone ids and plays it as soon as the video
 * finishes loading. If the MTG library is absent, or loading or showing fails, control goes to
 * otherAdCallback.adError. Show, click and close events are reported to the server through
 * DdSdkReportModel. Show, click and playback completion are also forwarded to the static
 * DdSdkInterVideoAd.callback, which must be set before these events arrive. Closing the ad
 * finishes the hosting activity.
 */
package com.bridelix.ddsdk.mtg;

import android.app.Activity;
import android.widget.Toast;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.bridelix.ddsdk.ad.DdSdkInterVideoAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashVideoModel;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 插屏视频广告
 */
public class DdSdkMtgInterVideoAd {

    /**
     * 展示并处理插屏视频广告
     *
     * @param appId                页游id
     * @param zoneId               页游区域id
     * @param statisticsUrl        上报 url
     * @param statisticsParameters 上报参数
     * @param jumpUrl              跳转 url
     * @param activity             展示的页面
     */
    public void show(String appId, String zoneId, String statisticsUrl, String statisticsParameters, String jumpUrl,
                     String adsId, String qualityStr, String appType, final Activity activity, final DdSdkSplashVideoModel.OtherAdCallback otherAdCallback) {
        // 检查依赖
        try {
            // Probes for the MTG handler class by name so that a build without the MTG library
            // takes the fallback path. In that case a toast is shown, adError fires and nothing is
            // loaded.
            Class.forName("com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler");
        } catch (ClassNotFoundException e) {
            Toast.makeText(activity, "缺少 MTG 依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }

        // The listener is registered before load() is called at the end of the method, so the load
        // and show events reach it.
        final MTGInterstitialVideoHandler mbInterstitalVideoHandler = new MTGInterstitialVideoHandler(activity, appId, zoneId);
        mbInterstitalVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String unitId, String placementId) {
                LogUtil.log("MTG MTGInterstitialVideoHandler onLoadSuccess.");
            }

            @Override
            public void onVideoLoadSuccess(String unitId, String placementId) {
                LogUtil.log("MTG MTGInterstitialVideoHandler onVideoLoadSuccess.");
                // Showing is driven from here: a successful video load displays the ad at once, so
                // callers never call show themselves.
                mbInterstitalVideoHandler.show();
            }

            @Override
            public void onVideoLoadFail(String msg) {
                LogUtil.log("MTG MTGInterstitialVideoHandler onVideoLoadFail: " + msg);
                // Load failures and show failures both hand control to the caller's fallback path.
                otherAdCallback.adError();
            }

            @Override
            public void onShowFail(String msg) {
                LogUtil.log("MTG MTGInterstitialVideoHandler onShowFail: " + msg);
                otherAdCallback.adError();
            }

            @Override
            public void onAdShow() {
                LogUtil.log("MTG MTGInterstitialVideoHandler onAdShow.");
                // 上报展示信息给服务器
                DdSdkReportModel.reportShow(statisticsUrl, statisticsParameters);
                // 上报激活
                DdSdkReportModel.reportQuality(jumpUrl, appType, qualityStr, activity);
                // 展示信息回调
                DdSdkInterVideoAd.callback.show();
            }

            @Override
            public void onAdClose(boolean isCompleteView) {
                LogUtil.log("MTG MTGInterstitialVideoHandler onAdClose.");
                // 上报关闭信息给服务器
                DdSdkReportModel.reportClose(jumpUrl, appType, adsId, 0, 0, 0, 0, 0, 0, activity);
                // The close is reported with all six numeric arguments set to zero. The hosting
                // activity is then finished whatever isCompleteView says.
                activity.finish();
            }

            @Override
            public void onVideoAdClicked(String unitId, String placementId) {
                LogUtil.log("MTG MTGInterstitialVideoHandler onVideoAdClicked.");
                // 上报点击信息给服务器
                DdSdkReportModel.reportClick(statisticsUrl, statisticsParameters, jumpUrl, appType, adsId, 0, 0, 0, 0, 0, 0, activity);
                // 点击信息回调
                DdSdkInterVideoAd.callback.click();
            }

            @Override
            public void onVideoComplete(String unitId, String placementId) {
                // The end of playback, not the close event, is what triggers finishCountdown.
                LogUtil.log("MTG MTGInterstitialVideoHandler onVideoComplete.");
                // 播放完毕回调
                DdSdkInterVideoAd.callback.finishCountdown();
            }

            @Override
            public void onAdCloseWithIVReward(boolean isCompleteView, int rewardAmout) {
                // Reward closes and end-card displays are only logged; no report or callback
                // follows them.
                LogUtil.log("MTG MTGInterstitialVideoHandler onAdCloseWithIVReward.");
            }

            @Override
            public void onEndcardShow(String unitId, String placementId) {
                LogUtil.log("MTG MTGInterstitialVideoHandler onEndcardShow.");
            }
        });
        mbInterstitalVideoHandler.load();
    }

}
