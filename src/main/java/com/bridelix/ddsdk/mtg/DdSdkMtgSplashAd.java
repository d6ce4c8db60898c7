/*
 * Loads an MTG splash ad and shows it directly in the given container through a single loadAndShow
 * call, with a load timeout value of 5. Load failures and show failures go to
 * otherAdCallback.adError; a missing MTG library does the same after showing a toast. A successful
 * show is reported to the server and to the passed-in callback. Clicks are reported and forwarded
 * in the same way, and dismissal ends the countdown through callback.finishCountdown.
 */
package com.bridelix.ddsdk.mtg;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.mintegral.msdk.out.MTGSplashHandler;
import com.mintegral.msdk.out.MTGSplashLoadListener;
import com.mintegral.msdk.out.MTGSplashShowListener;
import com.bridelix.ddsdk.ad.DdSdkSplashAd;
import com.bridelix.ddsdk.model.DdSdkReportModel;
import com.bridelix.ddsdk.model.DdSdkSplashAdModel;
import com.bridelix.ddsdk.util.LogUtil;

/**
 * 开屏广告
 */
public class DdSdkMtgSplashAd {

    /**
     * 展示并处理开屏广告
     *
     * @param appId                页游id
     * @param zoneId               页游区域id
     * @param statisticsUrl        上报 url
     * @param statisticsParameters 上报参数
     * @param jumpUrl              跳转 url
     * @param container            广告容器
     * @param activity             展示的页面
     * @param callback             广告回调
     */
    public void show(String appId, String zoneId, String statisticsUrl, String statisticsParameters, String jumpUrl, String adsId, String qualityStr, FrameLayout container, final Activity activity, final DdSdkSplashAd.CountdownCallback callback, final DdSdkSplashAdModel.OtherAdCallback otherAdCallback) {
        // 检查依赖
        try {
            // Checks for the MTG splash class by name before using it. If it is absent, the toast
            // and adError path is taken and no handler is created.
            Class.forName("com.mintegral.msdk.out.MTGSplashHandler");
        } catch (ClassNotFoundException e) {
            Toast.makeText(activity, "缺少 MTG 依赖", Toast.LENGTH_SHORT).show();
            otherAdCallback.adError();
            return;
        }
        MTGSplashHandler handler = new MTGSplashHandler(appId, zoneId);
        handler.setLoadTimeOut(5);
        handler.setSplashLoadListener(new MTGSplashLoadListener() {
            @Override
            public void onLoadSuccessed(int i) {
                LogUtil.log("MTG MTGSplashHandler onLoadSuccessed: " + i);
            }

            @Override
            public void onLoadFailed(String s, int i) {
                LogUtil.log("MTG MTGSplashHandler onLoadFailed: " + i + ": " + s);
                otherAdCallback.adError();
            }
        });
        handler.setSplashShowListener(new MTGSplashShowListener() {
            @Override
            public void onShowSuccessed() {
                // Show and quality are reported with the app type fixed to "18", whereas the video
                // ads take appType as a parameter.
                LogUtil.log("MTG MTGSplashHandler onShowSuccessed.");
                // 上报展示信息给服务器
                DdSdkReportModel.reportShow(statisticsUrl, statisticsParameters);
                // 上报激活
                DdSdkReportModel.reportQuality(jumpUrl, "18", qualityStr, activity);
                // 展示信息回调
                callback.show();
            }

            @Override
            public void onShowFailed(String s) {
                LogUtil.log("MTG MTGSplashHandler onShowFailed:" + s);
                otherAdCallback.adError();
            }

            @Override
            public void onAdClicked() {
                // The click report also uses the fixed "18" app type, with zeros for its six
                // numeric arguments.
                LogUtil.log("MTG MTGSplashHandler onAdClicked.");
                // 上报点击信息给服务器
                DdSdkReportModel.reportClick(statisticsUrl, statisticsParameters, jumpUrl, "18", adsId, 0, 0, 0, 0, 0, 0, activity);
                // 点击信息回调
                callback.click();
            }

            @Override
            public void onDismiss(int i) {
                LogUtil.log("MTG MTGSplashHandler onDismiss.");
                // Dismissal only ends the countdown; unlike the video ads, this class does not
                // finish the activity.
                callback.finishCountdown();
            }

            @Override
            public void onAdTick(long l) {
                // Ticks are only logged and are not forwarded to the callback.
                LogUtil.log("MTG MTGSplashHandler onAdTick.");
            }
        });
        // Loading starts only here, after both listeners have been set.
        handler.loadAndShow(container);
    }

}
